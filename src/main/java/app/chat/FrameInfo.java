package app.chat;

public class FrameInfo {
    public Object tile;
    public Object sprite;
}
