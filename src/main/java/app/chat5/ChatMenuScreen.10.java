package app.chat5;

public final class ChatMenuScreen extends BaseChatPanel {

    private String pendingText = "";
    private int delayTicks;
    private static int defaultW;
    private static int defaultH;

    // Draws a framed progress bar with the numeric value centred above it.
    private static void drawProgress(Painter g, int progress, int x,
                                     int y, int total) {
        g.setColor(-14078674);
        g.fillRect(x - 4, y + 1, defaultW + 2, defaultH);
        g.fillRect(x - 4 + 1, y, defaultW, 1);
        g.fillRect(x - 4 + 1, y + 1 + defaultH, defaultW, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 1, defaultW, defaultH);
        int w = 0;
        // Integer percentage truncates, so the fill appears only from 1% upward; total of zero
        // throws ArithmeticException.
        if (progress * 100 / total > 0) {
            // Example: progress 3, total 200, defaultW 50 gives 1% and 0 pixels.
            w = progress * 100 / total * defaultW / 100;
            // Keep the fill between 1 pixel and the full inner width.
            if (w <= 0) {
                w = 1;
            } else if (w > defaultW) {
                w = defaultW;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 1, w, defaultH);
        }
        Fonts.TextRenderer.drawString(g, new StringBuffer(String.valueOf(progress)).toString(), x + defaultW / 2, y, 2, true);
    }
}
