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
}
