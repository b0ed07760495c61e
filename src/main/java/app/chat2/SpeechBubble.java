/*
 * Lays out and draws a rounded text bubble anchored at an origin point, with a pointer tail above
 * or below. setText must run before draw, because it sets the width, wrapped lines and height that
 * draw uses. Each draw moves a short slide-in offset toward zero, and the caller calls tick per
 * frame until it reports expiry. Drawing relies on the shared two-slot sprites array.
 */
package app.chat2;

public final class SpeechBubble {
    private int originX;
    private int originY;

    private int fadeTicks ;
    public int bottomOffset;
    private int bubbleWidth;
    private int lifeTicks;
    public int tailSide ;
    public String[] lines;
    public String text;

    /**
     * Slot 0 supplies the corner pieces and slot 1 the tail; draw needs both slots filled.
     */
    public static MathUtil2[] sprites;

    private boolean autoExpire ;
    private int[] colors ;

    static {
        Static.regClass(81);
        cinitclone();
    }

    public SpeechBubble() {
        originX = GameClient2.xOffset;
        originY = GameClient2.yOffset;
        tailSide = 0;
        autoExpire = true;
        colors = new int[] { -13427660, -16788, };
    }

    /**
     * The flag decides whether tick can ever report expiry; with false, the bubble stays until its
     * owner drops it.
     */
    public final void setText(String raw, boolean flag) {
        autoExpire = flag;
        String trimmed = raw.trim();
        bubbleWidth = TextDrawer.TextRenderer.textWidth(trimmed);
        // Width is clamped to 20..100 pixels, so text measuring 140 wraps at 100, and a 5-pixel
        // word still gets a 20-pixel bubble.
        if (bubbleWidth > 100) {
            bubbleWidth = 100;
        } else if (bubbleWidth < 20) {
            bubbleWidth = 20;
        }
        fadeTicks = 8;
        text = trimmed;
        lines = TextDrawer.TextRenderer.wrapText(trimmed, bubbleWidth);
        // The height is the line count times the line height, so three lines of 10 pixels give 30.
        bottomOffset = lines.length * GameClient2.lineHeight;
        // Bubbles of up to two lines last 80 ticks, and longer ones 140.
        if (lines.length <= 2) {
            lifeTicks = 80;
        } else {
            lifeTicks = 140;
        }
    }

    public final void draw(Graphics g) {
        try {
            // fadeTicks starts at 8 and drops by 2 per draw, so the bubble slides up 8 pixels over
            // four frames and then stays put.
            if (fadeTicks > 0) {
                fadeTicks -= 2;
            }
            int y = (originY - bottomOffset) + fadeTicks;
            int x = originX - bubbleWidth / 2;
            // Two overlapping dark rectangles widened by 3 pixels form the border, then lighter
            // ones inset by 1 fill it.
            g.setColor(colors[0]);
            g.fillRect(x - 3, y, bubbleWidth + 6, bottomOffset);
            g.fillRect(x, y - 3, bubbleWidth, bottomOffset + 6);
            g.setColor(colors[1]);
            g.fillRect(x, y - 2, bubbleWidth, bottomOffset + 4);
            g.fillRect(x - 2, y, bubbleWidth + 4, bottomOffset);
            // corner pieces
            g.drawRegion(sprites[0], 0, 0, 3, 3, 0, x - 3, y - 3, 0);
            g.drawRegion(sprites[0], 0, 3, 3, 3, 0, x + bubbleWidth, y - 3, 0);
            g.drawRegion(sprites[0], 0, 9, 3, 3, 0, x - 3, y + bottomOffset, 0);
            g.drawRegion(sprites[0], 0, 6, 3, 3, 0, x + bubbleWidth, y + bottomOffset, 0);
            // Side 1 puts the tail above the top edge, and any other value puts it just below the
            // bottom edge.
            if (tailSide == 1) {
                g.drawRegion(sprites[1], 0, 0, 7, 7, 3, x + bubbleWidth / 2 - 3, y - 9, 0);
            } else {
                g.drawImage(sprites[1], x + bubbleWidth / 2 - 3, (y + bottomOffset) + 2, 0);
            }
            if (lines != null) {
                for (int idx = 0; idx < lines.length; idx++) {
                    TextDrawer.TextRenderer.drawText(g, lines[idx], x + bubbleWidth / 2, (y + 1)
                            + (idx * GameClient2.lineHeight), 2, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Allocates both slots as null; after clears sets the array to null, draw throws, and the
     * catch absorbs it.
     */
    public static void _cinitclone() {
        sprites = new MathUtil2[2];
    }

    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }

    /**
     * lifeTicks counts down on every call, even when autoExpire is false.
     */
    public final boolean tick() {
        lifeTicks--;
        if (lifeTicks <= 0 && autoExpire) {
            return true;
        }
        return false;
    }

    public static void cinitclone() {
        Static.regClass(46);
        _cinitclone();
    }

    public static void clears() {
        _clears();
    }

    public static void _clears() {
        sprites = null;
    }
}
