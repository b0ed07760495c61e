package app.chat5;

public class TouchScroll {
    public static TouchScroll instance;

    public void setRange(int a0, int a1, int a2, int a3) {}

    public void reset() {}

}
