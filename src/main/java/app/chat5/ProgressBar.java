/*
 * A timed progress bar: update computes the percent and done flag from the time left, and drawBar
 * draws the frame, a proportional fill and the label.
 */
package app.chat5;

public final class ProgressBar  {
    // moment at which the bar is full
    private long startTime;
    private int totalTime;
    public boolean done;
    private int duration;
    private String label = "";
    private int percent;
    
    public ProgressBar(long startTime, String lblPBar) {
        label = lblPBar;
        this.startTime = startTime;
        duration = 60;
        // The end time must lie after construction, because totalTime is the divisor in both the
        // width and percent formulas.
        totalTime = (int)(startTime - Clock.currentTimeMillis());
    }
    
    public final void drawBar(Canvas graphics, int posX, int posY) {        
        // With totalTime 10000 and 6000 ms left, the width is 60 - 6000*60/10000 = 24 pixels.
        int barWidth = (int)(60L - (startTime - Clock.currentTimeMillis()) * duration / totalTime);
        // khung bar
        graphics.drawImage(BaseScreen.barFrame, 0, 0, 62, 9, 0, posX, posY, 0);
        // bar hien tai
        graphics.drawImage(BaseScreen.barFill, 0, 7, barWidth, 7, 0, posX + 1, posY + 1, 0);
        // ve label
        Fonts.smallFont.drawText(graphics, label, posX + (duration / 2) + 1, posY - 10 - 3 + 1, 2, false);
        Fonts.defaultFont.drawText(graphics, label, posX + (duration / 2), posY - 10 - 3, 2, false);
        Fonts.titleFont.drawText(graphics, percent + "%", posX + (duration / 2), posY - 1, 2, false);
    }
    
    public final void update() {
        // With the same numbers, the percent is 100 - 6000*100/10000 = 40.
        percent = (int)(100L - (startTime - Clock.currentTimeMillis()) * 100L / totalTime);
        // Once the end time is reached, done stays true, even though percent can still pass 100.
        if ((startTime - Clock.currentTimeMillis()) <= 0L) {
            done = true;
        }
    }
}
