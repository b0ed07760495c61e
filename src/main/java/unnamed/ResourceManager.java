package unnamed;

import javax.microedition.lcdui.Image;

public class ResourceManager {
    /** The lottery's ball and the picked ball's frame; the repo has neither, so blank 16x16 ones. */
    public static Image ballSprite = Image.createImage(16, 16);
    /**
     * Null until something assigns it.
     */
    public static Image rowHeight;
    /**
     * Image.createImage(w, h) makes a mutable image, so it can be drawn into.
     */
    public static Image selectSprite = Image.createImage(16, 16);
    public ResourceManager() {}
}
