/*
 * Keeps a range and an offset; update does nothing, and setBounds and scrollTo always return 0.
 */
package app.chat4;

public class PageState {
    public int range;
    public int offset;
    public void update() {
    }
    public int setBounds(int p0, int p1, int p2, int p3) {
        return 0;
    }
    public int scrollTo(int p0, int p1) {
        return 0;
    }
}
