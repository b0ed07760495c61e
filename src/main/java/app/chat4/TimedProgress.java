/*
 * Shows a countdown to a fixed time as a 60-pixel bar with a label and a percent. The percent text
 * is only refreshed by update.
 */
package app.chat4;

public final class TimedProgress {

    private long timestamp;
    private String label = "";
    public boolean finished;
    private int count;
    private int total;
    private int percent;
    
    public TimedProgress(long timestamp, String label) {
        this.label = label;
        this.timestamp = timestamp;
        count = 60;
        total = (int) (this.timestamp - Clock.now());
    }
    
    public final void render(Graphics g, int x, int y)
    {
        // The remaining time is scaled into 60 pixels: with total 10000 ms and 2500 ms left, 60 -
        // 2500*60/10000 gives a fill 45 pixels wide.
        int xOffset = (int) (60L - (timestamp - Clock.now()) * count / total);
        g.drawRegion(TabBase.barBackground, 0, 0, 62, 9, 0, x, y, 0); // vien khung progress

        g.drawRegion(TabBase.barFill, 0, 7, xOffset, 7, 0, x + 1, y + 1, 0); // vung mau
        Fonts.TextRenderer.drawText(g, label, x + count / 2 + 1, y - 10 + 1 - 3, 2, false);
        Fonts.Screen.drawText(g, label, x + count / 2, y - 10 - 3, 2, false);
        Fonts.Display.drawText(g, percent + "%", x + count / 2, y - 1, 2, false);
    }

    public final void update() {
        
        // total is the time left at construction, so the same example gives 100 - 25 = 75 percent.
        percent = (int) (100L - (timestamp - Clock.now()) * 100L / total);
        if ((timestamp - Clock.now()) <= 0L) {
            finished = true;
        }
    }
}
