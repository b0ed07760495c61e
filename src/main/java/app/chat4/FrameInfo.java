package app.chat4;

public class FrameInfo {
    public Object label;
    public Object image;
}
