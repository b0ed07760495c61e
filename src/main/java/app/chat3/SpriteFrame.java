/*
 * A chat layout entry that draws a sprite in one of two ways: as a keyframe animation when an item
 * list is cached under its frame key, or as one cell cut from a sprite sheet image. The
 * constructor fills the inherited layout fields, records the layout mode, cell size and key, and
 * picks a command entry as the part. setFrame stores the frame geometry. On each call, drawFrame
 * looks up the slot for the key. In keyframe mode it advances a private cursor, so successive
 * calls step through the animation. In sheet mode, pickCell chooses the cell from a per-mode table
 * driven by the global frame count.
 */
package app.chat3;

public final class SpriteFrame extends ChatLayout {
	public byte cellSize;
	public int frameIndex;
	public short drawX;
	private short sizeH;
	public short scaleX;
	public short flipX;
	public int layoutMode;
	public Frame part;
	private int cursor;
	private short offsetX;
	public short paletteIndex;
	private short sizeW;
	private short originY;
	public short[] bounds;
	public byte frameKey;
	private boolean hasTable;

	public SpriteFrame() {

	}

	public SpriteFrame(int chatFlags0, String layoutName, int topMargin, int currentAreaId, int targetX, int targetY, Frame[] cmdListEntry, int dstY, short chatTimeout, int layoutMode, byte cellSize, byte frameKey) {
		super();
		super.label = layoutName;
		this.cmdListName = layoutName;
		this.topMargin = topMargin;
		this.chatId = chatFlags0;
		this.upgradeLevel = 0;
		if (this.upgradeLevel > 0) {
			this.cmdListName = this.cmdListName + " +" + this.upgradeLevel;
		}
		this.currentAreaId = currentAreaId;
		this.lastTargetY = targetY;
		this.variant = 9;
		this.cmdListEntry = cmdListEntry;
		super.lineHeight = 14;
		this.chatEventHandler = -1;
		this.chatBuffer = 0;
		this.chatTimeout = chatTimeout;
		this.lastIndex = 0;
		this.offsetY = 0;
		this.borderStyle = 0;
		this.chatGridCells = borderStyle > 0 ? GameClient.lastFrameTime : 0;
		this.scrollOffset = 0;
		this.layoutMode = layoutMode;

		// an animation table cached under the frame key switches drawing to keyframes
		if (((ItemList) Assets.cache.get("" + frameKey)) != null) {
			hasTable = true;
		}
		this.cellSize = cellSize;
		this.frameKey = frameKey;
		if (this.cmdListEntry != null && this.cmdListEntry.length > 0
				|| this.chatBuffer > 0L
				|| this.chatGridCells > 0L) {
			if (this.cmdListEntry != null && this.cmdListEntry.length > 0) {
				// MathUtil.prepare runs only for a non-empty entry array, and always before
				// activate.
				MathUtil.prepare(cmdListEntry);
			}

			this.activate();
		}

		super.padding = 10;
		// Later matches overwrite earlier ones, so part ends as the last entry with kind at most 6
		// and a positive count, and stays null when none match.
		if (this.cmdListEntry != null && this.cmdListEntry.length > 0) {
			for (int i = 0; i < this.cmdListEntry.length; ++i) {
				Frame entry;
				if ((entry = this.cmdListEntry[i]).kind <= 6 && entry.count > 0) {
					this.part = entry;
				}
			}
		}
	}

	public final void setFrame(int frameIndex, short paletteIndex, short offsetX, short originY, short sizeW, short sizeH, short drawX,
                               short scaleX, short flipX) {
		this.frameIndex = frameIndex;
		this.paletteIndex = paletteIndex;
		this.drawX = drawX;
		this.offsetX = offsetX;
		this.originY = originY;
		this.sizeW = sizeW;
		this.sizeH = sizeH;
		this.scaleX = scaleX;
		this.flipX = flipX;
		// A fresh four-element array is built on every call, holding offsetX, originY, sizeW and
		// sizeH in that order.
		this.bounds = new short[4];
		this.bounds[0] = this.offsetX;
		this.bounds[1] = this.originY;
		this.bounds[2] = this.sizeW;
		this.bounds[3] = this.sizeH;
	}

