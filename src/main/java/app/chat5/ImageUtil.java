/*
 * Gives a picture's height or width in pixels, or 0 when the layer, its image or that image's
 * picture is null.
 */
package app.chat5;

/**
 * Size of a frame source's image; 0 when there is none.
 */
public class ImageUtil {
    public static int getHeight(TileLayer src) {
        return src == null || src.image == null || src.image.display == null ? 0 : src.image.display.getHeight();
    }

    public static int getWidth(TileLayer src) {
        return src == null || src.image == null || src.image.display == null ? 0 : src.image.display.getWidth();
    }

    /**
     * The MathUtil2 overloads pass straight to MathUtil, which uses the same rule: 0 when the
     * image or its picture is missing.
     */
    public static int getWidth(MathUtil2 img) {
        return MathUtil.getWidth(img);
    }

    public static int getHeight(MathUtil2 img) {
        return MathUtil.getHeight(img);
    }
}
