/*
 * Shows a speech-bubble text box centred on a screen position. setText trims, measures, wraps and
 * sizes the text and sets two counters: draw lowers scrollOffset so the bubble slides upward into
 * place, and isExpired lowers displayTicks until the box may be removed. The static sprites array
 * holds the corner tiles in slot 0 and the pointer in slot 1.
 */
package unnamed;

public final class DialogBox extends MenuBase
{

    private int posX;
    private int posY;
    private int scrollOffset;
    public int textHeight;
    private int width;
    private int displayTicks;
    public int style;
    public String lines[];
    public String text;
    public static MathUtil2 sprites[];
    private boolean dismissable = true;
    private int colors[] = {
        0xff331c34, 0xffffbe6c
    };

    public final void setText(String s, boolean dismissable)
    {
        this.dismissable = dismissable;
        s = s.trim();
        // Bubble width is clamped to 20–100 pixels: a measured width of 150 wraps at 100, and a
        // 12-pixel word still gets a 20-pixel bubble.
        width = Fonts.textRenderer.getWidth(s);
        if (width > 100)
            width = 100;
        else if (width < 20)
            width = 20;
        // Each draw subtracts 2, so the slide-in ends after four draws.
        scrollOffset = 8;
        text = s;
        lines = Fonts.textRenderer.wrap(s, width);
        // One retryDelay step per wrapped line, the same spacing draw uses between lines.
        textHeight = lines.length * GameApplet.retryDelay;
        // One or two lines last 80 isExpired calls; three or more last 140.
        if (lines.length <= 2)
            displayTicks = 80;
        else
            displayTicks = 140;
    }

    public final void draw(Canvas g)
    {
        if (scrollOffset > 0)
            scrollOffset -= 2;
        try
        {
            // ay is the top edge, placed so the bubble ends at posY, pushed down by whatever
            // slide-in offset remains; ax centres it on posX.
            int ay = (posY - textHeight) + scrollOffset;
            int ax = posX - width / 2;
            // bubble body from two overlapping rectangles, corners taken from the sprite sheet
            g.setColor(colors[0]);
            g.fillRect(ax - 3, ay, width + 6, textHeight);
            g.fillRect(ax, ay - 3, width, textHeight + 6);
            // The light pair is inset one pixel from the dark pair, leaving a one-pixel outline.
            g.setColor(colors[1]);
            g.fillRect(ax, ay - 2, width, textHeight + 4);
            g.fillRect(ax - 2, ay, width + 4, textHeight);
            // 3x3 tiles at source rows 0, 3, 9 and 6 cover the four square corners left by the
            // rectangles.
            g.drawSprite(sprites[0], 0, 0, 3, 3, 0, ax - 3, ay - 3, 0);
            g.drawSprite(sprites[0], 0, 3, 3, 3, 0, ax + width, ay - 3, 0);
            g.drawSprite(sprites[0], 0, 9, 3, 3, 0, ax - 3, ay + textHeight, 0);
            g.drawSprite(sprites[0], 0, 6, 3, 3, 0, ax + width, ay + textHeight, 0);
            // Style 1 draws a 7x7 pointer centred above the bubble; other styles draw it below.
            if (style == 1)
                g.drawSprite(sprites[1], 0, 0, 7, 7, 3, (ax + width / 2) - 3, ay - 9, 0);
            else
                g.drawSprite(sprites[1], (ax + width / 2) - 3, (ay + textHeight) + 2, 0);
            if (lines != null)
            {
                for (int i = 0; i < lines.length; i++)
                    Fonts.textRenderer.draw(g, lines[i], ax + width / 2, ay + 1 + i * GameApplet.retryDelay, 2, false);

            }
        }
        catch (Exception localException)
        {
            // Errors are printed and go no further, so the caller's drawing continues.
            localException.printStackTrace();
        }
    }

    public final void setPosition(int i, int j)
    {
        posX = i;
        posY = j;
    }

    public final boolean isExpired()
    {
        // With dismissable false this keeps returning false until setText is called with true,
        // which also resets the counter.
        if (--displayTicks <= 0 && dismissable == true)
            return true;
        else
            return false;
    }

    public DialogBox()
    {
        posX = GameApplet.halfWidth;
        posY = GameApplet.halfHeight;
        style = 0;
    }

    public static void _clears()
    {
        sprites = null;
    }

    /**
     * Loading the class allocates the two-slot sprites array; clears sets it to null again.
     */
    static 
    {
        Static.regClass(81);
        cinitclone();
    }

    public static void _cinitclone()
    {
        sprites = new MathUtil2[2];
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(46);
        _cinitclone();
    }

    public static void clears()
    {
        _clears();
    }
}
