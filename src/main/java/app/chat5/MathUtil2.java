package app.chat5;

import java.io.InputStream;
import javax.microedition.lcdui.Image;

/**
 * An image loaded from the jar, and the small helpers around it.
 */
public class MathUtil2 {
    public Image display;
    public byte[] data;

    public MathUtil2(Image display) {
        this.display = display;
    }

    /** Returns null when the resource is missing. */
    public static MathUtil2 loadImage(String path) {
        try {
            return new MathUtil2(Image.createImage(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static MathUtil2 loadResource(String path) {
        return loadImage(path);
    }

    public static InputStream openResource(String path) {
        return MathUtil2.class.getResourceAsStream(path);
    }

    public static int toTiles(int size) {
        return size;
    }

    public static int half(int size) {
        return size;
    }

    /** Height of the image's picture, 0 when absent. */
    public static int abs(TileLayer src) {
        return src == null || src.image == null || src.image.display == null ? 0 : src.image.display.getHeight();
    }

    /** Width of the image's picture, 0 when absent. */
    public static int halfOf(TileLayer src) {
        return src == null || src.image == null || src.image.display == null ? 0 : src.image.display.getWidth();
    }

    public static int toId(int label) {
        return label;
    }
    public MathUtil2() {
    }

}
