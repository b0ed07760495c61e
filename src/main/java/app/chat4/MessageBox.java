/*
 * Shows a timed speech-bubble box. setText trims the text, clamps its width to 20–100, wraps it
 * into lines and sets a frame lifetime. draw paints the box over a point set by setAnchor, sliding
 * it up a little each frame. Callers tick updateExpired or expired once per frame to learn when to
 * remove it. draw reads images[0] and images[1], so both slots must hold images before drawing;
 * any exception while drawing is caught and printed.
 */
package app.chat4;

public final class MessageBox extends ScreenBase {
	/**
	 * centerX is the horizontal middle of the box; the box bottom sits at anchorY plus
	 * scrollOffset, which draw lowers by 2 per frame, so the box rises 8 pixels over four frames.
	 */
	private int centerX = GameSession.chatInputEntry, anchorY = GameSession.chatBaseY, scrollOffset;

	public int textHeight;

	private int boxWidth, framesLeft;
	public int pointerSide = 0;
	public String[] lines;
	public String text;
	public static MathUtil2[] images;
	private boolean closable = true;

	static {
		Static.regClass(81);
		cinitclone();
	}

	public static void _cinitclone() { // init images
		images = new MathUtil2[2];
	}

	public static void cinitclone() {
		NHQuyet.regClass(46);
		_cinitclone();
	}

	public final void setText(String s, boolean flag) { // set text
		closable = flag;
		s = s.trim();
        boxWidth = TextRenderer.instance.measure(s);
		
		// Example: text measuring 150 wraps at 100; text measuring 12 gets a 20-wide box.
		if (boxWidth > 100)
			boxWidth = 100;
		else if (boxWidth < 20)
			boxWidth = 20;
		scrollOffset = 8;
		text = s;
		lines = TextRenderer.instance.wrap(s, boxWidth);
		textHeight = lines.length * GameSession.lineHeight;
		
		// Lifetime in frames: 80 for one or two lines, 140 for more.
		framesLeft = lines.length <= 2 ? 80 : 140;
	}

	public final void draw(Graphics g) { // draw
		if (scrollOffset > 0)
			scrollOffset -= 2;
        final int j, k;
        try {
            // j is the box top and k its left edge.
            j = anchorY - textHeight + scrollOffset;
            k = centerX - boxWidth / 2;
            g.setColor(colors[0]);
            // Two overlapping rectangles in colors[0] form the border, and two inset ones in
            // colors[1] form the fill, leaving the corners open for the 3x3 images[0] pieces drawn
            // next.
            g.fillRect(k - 3, j, boxWidth + 6, textHeight);
            g.fillRect(k, j - 3, boxWidth, textHeight + 6);
            g.setColor(colors[1]);
            g.fillRect(k, j - 2, boxWidth, textHeight + 4);
            g.fillRect(k - 2, j, boxWidth + 4, textHeight);
            g.drawRegion(images[0], 0, 0, 3, 3, 0, k - 3, j - 3, 0);
            g.drawRegion(images[0], 0, 3, 3, 3, 0, k + boxWidth, j - 3, 0);
            g.drawRegion(images[0], 0, 9, 3, 3, 0, k - 3, j + textHeight, 0);
            g.drawRegion(images[0], 0, 6, 3, 3, 0, k + boxWidth, j + textHeight, 0);
            // Side 1 draws the pointer above the box with transform 3; any other value draws it
            // untransformed below the box.
            if (pointerSide == 1) {
                g.drawRegion(images[1], 0, 0, 7, 7, 3, (k + boxWidth / 2) - 3, j - 9, 0);
            } else {
                g.drawImage(images[1], (k + boxWidth / 2) - 3, (j + textHeight) + 2, 0);
            }
            if (lines != null) {
                for (int l = 0; l < lines.length; l++) {
                    // Each line is centred on the box middle, one lineHeight below the previous
                    // line.
                    TextRenderer.instance.drawText(g, lines[l], k + boxWidth / 2, j + 1 + l * GameSession.lineHeight, 2,
                            false);
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

	public final void setAnchor(int x, int y) { // set pos
		centerX = x;
		anchorY = y;
	}

	public final boolean updateExpired() { //update
		framesLeft--;
		// A box made with flag false never expires, though its counter keeps falling.
		if (framesLeft <= 0 && closable) {
			return true;
		}
		return false;
	}

	public static void _clears() { // unload images
		images = null;
	}

	public static void clears() {
		images = null;
	}
	
	/**
	 * Index 0 is the border colour and index 1 the fill colour used by draw.
	 */
	private int[] colors = {-13427660, -16788}; 

    /** Counts one update down; true once a closable box has run out. */
    public boolean expired() {
        return updateExpired();
    }
    public int anchorX;

    /** Draws a text box with lines at x, y (w x h); the pointer points to side. */
    public static void draw(Graphics g, int x, int y, int w, int h, int side, String[] lines) {
        TabBase.drawPanel(g, x, y, w, h, 0);
        if (lines != null) {
            for (int i = 0; i < lines.length; ++i) {
                TextRenderer.instance.drawText(g, lines[i], x + w / 2, y + 4 + i * GameSession.lineHeight, 2, false);
            }
        }
    }
}
