/*
 * Draws effect sprites in two ways. Each instance draws the image of its registry frame at its
 * base position plus the frame's offset. While `active` is set, the static `drawByType` picks one
 * of four sprite-sheet parts by the server list panel's `keyCode` and draws it at a fixed
 * position. The static state is rebuilt by `cinitclone` and dropped by `clears`.
 */
package unnamed;

public final class FrameSprite extends EffectBase {
	public static boolean active;
	public static SpriteSheet[] parts;
	private static int[] xOffsets;
	private static int[] yOffsets;

	static {
		Static.regClass(17);
		cinitclone();
	}

	/**
	 * Index i of `xOffsets`, `yOffsets` and `parts` all describe the same part.
	 */
	public static void _cinitclone() {
		active = false;
		xOffsets = new int[] { 420, 376, 290, 310 };
		yOffsets = new int[] { 188, 447, 426, 105 };
	}

	public static void cinitclone() {
		NHQuyet.regClass(100);
		_cinitclone();
	}

	public FrameSprite(short x, short y, int width, int height, int[][] data) {
		super(x, y, width, height, data);
		super.phase = 0;
	}

	public final void setOffset(int x, int y) {
		baseX = x;
		baseY = y;
	}

	/**
	 * Draws nothing when the looked-up frame has no image.
	 */
	public final void draw(Canvas g) {
		FrameInfo frame = FrameRegistry.lookup(super.frameIndex);
		if (frame.image != null) {
			g.drawImage(frame.image, baseX + offsetX, baseY + offsetY, 0);
		}
	}

	/**
	 * At most one part is drawn: the first matching `keyCode` returns, and any other code draws
	 * nothing. `parts` must hold four sheets once `active` is true.
	 */
	public static void drawByType(Canvas g) {
		if (active) {
			if (GameApplet.serverListPanel.keyCode == 58) {
				parts[0].drawPart(0, xOffsets[0], yOffsets[0], 0, g);
				return;
			}
			if (GameApplet.serverListPanel.keyCode == 56) {
				parts[1].drawPart(0, xOffsets[1], yOffsets[1], 0, g);
				return;
			}
			if (GameApplet.serverListPanel.keyCode == 54) {
				parts[2].drawPart(0, xOffsets[2], yOffsets[2], 0, g);
				return;
			}
			if (GameApplet.serverListPanel.keyCode == 60) {
				parts[3].drawPart(0, xOffsets[3], yOffsets[3], 0, g);
			}
		}
	}

	public static void _clears() {
		active = false;
		parts = null;
		xOffsets = null;
		yOffsets = null;
	}

	/**
	 * Leaves `active` false, so `drawByType` draws nothing until the state is rebuilt.
	 */
	public static void clears() {
		active = false;
		parts = null;
		xOffsets = null;
		yOffsets = null;
	}
}
