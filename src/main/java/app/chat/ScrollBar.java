package app.chat;

public class ScrollBar {
    public int update() { return 0; }
    public int handlePointer() { return 0; }
    public int position;
}
