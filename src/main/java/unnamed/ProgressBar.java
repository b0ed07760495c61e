package unnamed;

public final class ProgressBar {
    private String label = "";
    private long startTime;
    private int maxValue;
    private int totalTime;
    private int percent;
    public boolean finished;

    public ProgressBar(long startTime, String label) {
        this.label = label;
        this.startTime = startTime;
        maxValue = 60;
        totalTime = (int) (this.startTime - Clock.now());
        if (totalTime == 0) {
            totalTime = 1;
        }
    }

    public final void draw(Canvas g, int x, int y) {
        int fill = (int) (60L - (startTime - Clock.now()) * maxValue / totalTime);

        g.draw(MenuBase.barBackground, 0, 0, 62, 9, 0, x, y, 0);
        g.draw(MenuBase.barFill, 0, 9 - 2, fill, 9 - 2, 0, x + 1, y + 1, 0);

        TextRenderer.instance.draw(g, label, x + maxValue / 2 + 1, y - 10 + 1 - 3, 2, false);
        TextRenderer.shadow.draw(g, label, x + maxValue / 2, y - 10 - 3, 2, false);
        TextRenderer.outline.draw(g, percent + "%", x + maxValue / 2, y - 1, 2, false);
    }

    public final void update() {
        percent = (int) (100 - (startTime - Clock.now()) * 100l / totalTime);

        if (startTime - Clock.now() <= 0) {
            finished = true;
        }
    }
}
