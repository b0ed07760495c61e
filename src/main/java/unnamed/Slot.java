package unnamed;

import javax.microedition.lcdui.Image;

public class Slot {
    public Image value;
    public Slot() {}
}
