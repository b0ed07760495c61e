package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget {

    private String label = "";
    private int index;

    private static int barWidth;
    private static int barHeight;

    // Draws a framed horizontal bar filled in proportion to value / max,
    // with the numeric value written centred on the bar.
    private static void drawProgressBar(Canvas g, int value, int x, int y, int max) {
        g.setColor(-14078674);
        g.fillRect(x - 4, y + 1, barWidth + 2, barHeight);
        int barDrawX = x - 4;
        int barDrawY = y;
        int i = barWidth;
        g.fillRect(barDrawX + 1, barDrawY, i, 1);
        g.fillRect(x - 4 + 1, y + 1 + barHeight, barWidth, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 1, barWidth, barHeight);
        int drawn = 0;
        // Only a whole percentage above zero gets a fill: 1 of 200 is 0% and shows none, and a max
        // of 0 throws ArithmeticException.
        if (value * 100 / max > 0) {
            int w;
            // Width scales the truncated percentage, clamped to 1..barWidth: 50 of 200 at barWidth
            // 80 gives 25 * 80 / 100 = 20.
            if ((w = value * 100 / max * barWidth / 100) <= 0) {
                w = 1;
            } else if (w > barWidth) {
                w = barWidth;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 1, w, barHeight);
        }
        TextRenderer.instance.drawText(g, new StringBuffer(String.valueOf(value)).toString(), x + barWidth / 2, y, 2, true);
    }
}
