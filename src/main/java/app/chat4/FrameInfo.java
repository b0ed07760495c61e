package app.chat4;

public class FrameInfo {
    public MathUtil2 label;
    public Object image;
}
