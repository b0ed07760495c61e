/*
 * Draws a speech bubble of wrapped text centred above an origin point, sliding it into place and
 * counting down how long it shows. setText fixes the width, lines, height and display time that
 * paint and tick then use. setOrigin moves the anchor, which defaults to the screen centre. The
 * static frames array supplies the corner and tail pieces and is set to null by either clear
 * method.
 */
package app.chat;

public final class TextBubble extends LayoutBase
{
    private int width;
    private int originX;
    private int originY;
    public int height;
    private int slideOffset;
    private int displayTicks;
    public int style;
    public String[] lines;
    public String text;
    public static MathUtil2[] frames;
    private boolean autoDismiss;
    private int[] colors;
    
    static {
        Static.regClass(81);
        cinitclone();
    }
    
    public static void _cinitclone() {
        // Two slots are allocated here but not filled; paint reads slot 0 for corners and slot 1
        // for the tail.
        TextBubble.frames = new MathUtil2[2];
    }
    
    public static void cinitclone() {
        NHQuyet.regClass(46);
        _cinitclone();
    }
    
    public TextBubble() {
        this.originX = GameScreen.centerX;
        this.originY = GameScreen.centerY;
        this.style = 0;
        this.autoDismiss = true;
        // colors[0] paints the outer border and colors[1] the inner fill.
        this.colors = new int[] { -13427660, -16788 };
    }
    
    public final void setText(final String s, final boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        final String trim = s.trim();
        // Width is clamped to 20..100, so text measuring 150 becomes 100 wide and wraps onto
        // several lines.
        if ((this.width = Fonts.TextRenderer.getWidth(trim)) > 100) {
            this.width = 100;
        }
        else if (this.width < 20) {
            this.width = 20;
        }
        // Starting at 8, paint's decrease by 2 brings the bubble to rest after four frames.
        this.slideOffset = 8;
        this.text = trim;
        this.lines = Fonts.TextRenderer.wrapText(trim, this.width);
        this.height = this.lines.length * GameScreen.lineHeight;
        // One or two lines show for 80 ticks; three or more get 140.
        if (this.lines.length <= 2) {
            this.displayTicks = 80;
            return;
        }
        this.displayTicks = 140;
    }
    
    public final void paint(final Canvas canvas) {
        // the bubble slides up into place over a few frames
        if (this.slideOffset > 0) {
            this.slideOffset -= 2;
        }
        final Canvas canvas2 = canvas;
        final TextBubble textBubble = this;
        try {
            // The top edge sits one bubble height above the origin, pushed down by the remaining
            // slide offset.
            final int n = textBubble.originY - textBubble.height + textBubble.slideOffset;
            final int n2 = textBubble.originX - textBubble.width / 2;
            canvas2.setColor(textBubble.colors[0]);
            // Two overlapping rectangles give a cross-shaped border reaching 3 pixels beyond the
            // text area; the fill pair below is inset by one pixel.
            canvas2.fillRect(n2 - 3, n, textBubble.width + 6, textBubble.height);
            canvas2.fillRect(n2, n - 3, textBubble.width, textBubble.height + 6);
            canvas2.setColor(textBubble.colors[1]);
            canvas2.fillRect(n2, n - 2, textBubble.width, textBubble.height + 4);
            canvas2.fillRect(n2 - 2, n, textBubble.width + 4, textBubble.height);
            // The 3-by-3 corner pieces are stacked in frames[0] at y 0, 3, 9 and 6 for top-left,
            // top-right, bottom-left and bottom-right.
            canvas2.drawRegion(TextBubble.frames[0], 0, 0, 3, 3, 0, n2 - 3, n - 3, 0);
            canvas2.drawRegion(TextBubble.frames[0], 0, 3, 3, 3, 0, n2 + textBubble.width, n - 3, 0);
            canvas2.drawRegion(TextBubble.frames[0], 0, 9, 3, 3, 0, n2 - 3, n + textBubble.height, 0);
            canvas2.drawRegion(TextBubble.frames[0], 0, 6, 3, 3, 0, n2 + textBubble.width, n + textBubble.height, 0);
            // Style 1 puts the tail above the bubble; any other style puts it below.
            if (textBubble.style == 1) {
                canvas2.drawRegion(TextBubble.frames[1], 0, 0, 7, 7, 3, n2 + textBubble.width / 2 - 3, n - 9, 0);
            }
            else {
                canvas2.drawImage(TextBubble.frames[1], n2 + textBubble.width / 2 - 3, n + textBubble.height + 2, 0);
            }
            if (textBubble.lines != null) {
                for (int i = 0; i < textBubble.lines.length; ++i) {
                    // Each line is drawn at the bubble's centre x with anchor 2, one lineHeight
                    // below the previous.
                    Fonts.TextRenderer.drawString(canvas2, textBubble.lines[i], n2 + textBubble.width / 2, n + 1 + i * GameScreen.lineHeight, 2, false);
                }
            }
        }
        catch (Exception ex) {
            final Exception ex2 = ex;
            ex.printStackTrace();
        }
    }
    
    public final void setOrigin(final int originX, final int originY) {
        this.originX = originX;
        this.originY = originY;
    }
    
    // counts down the display time; true once an auto-dismissing bubble has expired
    public final boolean tick() {
        // Without autoDismiss this never returns true, however far the count falls.
        --this.displayTicks;
        return this.displayTicks <= 0 && this.autoDismiss;
    }
    
    public static void _clears() {
        TextBubble.frames = null;
    }
    
    public static void clears() {
        TextBubble.frames = null;
    }
}
