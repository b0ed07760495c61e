package unnamed;

public class FrameInfo {
    public Frame frame;
    public Image image;
    public FrameInfo() {}
}
