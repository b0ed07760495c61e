package unnamed;

import javax.microedition.lcdui.Image;

/**
 * startPage is 16 by 16 and so has a single frame (stepSize 1). It is built when the class loads.
 */
public class AnchorFlags {
    public static int BOTTOM;
    public static int flags;
    /** The tutorial's spot to walk to; the repo has no picture, so a blank one. */
    public static Animator startPage = new Animator(Image.createImage(16, 16));
    public AnchorFlags() {}
}
