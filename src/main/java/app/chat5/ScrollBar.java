/*
 * Extends Cursor with scroll fields: a position, offset, index and count, an item height, a box
 * given by x, y, width and height, a value with its maxValue, a size and scrollY, plus update,
 * drag, setRegion, scrollTo, flush and removeRange entry points.
 */
package app.chat5;

public class ScrollBar extends Cursor {
    public void update() {}

    public void drag() {}

    public int position;

    public ScrollBar() {
    }

    public ScrollBar(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
    }

    public void setRegion(int a0, int a1, int a2, int a3) {}

    public int offset;

    public void scrollTo(int a0, int a1) {}

    public void flush() {}

    public int index;

    public int count;

    public int itemHeight;

    public int x;

    public int y;

    public int width;

    public int height;

    public void onPointer() {}

    public int value;

    public int maxValue;

    public int size;

    public int scrollY;

    public void removeRange(int a0, int a1) {}

}
