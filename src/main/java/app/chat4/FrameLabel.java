package app.chat4;

/** The picture of a frame sheet. */
public class FrameLabel {
    public javax.microedition.lcdui.Image label;
}
