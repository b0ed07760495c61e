/*
 * Runs a guided sequence of hint steps, keyed by a (row, column) pair, and shows each step's text
 * either as a popup or as a framed label box. handleAction, tick, loadState and the steps
 * themselves move the pair and then call advanceState. advanceState finds the step's text in a
 * two-dimensional string table and either queues a ChatCommandMenu in GameSession.pendingDialog or
 * fills buffer and labels for drawLabelBox. The guard it sets tells render which refresh id draws
 * the box, while paintPending and dispatchPending draw it for the rows render does not handle.
 * Progress goes out as two signed bytes, row then column, through ChatRandom.send with tag 1, and
 * loadState reads it back in the same order.
 */
package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One instance holds the whole sequence position. advanceState sets up its fields, tick reads and
 * changes them, and the draw methods read them back, so a change to one step's layout must be
 * matched in render or dispatchPending.
 */
public final class MenuScreen extends TabBase implements MenuHandler
{
    /**
     * Current step group. Any negative value makes tick return at once and matches no case in
     * advanceState, so -1 means the sequence is idle.
     */
    public int row = -1;
    /**
     * Step within the row. It starts at -5, the value restoreState and loadState use for a fresh
     * start; update treats -5 as a step with nothing to do.
     */
    public int column = -5;
    /**
     * Refresh id that render draws the label box for. advanceState sets it to -2 on every call
     * that passes its early checks, so a stale value never carries into the next step; -1 lets
     * render draw for any id.
     */
    private int guard = -2;
    /**
     * Tick counter that the row 0 and row 5 waiting steps in tick compare against their limits
     * (10, 60 or 20). Some steps and update reset it to 0.
     */
    private int busy = 0;
    /**
     * Countdown that tick decrements only while it is positive. When a decrement brings it to 1,
     * the next step runs; a negative value such as the -1 set in tick freezes it.
     */
    public int delay = 0;
    /**
     * Item handed to every popup built by advanceState and its helpers. advanceState overwrites
     * its text with DEFAULT_STATE, and resetChannels puts the primary text back.
     */
    private MenuItem channelA = new MenuItem(ChatConstants.primaryItem, 0, this);
    /**
     * Used only as the first entry of the help list that update builds for column -1.
     */
    private MenuItem channelB = new MenuItem(ChatConstants.secondaryItem, 0, this);
    /**
     * Placement record for the floating box. posX is its left edge and posY its bottom edge.
     * frames is its width and the wrap width, interval its height, and maxTicks the marker kind.
     * spacing and cursor choose which draw path paints it.
     */
    public AnimatedSprite2 buffer;
    /**
     * Animation drawn by paintPending or dispatchPending when buffer.cursor is 0; update case 4
     * sets it.
     */
    private ChatEvent display;
    /**
     * Lines of the current box text, wrapped to buffer.frames pixels. Their count times
     * GameSession.lineHeight gives buffer.interval.
     */
    private String[] labels;
    /**
     * Two colours for drawLabelBox: index 0 is the outer frame, index 1 the inner fill. They are
     * filled at class load and set to null by _clears.
     */
    private static int[] cache;
    /**
     * Becomes true the first time row 5 column 8 clears the display, so that clearing runs at most
     * once per instance.
     */
    private boolean dirty;

    static
    {
        // Runs at class load, before cinitclone fills the colour table.
        Static.regClass(13);
        cinitclone();
    }
    
    /**
     * Fills the two-entry colour table that drawLabelBox indexes at 0 and 1.
     */
    public static void _cinitclone() {
        MenuScreen.cache = new int[] { -13427660, -16788 };
    }
    
    /**
     * Called from the static block, and callable again to refill the colour table after clears has
     * emptied it.
     */
    public static void cinitclone() {
        NHQuyet.regClass(79);
        _cinitclone();
    }

    /**
     * Restores channelA's primary text, which advanceState replaces with DEFAULT_STATE on each
     * call that passes its gates, and also restores channelB's.
     */
    public final void resetChannels() {
        this.channelA.text = ChatConstants.primaryItem;
        this.channelB.text = ChatConstants.secondaryItem;
    }
    
    /**
     * Callback for the MenuItems built with this handler: channelA and channelB carry code 0, and
     * the second help option carries code 1. The second argument is ignored, and codes other than
     * 0 and 1 do nothing.
     */
    public final void handleAction(final int n, final int n2) {
        switch (n) {
        case 0: {
            // Code 0 moves one step forward in the same row and shows it at once.
            ++this.column;
            this.advanceState();
            break;
        }
        case 1: {
            // Code 1 stops the sequence. Row -1 makes the following advanceState show nothing, and
            // saveState records the stop so that loadState restores it as idle.
            GameSession.reset();
            this.buffer=null;
            this.row=-1;
            this.column=0;
            this.advanceState();
            this.saveState();
            break;
        }
        }
    }
    
    /**
     * Only a null array has an effect: it sets the fresh-start position (row 0, column -5) without
     * showing anything. A non-null array is ignored.
     */
    public final void restoreState(final byte[] array) {
        if (array == null) {
            this.row = 0;
            this.column = -5;
        }
    }
    
    public final void loadState(final byte[] array) {
        // The old box is dropped before anything else, so a restored step never shows a box left
        // over from earlier.
        this.buffer = null;
        if (array == null) {
            this.row = 0;
            this.column = -5;
            return;
        }
        final ByteArrayInputStream in = new ByteArrayInputStream(array);
        final DataInputStream in2 = new DataInputStream(in);
        
        try {
            // Reads the same two signed bytes that saveState writes, so row -1 round-trips as -1.
            this.row = in2.readByte();
            this.column = in2.readByte();
        }
        catch (Exception ex) {
            this.row = -1;
            this.column = 0;
        }
        // The restored step is shown only when the scene state has changed; otherwise the position
        // is only stored.
        if (GameSession.sceneState != GameSession.lastSceneState) {
            this.advanceState();
        }
    }
    
