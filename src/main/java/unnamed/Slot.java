package unnamed;

import javax.microedition.lcdui.Image;

public class Slot {
    /** The picture a ball is drawn in (the lottery's hit box); the repo has none, so a blank 20x20. */
    public Image value = Image.createImage(20, 20);
    public Slot() {}
}