	public final void drawPart(Canvas canvas, int x, int y, int width, int height, int flags) {
		super.drawPart(canvas, x, y, width, height, flags);
	}

	public final void drawFrame(Canvas canvas, int x, int y, int yOffset, int row) {
		Slot slot = Sound.getSlot((short) frameKey);
		if (hasTable) {
			if (slot.item != null) {
				int offset = 0;
				ItemList list = new ItemList();
				ItemList cached;
				if ((cached = (ItemList) Assets.cache.get("" + this.frameKey)) != null) {
					list = cached;
				}
				Keyframe first;
				// A first keyframe with priority -5 or lower shifts the animation 15 pixels down;
				// otherwise it is drawn at y.
				if ((first = (Keyframe) list.get(0)) != null && first.priority <= -5) {
					offset = 15;
				}
				canvas.drawImage(Countdown.anchor, x, y + 10, 3);
				int drawY = y + offset;

				ItemList drawList = new ItemList();
				if ((cached = (ItemList) Assets.cache.get("" + this.frameKey)) != null) {
					drawList = cached;
				}
				if (drawList.size() != 0) {
					try {
						Keyframe keyframe;
						if ((keyframe = (Keyframe) drawList.get(0)) != null
								&& (ItemList) Assets.cache.get("" + this.frameKey) != null
								&& slot != null && slot.item != null) {
							keyframe.draw(canvas, keyframe.frameAt(this.cursor, 0, 0), x, drawY, 0, slot.item);
						}
					} catch (Exception e) {
						// drawing errors are ignored
					}
				}

				ItemList stepList = new ItemList();
				if ((cached = (ItemList) Assets.cache.get("" + this.frameKey)) != null) {
					stepList = cached;
				}
				if (stepList.size() > 0) {
					Keyframe keyframe = (Keyframe) stepList.get(0);
					// The cursor wraps modulo the frame count of animation 0 of the first
					// keyframe, so with 4 frames it runs 0, 1, 2, 3, 0 across calls.
					this.cursor = (byte) ((this.cursor + 1) % keyframe.animation(0, 0).frames.length);
				}
				// In keyframe mode nothing is drawn when the slot has no item, and the sheet
				// branch is never reached.
				return;
			}
		} else {
			// Outside layout mode 2, the anchor image is drawn and the sprite is raised 10 pixels.
			if (this.layoutMode != 2) {
				canvas.drawImage(Countdown.anchor, x, y + 10, 3);
				y -= 10;
			}

			if (slot.item != null) {
				// The sheet is split into 2 columns of half the image width and cellSize rows, so
				// a 64 by 96 image with cellSize 4 gives 32 by 24 cells.
				int frameHeight = MathUtil2.getHeight(slot.item.image) / this.cellSize;
				int frameWidth = MathUtil2.getWidth(slot.item.image) / 2;
				// Cell number c maps to column c / 3 and row c % 3, so cell 4 is column 1, row 1.
				canvas.drawRegion(slot.item, frameWidth * (this.pickCell(row) / 3), frameHeight * (this
								.pickCell(row) % 3), frameWidth, frameHeight, 0, x,
						y + yOffset, 33);
			}
		}
	}

	// current cell of the row's animation for this layout
	private int pickCell(int row) {
		int[] frames;
		// Each table is indexed by row then slot 0, and the global frame count modulo its length
		// selects the cell; for example, frames {0, 1, 2} at frameCount 7 give 1. Any mode other
		// than 0 to 3 uses tableE.
		switch (this.layoutMode) {
			case 0:
				return (frames = Assets.tableA[row][0])[GameClient.frameCount % frames.length];
			case 1:
				return (frames = Assets.tableB[row][0])[GameClient.frameCount % frames.length];
			case 2:
				return (frames = Assets.tableC[row][0])[GameClient.frameCount % frames.length];
			case 3:
				return (frames = Assets.tableD[row][0])[GameClient.frameCount % frames.length];
			default:
				return (frames = Assets.tableE[row][0])[GameClient.frameCount % frames.length];
		}
	}
   // members the callers use
}