    /**
     * Sends the pair as a two-byte record with tag 1. writeByte keeps the low 8 bits, so values
     * outside -128..127 would wrap. Any exception is swallowed and nothing is sent.
     */
    public final void saveState() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream out2 = new DataOutputStream(out);
        try {
            out2.writeByte(this.row);
            out2.writeByte(this.column);
            // The bytes are taken before close. DataOutputStream writes straight into the byte
            // array stream, so nothing is lost by closing afterwards.
            ChatRandom.send((byte) 1, out.toByteArray());
            out2.close();
        }
        catch (Exception ex) {}
    }
    
    // Sends a zeroed two-byte state record; the arguments are not used.
    public static void sendDefaultState(final byte b, final byte b2) {
        // loadState reads this record back as row 0, column 0, the first row 0 step, whereas a
        // null record gives column -5.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream out2 = new DataOutputStream(out);
        try {
            out2.writeByte(0);
            out2.writeByte(0);
            ChatRandom.send((byte) 1, out.toByteArray());
            out2.close();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Moves to column 0 of the next row without showing it. Callers follow it with advanceState.
     */
    public final void advance() {
        ++this.row;
        this.column = 0;
    }

	/**
	 * Shows the current step in four passes: save points, a skip table for full-resolution clients
	 * without server config, mobile-only placements that may return early or swap the string
	 * table, and the common placements. Each placement either queues a popup, builds a box, or
	 * does both kinds of clearing. When a listener is busy or the layout is suspended it returns
	 * before touching any state, so channelA and guard keep their values.
	 */
	public final void advanceState() {
		if (GameSession.listener.busy != 0) { return; }
		if (ChatLayout.suspended) { return; }

		this.channelA.text = ChatConstants.DEFAULT_STATE;
		// With -2, render draws nothing unless the refresh id happens to be -2 or a later step in
		// this call changes guard.
		this.guard = -2;
		// Some steps save their state once when entered.
		switch (row) {
			// Rows 0, 1, 2, 3, 5, 6, 7, 8 and 9 each have save points; row 4 has none here, so its
			// position is saved only through the skip table.
			case 0:
				if (column == 0) { saveState(); }
				break;
			case 1:
				if (column == 1 || column == 9) { saveState(); }
				break;
			case 2:
				if (column == 4 || column == 9) { saveState(); }
				break;
			case 3:
				if (column == 4 || column == 8) { saveState(); }
				break;
			case 5:
				if (column == 0 || column == 8) { saveState(); }
				break;
			case 6:
				if (column == 2 || column == 0) { saveState(); }
				break;
			case 7:
				if (column == 6 || column == 9) { saveState(); }
				break;
			case 8:
				if (column == 7 || column == 10) { saveState(); }
				break;
			case 9:
				if (column == 1 || column == 7) { saveState(); }
				break;
		}
		// Skip table, applied after the save pass. Each jump saves the new pair, so the record
		// holds the jumped-to step. For example, row 2 column 11 becomes row 4 column 9 and is
		// then shown by the row 4 column 9 placements. The checks run in order and do not chain,
		// because no jump lands on another jump's source.
		if (!GameSession.isLowRes) {
			if (!ServerConfig.initialized) {
				if (row == 0 && column == 1) { row = 0; column = 2; saveState(); }
				if (row == 1 && column == 8) { row = 1; column = 9; saveState(); }
				if (row == 2 && column == 6) { row = 2; column = 7; saveState(); }
				if (row == 2 && column == 11) { row = 4; column = 9; saveState(); }
				if (row == 7 && column == 1) { row = 8; column = 0; saveState(); }
				if (row == 6 && column == 1) { row = 6; column = 2; saveState(); }
			}
		}
		// Table used by the common pass. Several mobile steps replace it with
		// ChatConstants.entries and then let the common pass do the placing.
		String[][] entries = ChatConstants.menuEntries;
		// Mobile cases that return have replaced the common placement entirely. Cases that break
		// fall through to the common switch, possibly with the swapped table.
		if (GameSession.isMobileMode) {
			switch (row) {

				case 0:
					if (column == 2) {
						GameSession.reset();
						// The step is shown only when the column lies inside the row and its text
						// is non-empty. Otherwise nothing appears, but the step still returns, so
						// the common pass is skipped too.
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.originX - 45, Layout.originY - Layout.bottomMargin - 5, 2, 90);
							GameSession.pendingDialog = popup;
						}
						return;
					}
					// Row 0 column 3 keeps the common handling (layoutEntries) but reads its text
					// from the alternative table.
					if (column == 3) { entries = ChatConstants.entries; }
					break;


				case 1:
					if (column == 0) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.sideX - 40, Layout.sideY - 40, 2, 80);
							GameSession.pendingDialog = popup;
						}
						return;
					}
					if (column == 8) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[0][0], Layout.positions[0][1] + 22, 3, 90);
							GameSession.pendingDialog = popup;
						}
						return;
					}
					if (column == 9) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							// Box placement. The width is 80 px and the height is lines ×
							// lineHeight. posY is the bottom edge, so adding interval keeps the
							// top edge fixed: 3 lines at 12 px give interval 36, and the top lands
							// at positions[0][1] + 22.
							buffer = new AnimatedSprite2();
							buffer.posX = Layout.positions[0][0];
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.posY = Layout.positions[0][1] + 22 + buffer.interval;
							// Marker kind 3 in drawLabelBox: an icon 20 px above the top edge at
							// the left side.
							buffer.maxTicks = 3;
							// spacing 1 with cursor 1 sends the box through dispatchPending's
							// drawLabelBox path. No guard is set, so render stays silent for this
							// row 1 step.
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
					}

					break;

				case 2:
					switch (column) {

						case 2:
						case 3:
						case 7:
							// These row 2 columns keep the common placements but take their text
							// from the alternative table.
							entries = ChatConstants.entries;
							break;

						case 4:
						case 9:
						case 10:
							// Columns 4, 9 and 10 share one box left of the current tab, with its
							// top at a fifth of the screen height plus two gaps. render draws it
							// for refresh id 0.
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								buffer = new AnimatedSprite2();
								buffer.posX = TabBase.current().baseX + TabBase.gap + (TabBase.rowHeight << 2);
								buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
								buffer.interval = labels.length * GameSession.lineHeight;
								TabBase.current();
								buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + buffer.interval;
								buffer.maxTicks = 3;
								buffer.spacing = 1;
								buffer.cursor = 1;
							}
							// guard is set even when the text is empty; render then finds a null
							// buffer only if none was built earlier.
							guard = 0;
							return;
					}
					break;

				case 3:
					switch (column) {

						case 4:
							// On low-res clients or once server config exists, the box sits three
							// gaps into the current tab. Otherwise its offset comes from the
							// position of the first kind-3 tab in the tab list.
							if (GameSession.isLowRes || ServerConfig.initialized) {
								GameSession.reset();
								if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
									buffer = new AnimatedSprite2();
									buffer.posX = TabBase.current().baseX + TabBase.gap * 3 - 40 + (TabBase.rowHeight << 2);
									buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
									buffer.interval = labels.length * GameSession.lineHeight;
									TabBase.current();
									buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + buffer.interval;
									buffer.maxTicks = 5;
									buffer.spacing = 1;
									buffer.cursor = 1;
								}
								guard = 0;
								return;
							}

							GameSession.reset();
							// Defaults to 3 when no kind-3 tab exists. A kind-3 tab at list index
							// 1 gives tabIndex 2, so posX = baseX + 2·gap − 40 + 4·rowHeight.
							int tabIndex = 3;
							for (int i = 0; i < GameSession.tabScreen.tag.size(); i++) {
								TabBase item = (TabBase) GameSession.tabScreen.tag.get(i);
								if (item.kind == 3) {
									tabIndex = i + 1;
									break;
								}
							}
							Clock.log(new StringBuffer("index ").append(tabIndex).toString());
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								buffer = new AnimatedSprite2();
								buffer.posX = TabBase.current().baseX + TabBase.gap * tabIndex - 40 + (TabBase.rowHeight << 2);
								buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
								buffer.interval = labels.length * GameSession.lineHeight;
								TabBase.current();
								buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + buffer.interval;
								buffer.maxTicks = 5;
								buffer.spacing = 1;
								buffer.cursor = 1;
							}
							guard = 0;
							return;

						// Column 8 keeps the common box placement but reads the alternative table.
						case 8:
							entries = ChatConstants.entries;
							break;
					}
					break;

				case 4:
					if (column == 9) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							// This box's posY is not raised by interval, so it extends upward from
							// Anchor.y − Channel.height. Marker kind 0 draws an icon at its
							// bottom-left corner.
							buffer.posX = Anchor.x;
							buffer.posY = Anchor.y - Channel.height;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 0;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						// -1 makes render draw this box for every refresh id.
						guard = -1;
						return;
					}

					break;

				case 5:
					switch (column) {

						case 1:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.cursorTile.tileY * Config.tileSize + 16, 5, 90);
								GameSession.pendingDialog = popup;
							}
							return;

						case 2:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.cursorTile.tileY * Config.tileSize + 16, 6, 90);
								GameSession.pendingDialog = popup;
							}
							// Runs after the popup is queued, whether or not one was shown.
							Tiles.draw(51, 2, GameSession.listener.busy);
							return;

						case 4:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, GameSession.screenWidth - GameSession.cursorTile.tileX * Config.tileSize - 96, 45, 4, 90);
								GameSession.pendingDialog = popup;
							}
							return;

						case 5:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[3][0] - 96 + 25, Layout.positions[3][1] - 10, 1, 90);
								GameSession.pendingDialog = popup;
							}
							return;

						case 6:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[2][0] - 96 + 25, Layout.positions[2][1] - 10, 1, 90);
								GameSession.pendingDialog = popup;
							}
							return;

						case 7:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[1][0], Layout.positions[1][1] + 45, 3, 90);
								GameSession.pendingDialog = popup;
							}
							return;
					}
					break;

				case 6:
					if (column == 2) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							// Same placement as the mobile row 1 column 9 box: below the first
							// layout position, with the height added so the top edge stays fixed.
							buffer = new AnimatedSprite2();
							buffer.posX = Layout.positions[0][0];
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.posY = Layout.positions[0][1] + buffer.interval + 22;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
					}

					break;

				case 7:
					switch (column) {

						// Rows 7, 8 and 9 change only the string table on mobile; the common
						// switch still places them.
						case 6:
						case 9:
							entries = ChatConstants.entries;
							break;
					}
					break;

				case 8:
					if (column == 7) {
						entries = ChatConstants.entries;
					}
					break;

				case 9:
					if (column == 1 || column == 5) {
						entries = ChatConstants.entries;
					}
					break;
			}
		}
		// Common placements. Every case returns, so exactly one placement or clearing runs per
		// call. Row 8 goes to updateMenu, whose body is empty, so row 8 steps show nothing here.
		switch (row) {

			case 0:
				// All row 0 steps are laid out by layoutEntries, which reads the table passed in.
				layoutEntries(entries);
				return;

			case 1:
				switch (column) {

					// Columns 2 and 5 only clear what is on screen and show no text.
					case 2:
						GameSession.reset();
						return;

					case 5:
						GameSession.reset();
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							// Bottom-left box 14 px above the bottom margin. Marker kind 2 puts an
							// icon under its horizontal centre.
							buffer.posX = 3;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
				}
				// Remaining row 1 steps use a centred popup at most 200 px wide. On a 176 px
				// screen the width is 146 and left = centerX − 73; the top is two margins above
				// the bottom.
				if (column < entries[row].length && entries[row][column].length() > 0) {
					int width = GameSession.screenWidth - 30;
					if (width > 200) { width = 200; }
					int left = GameSession.centerX - width / 2;
					int top = GameSession.screenHeight - (GameSession.margin << 1);
					ChatCommandMenu popup;
					(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, left, top, -1, width);
					GameSession.pendingDialog = popup;
				}
				return;



			case 2:
				switch (column) {

					case 0:
						GameSession.reset();
						layoutLine(0, entries);
						return;

					case 1:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + TabBase.rowHeight * 3;
							TabBase.current();
							// Popup three row heights into the current tab, just under the tab
							// header.
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 2:
					case 3:
					case 7:
					case 8:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + (TabBase.rowHeight << 2);
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 3, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.centerX - 40;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						// render draws these row 2 boxes only for refresh id 0.
						guard = 0;
						return;

					case 5:
					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.centerX - 40;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = 0;
						return;

					// Keeps whatever box columns 4 or 9 left in buffer and only re-arms render for
					// id 0. tick moves column 10 back to 9 without calling this method when the
					// login scene is hidden.
					case 10:
						guard = 0;
						return;

					case 11:
					case 12:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + (TabBase.gap << 1) + (TabBase.rowHeight << 2);
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 3, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					// Column 13 ends row 2 by moving to row 3 column 0 and placing it in the same
					// call. The recursive call passes the gates again and resets guard.
					case 13:
						advance();
						advanceState();
						return;
				}
				// Unlisted columns of row 2 show nothing.
				return;


			case 3:
				switch (column) {

					case 0:
					case 1:
					case 2:
					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap * 3 - 40 + (TabBase.rowHeight << 2);
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.centerX - 40;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = 0;
						return;

					case 5:
					case 6:
						// Columns 5 and 6 do not clear first; assigning pendingDialog replaces the
						// queued dialog only when text exists.
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 7:
						GameSession.reset();
						layoutLine(1, entries);
						return;

					case 8:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							// Box one and a half row heights into the current tab. guard -1 lets
							// render draw it for any refresh id.
							buffer.posX = TabBase.current().baseX + TabBase.rowHeight + TabBase.rowHeight / 2;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							TabBase.current();
							buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + 16 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
				}
				return;

			case 4:
				switch (column) {

					// Row 4 popups never clear first, unlike most other rows.
					case 0:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 1:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// Columns 1 and 2 aim at the same spot, 16 px to either side of an
							// offset taken from Counter.value; the marker codes passed to
							// setContent are 7 and 8.
							int x = TabBase.current().baseX + TabBase.gap + TabBase.rowHeight * 3 + (TabBase.width / 5 << 1) + Counter.value + 16;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + (TabBase.height / 12 << 3) / 2, 7, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 2:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + TabBase.rowHeight * 3 + (TabBase.width / 5 << 1) + Counter.value - 16;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + (TabBase.height / 12 << 3) / 2, 8, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 3:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.width / 2;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + TabBase.gap + TabBase.height - (TabBase.gap << 1) - TabBase.rowHeight - 20, 2, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							// Box 83 px in from the right edge. Marker kind 2 sits under its
							// centre, and guard -1 makes render draw it for any id.
							buffer.posX = GameSession.screenWidth - 83;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
				}
				return;

			case 5:
				switch (column) {

					case 0:
						// On low-res clients or with server config, the display text is cleared
						// and busy reset, so tick's 20-tick wait for this step starts from zero.
						// Otherwise busy keeps counting from its current value.
						if (GameSession.isLowRes || ServerConfig.initialized) {
							GameSession.reset();
							buffer = null;
							ChatLayout.display.text = ChatConstants.EMPTY_TEXT;
							busy = 0;
							return;
						}
						return;

					case 1:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.screenHeight - 23 - GameSession.cursorTile.tileY * Config.tileSize - 16, 2, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 2:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.screenHeight - 23 - GameSession.cursorTile.tileY * Config.tileSize - 16, -1, 90);
							GameSession.pendingDialog = popup;
						}
						Tiles.draw(51, 2, GameSession.listener.busy);
						return;

					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, 3, 60, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 93, 45, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 5:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 93, GameSession.screenHeight - GameSession.margin, 2, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.centerX - 45, GameSession.screenHeight - GameSession.margin - 14 - 25, 2, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 7:
						GameSession.reset();
						layoutFirstLine(entries);
						return;

					// With low res or server config, this step only clears the screen. Otherwise
					// it clears the display once, and the dirty flag makes later calls do nothing.
					case 8:
						if (GameSession.isLowRes || ServerConfig.initialized) {
							GameSession.reset();
							return;
						}
						if (!dirty) {
							GameSession.reset();
							buffer = null;
							ChatLayout.display.text = ChatConstants.EMPTY_TEXT;
							busy = 0;
							GameSession.reset();
							dirty = true;
							return;
						}

						return;
				}
				return;


			case 6:
				switch (column) {

					case 0:
					case 1:
						// Columns 0 and 1 both use the centred single-line popup. layoutFirstLine
						// does not clear first, so a dialog that was already showing is replaced
						// only when text exists.
						layoutFirstLine(entries);
						return;


					case 2:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = 3;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
				}
				return;

			case 7:
				switch (column) {

					case 0:
						GameSession.reset();
						layoutLine(2, entries);
						return;

					case 1:
					case 2:
					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// The popup sits under a list of text-size rows. Three sizes give 60
							// px on desktop (20 each) or 72 px on mobile (24 each).
							int lineSpacing = 20;
							if (GameSession.isMobileMode) { lineSpacing = 24; }
							int x = TabBase.current().baseX + TabBase.width / 2;
							int listHeight = lineSpacing * ChatConstants.TEXT_SIZES.length;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, listHeight + GameSession.screenHeight / 5 + TabBase.gap + 20, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int lineSpacing = 20;
							if (GameSession.isMobileMode) { lineSpacing = 24; }
							int x = TabBase.current().baseX + TabBase.width / 2;
							int listHeight = lineSpacing * ChatConstants.TEXT_SIZES.length;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, listHeight + GameSession.screenHeight / 5 + TabBase.gap, 2, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 5:
					case 7:
					case 8:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							int x = TabBase.current().baseX + TabBase.width / 4 + 30;
							TabBase.current();
							// Here posY is used as given, without adding interval, so the box
							// extends upward from one line height below a fifth of the screen
							// height. render draws it only for refresh id 2.
							int y = GameSession.lineHeight + GameSession.screenHeight / 5 + 4 + (GameSession.isMobileMode ? 4 : 0);
							buffer = new AnimatedSprite2();
							buffer.posX = x;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.posY = y;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = 2;
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = TabBase.current().baseX + TabBase.rowHeight + TabBase.rowHeight / 2;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							TabBase.current();
							// The top edge ends up four gaps plus 16 px below a fifth of the
							// screen height, because the height is added back to posY.
							buffer.posY = GameSession.screenHeight / 5 + TabBase.gap + TabBase.gap * 3 + 16 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
				}
				return;

			case 8:
				// Row 8's steps are all handled by updateMenu.
				updateMenu(entries);
				return;

			case 9:
				switch (column) {

					case 0:
						GameSession.reset();
						layoutFirstLine(entries);
						return;

					case 1:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = TabBase.current().baseX + TabBase.rowHeight + TabBase.rowHeight / 2;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							TabBase.current();
							// Same as the row 7 column 9 box, but five gaps down.
							buffer.posY = GameSession.screenHeight / 5 + TabBase.gap * 5 + 16 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;

					case 2:
					case 5:
					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// Columns 3 and 4 centre a 90 px popup at one quarter and three
							// quarters of the tab width.
							int x = TabBase.current().baseX + TabBase.gap + TabBase.width / 4 - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, TabBase.gap + GameSession.screenHeight / 5 + 22, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + TabBase.width / 4 * 3 - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, TabBase.gap + GameSession.screenHeight / 5 + 22, 5, 90);
							GameSession.pendingDialog = popup;
						}
						return;

					case 7:
						GameSession.reset();
						// Row -1 matches no case in any switch of advanceState. After this, each
						// call only resets channelA.text and guard, and nothing is shown until
						// row is set again.
						row = -1;
						column = 0;
						saveState();
						return;
				}
				return;

		}
	}

    /**
     * True when the sequence is exactly at the given step, with no range matching.
     */
    public final boolean isAt(int chapterId, int step) {
        return (row == chapterId && column == step);
    }

    /**
     * Called once per frame. It runs the delayed advance and the time-based steps of rows 0, 2 and
     * 5. An idle sequence (negative row) does no work at all, not even the delay countdown.
     */
    public final void tick() {
        if (row < 0) {
            return;
        }
        if (delay > 0) {
            // A delay of N fires on the (N−1)th tick. For example, 3 becomes 2 and then 1, and the
            // step is shown on the second tick. After firing, the next decrement leaves 0 and the
            // countdown stops.
            delay--;
            if (delay == 1) {
                // Advance only once no dialog or notice is showing; otherwise wait again
                if (GameSession.pendingDialog == null && GameSession.notice == null) {
                    advanceState();
                } else {
                    // Re-arms the countdown, so the next check comes 19 ticks later.
                    delay = 20;
                }
            }
        }

        switch (row) {
            case 0:
                // Columns -4 and -2 dismiss any dialog and freeze the delay countdown. They
                // advance after more than 10 ticks once cmdListName has no inner name.
                if (column == -4 || column == -2) {
                    busy++;
                    if (GameSession.pendingDialog != null) {
                        GameSession.reset();
                        delay = -1;
                    }
                    if (ChatLayout.cmdListName.cmdListName == null && busy > 10) {
                        // busy is not reset here. Moving from -4 to -3 lets the -3 block below run
                        // in the same tick, so busy goes from 11 to 12 and -3 then waits until 61,
                        // about 49 more ticks.
                        column++;
                        advanceState();
                    }
                }

                if (column == -3) {
                    if (GameSession.pendingDialog != null) {
                        GameSession.reset();
                    }
                    // Column -3 waits more than 60 ticks, then advances and resets busy so that
                    // column -2 counts from zero.
                    busy++;
                    if (busy > 60) {
                        column++;
                        advanceState();
                        busy = 0;
                    }
                }

                // Advance once the position comes within 10 units of the target
                if (column == 5 && buffer != null
                        && ChatRandom.isClose(ChatLayout.cmdListName.display - buffer.posX) < 10
                        && ChatRandom.isClose(ChatLayout.cmdListName.channelB - buffer.posY) < 10) {
                    // The box is dropped and row 1 starts from column 0.
                    buffer = null;
                    advance();
                    advanceState();
                    return;
                }
                break;

            case 2:
                // While the login scene is hidden, column 10 falls back to 9 without calling
                // advanceState or saveState, so the box and the saved record stay as they are.
                if (!GameSession.loginScene.visible && column == 10) {
                    column = 9;
                    return;
                }
                break;

            case 5:
                if (column == 0) {
                    busy++;
                    // Row 5 column 0 advances once busy reaches 20; column 1 no longer matches
                    // this check.
                    if (busy >= 20) {
                        column++;
                        advanceState();
                    }
                }
                break;
        }
    }

    // ── Rendering ────────────────────────────────────────────────────────────

    public final void paintPending(Graphics g) {
        if (row == 2 || row == 3 || row == 4 || row == 7 || row == 8 || (row == 9 && column != 0)) {
            return;
        }
        if (buffer != null && buffer.spacing == 0 && display != null) {
            // Frame index advances every second tick and wraps at display.interval. With interval
            // 4 and tickCount 10, frame 1 is drawn.
            display.paint((GameSession.tickCount / 2) % display.interval,
                    buffer.posX, buffer.posY, 0, 3, g);
        }
    }

    /**
     * Draws the spacing-1 box for rows 0, 1, 5 and 6 and for row 9 column 0. render covers rows 2,
     * 3, 4, 7 and 8 and the rest of row 9, so each box is painted by one path only.
     */
    public final void dispatchPending(Graphics g) {
        if (row == 2 || row == 3 || row == 4 || row == 7 || row == 8 || (row == 9 && column != 0)) {
            return;
        }
        if (buffer == null || buffer.spacing != 1) {
            return;
        }
        // cursor 0 paints the display animation and cursor 1 the text box. Every box advanceState
        // and layoutEntries build has cursor 1.
        if (buffer.cursor == 0) {
            if (display != null) {
            display.paint((GameSession.tickCount / 2) % display.interval,
                        buffer.posX, buffer.posY, 0, 3, g);
            }
        } else if (buffer.cursor == 1) {
            drawLabelBox(g, buffer.posX, buffer.posY,
                    buffer.frames, buffer.interval, buffer.maxTicks, labels);
        }
    }

    // ── Layout queries ───────────────────────────────────────────────────────

    public final int getTimeout() {
        switch (row) {
            case 1:
                if (column == 9) {
                    return 0;
                }
                break;
            case 2:
                if (column == 4) {
                    return 0;
                }
                if (column == 9) {
                    return 1;
                }
                if (column == 10) {
                    return 4;
                }
                break;
            case 3:
                if (column == 4) {
                    return 0;
                }
                break;
            case 6:
                if (column == 2) {
                    return 0;
                }
                break;
        }
        return -1;
    }

    /**
     * Draws the box for rows 2, 3, 4, 7, 8 and 9, and only when the current menu matches where a
     * step requires it. Rows 0, 1, 5 and 6 draw nothing here; dispatchPending handles them.
     */
    public final void render(Graphics g, ChatConfig menu, byte refresh) {
        // Draws only for the matching refresh id, or for any id when the guard is -1
        if (guard != refresh && guard != -1) return;
        switch (row) {
            case 2:
                // On full-resolution clients without server config, the row 2 boxes are not drawn
                // here at all.
                if (!GameSession.lowRes && !ServerConfig.initialized && (column == 4 || column == 9)) {
                    return;
                }
                // Needs a kind-4 menu with flag 0 and a built box; otherwise it falls to the end
                // and draws nothing.
                if (column != 4 && column != 9 || menu == null || menu.kind != 4 || menu.flag != 0
                        || buffer == null) {
                    break;
                }
                GameSession.prepareCanvas(g);
                MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                        buffer.interval, buffer.maxTicks, labels);
                return;
            case 3:
                // Requires a kind-3 menu with sub-kind 6. There is no return after it, but column
                // 4 cannot pass the column 8 check that follows.
                if (column == 4 && menu != null && menu.kind == 3 && menu.subKind == 6 && buffer != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                            buffer.interval, buffer.maxTicks, labels);
                }
                if (column == 8 && buffer != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                            buffer.interval, buffer.maxTicks, labels);
                    return;
                }
                break;
            case 4:
                if (column == 9 && buffer != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                            buffer.interval, buffer.maxTicks, labels);
                    return;
                }
                break;
            case 7:
                if (column != 6 && column != 9 || buffer == null) {
                    break;
                }
                GameSession.prepareCanvas(g);
                MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                        buffer.interval, buffer.maxTicks, labels);
                return;
            case 8:
                if (column == 7 && buffer != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                            buffer.interval, buffer.maxTicks, labels);
                    return;
                }
                break;
            case 9:
                if (column == 1 && buffer != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, buffer.posX, buffer.posY, buffer.frames,
                            buffer.interval, buffer.maxTicks, labels);
                }
                break;
            default:
                break;
        }
    }

    // Draws a framed box of centred text lines above posY, then a marker chosen by count
    public static void drawLabelBox(Graphics g, int posX, int posY, int width, int height, int count, String[] labels) {
        // Despite its name, right is the box's top edge, since posY is the bottom edge. For posY
        // 200 and height 36, the box spans y 164 to 200.
        int right = posY - height;
        int left = posX;
        g.setColor(cache[0]);
        // Two overlapping rectangles, each grown by 3 px in one direction, make a frame with cut
        // corners. The 3×3 images drawn next fill those corners.
        g.fillRect(left - 3, right, width + 6, height);
        g.fillRect(left, right - 3, width, height + 6);
        g.setColor(cache[1]);
        // The inner fill grows the box by 2 px on every side, leaving a 1 px rim of the frame
        // colour.
        g.fillRect(left - 2, right - 2, width + 4, height + 4);
        // Corner tiles come from a column of 3×3 cells in the first message-box image: source y 0,
        // 3, 9 and 6 for top-left, top-right, bottom-left and bottom-right.
        g.drawRegion(MessageBox.images[0], 0, 0, 3, 3, 0, left - 3, right - 3, 0);
        g.drawRegion(MessageBox.images[0], 0, 3, 3, 3, 0, left + width, right - 3, 0);
        g.drawRegion(MessageBox.images[0], 0, 9, 3, 3, 0, left - 3, right + height, 0);
        g.drawRegion(MessageBox.images[0], 0, 6, 3, 3, 0, left + width, right + height, 0);
        for (int i = 0; i < labels.length; i++) {
            // Each line is centred on the box's middle x, starting 1 px below the top and stepping
            // by GameSession.spacing.
            TextRenderer.font.drawText(g, labels[i], left + width / 2, 
                    right + 1 + i * GameSession.spacing, 2, false);
        }
        // GameSession.tick / 2 % 4 bobs the marker through offsets 0 to 3, changing every second
        // tick. Kinds 3, 4 and 5 sit about 20 px above the top edge, kinds 0, 1 and 2 just below
        // the bottom edge, and kinds 7 and 8 at the middle of the left and right sides. Any other
        // kind, such as -1, draws no marker.
        switch (count) {
            case 5:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 1, posX + width / 2, 
                        posY - height - 20 + 2 + GameSession.tick / 2 % 4, 17);
                break;
            case 2:
                // The marker is left out only on full-resolution clients without server config
                // while the menu is at row 8, column 2 or 3.
                if (GameSession.lowRes || ServerConfig.initialized 
                        || GameState.menu.row != 8 || GameState.menu.column != 3 && GameState.menu.column != 2) {
                    g.drawImage(ScreenBase.icons, posX + width / 2, 
                            posY + 2 + GameSession.tick / 2 % 4, 17);
                }
                break;
            case 0:
                g.drawImage(ScreenBase.icons, posX, posY + 2 + GameSession.tick / 2 % 4, 0);
                break;
            case 1:
                g.drawImage(ScreenBase.icons, posX + width, posY + 2 + GameSession.tick / 2 % 4, 24);
                break;
            case 7:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 5, 
                        posX + GameSession.tick / 2 % 4, posY - height / 2, 10);
                break;
            case 8:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 4, 
                        posX + width + 1 + GameSession.tick / 2 % 4, posY - height / 2, 6);
                break;
            case 3:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 1, 
                        posX, posY - height - 20 + 2 + GameSession.tick / 2 % 4, 0);
                break;
            case 4:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 1, 
                        posX + width, posY - height - 20 + 2 + GameSession.tick / 2 % 4, 24);
                break;
            default:
                break;
        }
    }

	/**
	 * Column-driven steps for the chat display. -5 does nothing; -4, -3 and -2 rebuild the display
	 * layout; -1 opens a help list; 4 shows a popup and then places an animated marker on a free
	 * cell; 5 clears everything; other columns clear and show the centred popup.
	 */
	private void update(String[][] ss) {
		int i2;
		int i3;
		switch (this.column) {
		case -5:
			return;
		case -4:
			// Column -4 resets busy, sends a one-byte zero record with tag 2, and rebuilds the
			// layout around the display's current cell.
			this.busy = 0;
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);

			try {
				dataoutputstream.writeByte(0);
				ChatRandom.send((byte) 2, bytearrayoutputstream.toByteArray());
				dataoutputstream.close();
			} catch (Exception exception1) {
			}

			Cell.dirty = true;
			ChatLayout.display.columnWidths = null;
			ChatLayout.display.refreshLayout();
			// The anchor is set to the display's current position and the scroll is reset before
			// the child is created from it.
			ChatLayout.display.anchorY = ChatLayout.display.row;
			ChatLayout.display.anchorX = ChatLayout.display.posX;
			ChatLayout.display.scrollOffset = 0;
			ChatLayout.display.scrollX = 0;
			// The child is created at the display's tile, its pixel position divided by the tile
			// size; a row of 96 with 16 px tiles gives tile 6.
			ChatLayout.display.columnWidths = GameSession.chatLog.createChild(10, 16, ChatLayout.display.row / Config.tileSize,
					ChatLayout.display.posX / Config.tileSize, 40);
			return;
		case -3:
			Cell.dirty = true;
			ChatLayout.display.columnWidths = null;
			ChatLayout.display.refreshLayout();
			ChatLayout.display.mode = 2;
			// Column -3 switches the display to mode 2 with a placeholder text and restarts the
			// busy count that tick uses for this step.
			ChatLayout.display.text = "...";
			this.busy = 0;
			return;
		case -2:
			this.busy = 0;
			Cell.dirty = true;
			ChatLayout.display.refreshLayout();
			ChatLayout.display.anchorY = ChatLayout.display.row;
			ChatLayout.display.anchorX = ChatLayout.display.posX;
			ChatLayout.display.scrollOffset = 0;
			ChatLayout.display.scrollX = 0;
			// Same as -4 but without the record, and with sizes widened by a ChatRandom.scale(3)
			// term.
			ChatLayout.display.columnWidths = GameSession.chatLog.createChild(24 + ChatRandom.scale(3), 21 + ChatRandom.scale(3),
					ChatLayout.display.row / Config.tileSize, ChatLayout.display.posX / Config.tileSize, 40);
			return;
		case -1:
			// The second option carries action code 1, which makes handleAction stop the sequence.
			ItemList listscreen1 = new ItemList("MainHelp menu");
			listscreen1.add(this.channelB);
			listscreen1.add(new MenuItem(ChatConstants.helpOptionSecond, 1, this));
			GameSession.showMessage(ChatConstants.helpMenuKey, listscreen1);
			return;
		case 4:
			// Column 4 clears the dirty flag and marks cells as initialized before placing
			// anything.
			if (Cell.dirty) {
				Cell.dirty = false;
			}

			if (!Cell.initialized) {
				Cell.initialized = true;
			}

			if (this.column < ss[this.row].length && ss[this.row][this.column].length() > 0) {
				// Width is at most 200 px and otherwise 30 px narrower than the screen, centred on
				// centerX and two paddings above the bottom.
				i2 = GameSession.screenWidth - 30;
				if (i2 > 200) {
					i2 = 200;
				}

				int k2 = GameSession.centerX - i2 / 2;
				i3 = GameSession.screenHeight - (GameSession.padding << 1);
				ChatCommandMenu listscreen2;
				(listscreen2 = new ChatCommandMenu()).setContent(ss[this.row][this.column], this.chatStatus, k2, i3, -1, i2);
				GameSession.pendingDialog = listscreen2;
			}

			int l = 80;
			int inPlayerMove = 0;

			int l2 = 0;
			// Try random cells around the display, widening the range every ten attempts
			do {
				inPlayerMove++;
				int i1 = ChatLayout.display.row + ChatRandom.nextInt(40, l);
				int j1 = ChatLayout.display.posX + ChatRandom.nextInt(40, l);
				int k1 = GameSession.listener.cellAt(i1, j1);
				if (ChatLayout.isCellFree(i1, j1) && k1 != -1 && k1 != 1) {
					l2 = 1;
					this.buffer = new AnimatedSprite2();
					this.buffer.row = i1;
					this.buffer.column = j1;
					// spacing 0 and cursor 0 route this marker to paintPending, which draws the
					// display animation set on the next line.
					this.buffer.spacing = 0;
					this.buffer.cursor = 0;
					this.display = AnchorFlags.topAnchor;
				}

				if (inPlayerMove > 10) {
					l += 10;
					inPlayerMove = 0;
				}
			} while (l2 == 0);

			return;
		case 5:
			GameSession.clearAll();
			return;
		default:
			// Any other column clears everything and then shows the centred single-line popup, if
			// the table has text.
			GameSession.clearAll();
			this.layoutFirstLine(ss);
			return;
		}
	}

    /**
     * Lays out the row 0 steps. For columns 0 to 4, the placement depends on whether the session
     * is busy or server config exists. Every listed column clears first; columns other than 0 to
     * 10 do nothing.
     */
    private void layoutEntries(String[][] entries) {
        switch (this.column) {
            case 0: {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, GameSession.screenWidth - 45, GameSession.screenHeight / 5 + TabBase.margin * 2 + 22, 6, 90);
                        GameSession.pendingDialog = c;
                    }
                } else {
                    layoutLine(3, entries);
                    GameSession.menu.row = 3;
                }
            }
                break;
            case 1: {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 2 + TabBase.tabWidth / 8, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 7, 90);
                        GameSession.pendingDialog = c;
                    }
                } else {
                    layoutLine(4, entries);
                    GameSession.menu.row = 4;
                }

            }
                break;
            case 2: {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu d = new ChatCommandMenu();
                        TabBase.getXShift();
                        d.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 2 + TabBase.tabWidth / 8, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 7, 90);
                        GameSession.pendingDialog = d;
                    }
                } else {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 2 + TabBase.tabWidth / 8, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 2, 90);
                        GameSession.pendingDialog = c;
                    }
                }
            }
                break;
            case 3: {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu e = new ChatCommandMenu();
                        TabBase.getXShift();
                        e.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 4 * 3, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 8, 90);
                        GameSession.pendingDialog = e;
                    }
                } else {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 4 * 3, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 2, 90);
                        GameSession.pendingDialog = c;
                    }
                }
            }
                break;
            case 4: {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, GameSession.screenWidth - 45, GameSession.screenHeight / 5 + TabBase.margin * 2 + 22, 6, 90);
                        GameSession.pendingDialog = c;
                    }
                } else {
                    // The not-busy path of column 4 ends the sequence: row -1 makes later
                    // advanceState calls show nothing, and the stop is saved.
                    this.row = -1;
                    this.column = 0;
                    saveState();
                }
            }
                break;
            case 5: case 6: case 8: case 9: {
                GameSession.reset();
                if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                    ChatCommandMenu c = new ChatCommandMenu();
                    TabBase.getXShift();
                    c.setContent(entries[this.row][this.column], this.channelA, GameSession.screenWidth - 45, GameSession.screenHeight / 5 + TabBase.margin * 2 + 22, 6, 90);
                    GameSession.pendingDialog = c;
                }
            }
                break;
            case 7: {
                GameSession.reset();
                if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                    this.buffer = new AnimatedSprite2();
                    // Box across the tab's middle; its top is a fifth of the screen plus the
                    // margin, because posY is not raised by interval. maxTicks -1 draws no marker,
                    // and guard 3 limits render to refresh id 3.
                    this.buffer.posX = TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.offsetY / 2 + TabBase.tabWidth / 8 * 3;
                    this.buffer.frames = 80;
                    this.labels = TextRenderer.instance.wrapText(entries[this.row][this.column], this.buffer.frames);
                    this.buffer.interval = this.labels.length * GameSession.lineHeight;
                    TabBase.getXShift();
                    this.buffer.posY = GameSession.screenHeight / 5 + TabBase.margin;
                    this.buffer.maxTicks = -1;
                    this.buffer.spacing = 1;
                    this.buffer.cursor = 1;
                }
                this.guard = 3;
            }
                break;
            // Column 10 only clears; it falls through to the empty default.
            case 10: GameSession.reset();
            default: {
            }
        }
    }

    /**
     * Shows the current text as a popup centred on chatInputEntry, two border sizes above the
     * bottom. A missing or empty entry shows nothing and clears nothing.
     */
    private void layoutFirstLine(String[][] lines) {
        if (column >= lines[row].length || lines[row][column].length() <= 0) {
            return;
        }
        // width is capped at 200
        int i = Game.screenWidth - 30;
        if (i > 200) {
            i = 200;
        }
        // On a 176 px screen, i is 146, so the popup starts 73 px left of chatInputEntry.
        int j = Game.chatInputEntry - i / 2;
        int k = Game.screenHeight - (Game.borderSize << 1);
        ChatCommandMenu dialog = new ChatCommandMenu();
        dialog.setContent(lines[row][column], channelA, j, k, -1, i);
        Game.pendingDialog = dialog;
    }

    /**
     * Shows the current text as a popup on stacked line i. It clears the screen first, even when
     * there is no text to show.
     */
    private void layoutLine(int i, String[][] lines) {
        GameSession.reset();
        if (column >= lines[row].length || lines[row][column].length() <= 0) {
            return;
        }
        ChatCommandMenu dialog = new ChatCommandMenu();
        // x sits one and a half item heights to the right of the entry position.
        int x = BaseScreen.chatCommand().chatInputEntry + BaseScreen.itemHeight + (BaseScreen.itemHeight / 2);
        BaseScreen.chatCommand();
        // y = screenHeight/5 + 16 + (i + 1) × itemSpacing. With a 320 px screen, spacing 20 and i
        // = 2, that gives 64 + 16 + 60 = 140.
        dialog.setContent(lines[row][column], channelA, x, 0 + Game.screenHeight / 5 + BaseScreen.itemSpacing + 16 + i * BaseScreen.itemSpacing, 3, 90);
        Game.pendingDialog = dialog;
    }

    /**
     * After this, drawLabelBox fails on its first colour lookup until _cinitclone refills the
     * table.
     */
    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        _clears();
    }

    /**
     * Receives the table advanceState picked for row 8. Its body is empty, so row 8 steps place
     * nothing.
     */
    public void updateMenu(String[][] p0) {
    }
    public Object cmdListName;
    /**
     * Returns 0 for every cell.
     */
    public int cellAt(int p0, int p1) {
        return 0;
    }
    /**
     * Item handed to the popup in update case 4, in place of channelA.
     */
    public MenuItem chatStatus;
}
