package app.chat4;

public class ItemGridPanel {
    public boolean active2;
    public void onTouch(Graphics p0) {
    }
    public void tick() {
    }
    public void advance() {
    }
    public boolean dirty;
    public boolean visible;
    public void show(ItemList p0, int p1, String p2, boolean p3, Object p4) {
    }
    public boolean active;
}
