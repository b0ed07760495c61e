/*
 * Counts down to a target clock time, which the constructor calls startTime, and draws a 60-pixel
 * bar with a label and a percentage. update recomputes percent and the expired flag. drawBar shows
 * the percent from the last update, so update should run before each draw.
 */
package app.chat2;

public final class CountdownTimer {
    private long startTime;
    private int duration;
    public boolean expired;
    private String label;
    private int remainingMillis;
    private int percent;

    {
        label = "";
    }

    public CountdownTimer(long startTime, String label) {
        this.label = label;
        this.startTime = startTime;
        this.duration = 60;
        // The time left at construction is the 100% reference. With 10000 ms left, 5000 ms later
        // percent is 50 and the bar is 30 pixels wide.
        this.remainingMillis = (int) (this.startTime - Clock.now());
    }

    public final void drawBar(Graphics g, int x, int y) {
        int fillWidth = 0;
        int barWidth = (int) (60L - (this.startTime - Clock.now()) * this.duration / this.remainingMillis);
        g.drawRegion(BoardLayout.barFrame, 0, 0, 62, 9, 0, x, y, 0);
        g.drawRegion(BoardLayout.barFill, fillWidth, 7, barWidth, 7, 0, x + 1, y + 1, 0);
        // The label is centred half the bar width right of x, drawn first in TextRenderer one
        // pixel offset, then in Screen on top.
        Fonts.TextRenderer.draw(g, label, x + duration / 2 + 1, y - 10 + 1 - 3, 2, false);
        Fonts.Screen.draw(g, label, x + duration / 2, y - 10 - 3, 2, false);
        Fonts.Display.draw(g, new StringBuffer().append(percent).append("%").toString(), x + duration / 2, y - 1 , 2, false);
    }

    public final void update() {
        this.percent = (int) (100L - (this.startTime - Clock.now()) * 100L / this.remainingMillis);
        // Once the target time is reached, expired is set, and nothing here clears it again.
        if (this.startTime - Clock.now() <= 0L) {
            this.expired = true;
        }
    }

    public int remaining;
    public int value;
}
