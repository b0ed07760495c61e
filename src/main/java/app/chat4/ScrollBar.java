package app.chat4;

public class ScrollBar {
    public void tick() {
    }
    public void update() {
    }
    public int position;
    public void reveal() {
    }
    public int panelId;
    public int scrollOffset;
    public void clear() {
    }
    public int scrollPos;
    public int scrollMax;
    public int maxOffset;
    public int x;
    public int y;
    public int width;
    public int height;
    public void show(int p0, int p1, int p2, int p3) {
    }
    public int selectedId;
    public void shift(int p0, int p1) {
    }
    public int scrollY;
    public int maxScroll;
    public void handleTouch() {
    }
}
