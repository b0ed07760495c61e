/*
 * Holds two pairs of scroll fields, scrollY with maxScroll and scrollOffset with maxScrollOffset,
 * plus init, setRect, scrollTo, update and reset entry points.
 */
package app.chat5;

public class RowBuffer {
    public int maxScroll;

    public int scrollY;

    public void update() {}

    public void init(int a0, int a1, int a2, int a3) {}

    public void scrollTo(int a0, int a1) {}

    public void reset() {}

    public int scrollOffset;

    public int maxScrollOffset;

    public void setRect(int a0, int a1, int a2, int a3) {}

}
