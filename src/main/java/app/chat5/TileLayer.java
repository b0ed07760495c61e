package app.chat5;

/**
 * An image with its id and width, the source of a frame.
 */
public class TileLayer {
    public MathUtil2 image;
    public int width;
    public int label;

    public TileLayer(MathUtil2 image, int label) {
        this.image = image;
        this.label = label;
        // Width is 0 when there is no image or no display image behind it.
        this.width = image == null || image.display == null ? 0 : image.display.getWidth();
    }

    public static int getSize(MathUtil2 img) {
        return img == null || img.display == null ? 0 : img.display.getWidth();
    }
}
