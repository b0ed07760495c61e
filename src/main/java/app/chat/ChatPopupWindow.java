package app.chat;

public class ChatPopupWindow {
    public int handleDrag() { return 0; }
    public int update() { return 0; }
    public int offsetY;
}
