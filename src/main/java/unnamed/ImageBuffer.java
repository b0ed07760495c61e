package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A picture loaded from the jar; data stays null when the resource is missing.
 */
public class ImageBuffer {
    public Image data;

    public ImageBuffer() {
    }

    /**
     * Never returns null; on any load failure data is null instead.
     */
    public static ImageBuffer loadImage(String path) {
        ImageBuffer b = new ImageBuffer();
        try {
            b.data = Image.createImage(path);
        } catch (Exception e) {
            b.data = null;
        }
        return b;
    }
}
