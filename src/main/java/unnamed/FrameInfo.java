package unnamed;

import javax.microedition.lcdui.Image;

public class FrameInfo {
    public Image frame;
    public Image image;
    public FrameInfo() {}
}
