package app.chat4;

/** A registered frame sheet: its picture, and the image the tile effects draw. */
public class FrameInfo {
    /**
     * Made with each FrameInfo, so label starts set while image starts null.
     */
    public FrameLabel label = new FrameLabel();
    public MathUtil2 image;
}
