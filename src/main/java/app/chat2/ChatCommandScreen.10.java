package app.chat2;

// Draws progress bars with a value label, sized by the class's bar size fields.
public final class ChatCommandScreen extends BaseScreen
{
    private String label = "";
    private int slot;
    private static int barWidth;
    private static int barHeight;
    private static void drawProgressBar(Graphics g, int value, int x, int y, int max)
    {
        /* Draws the progress bar */
        g.setColor(0xFF292D2E);
        /* Border */
        g.fillRect(x - 4, y + 1, barWidth + 2, barHeight);
        // Top and bottom edges are inset one pixel, leaving the corners unfilled.
        g.fillRect(x - 4 + 1, y, barWidth, 1);
        g.fillRect(x - 4 + 1, y+1+barHeight, barWidth, 1);
        /* Inner part */
        g.setColor(0xFF2E3233);
        g.fillRect(x - 4 + 1, y + 1 , barWidth, barHeight);
        /* The actual bar */
        int progressWidth = 0;
        // Integer percent, so max must not be zero, and a value under 1% of max draws no fill at
        // all.
        if(value*100/max > 0)
        {
            // Clamped to 1..barWidth; e.g. value 30, max 200, barWidth 80 gives 15% and 12 pixels.
            progressWidth = value*100/max * barWidth/100 <= 0 ? 1 : value*100/max * barWidth/100 > barWidth ? barWidth : value*100/max * barWidth/100;
            g.setColor(0xFF9DC540);
            g.fillRect(x - 4 + 1, y+1, progressWidth, barHeight);

        }
        /* The value, centred over the bar */
        String text = String.valueOf(value);
        TextDrawer.instance.drawText(g, text, x + barWidth/2, y,
                2, true);
    }
}
