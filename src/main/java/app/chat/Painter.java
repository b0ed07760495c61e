package app.chat;

public class Painter {
    public int x;
    public int y;
    public int frame;
    public int left;
    public int baseY;
    public int height;
    public int width;
    public int padding;
    public int scrollBy(int a0) { return 0; }
    public int tileAt(int a0, int a1) { return 0; }
}
