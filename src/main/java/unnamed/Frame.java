package unnamed;

import javax.microedition.lcdui.Image;

public class Frame {
    public Image image;
    public TaggedValue tag;
    public int[] values;
    public Frame() {}
}
