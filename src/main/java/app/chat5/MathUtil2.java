package app.chat5;

import java.io.InputStream;
import javax.microedition.lcdui.Image;

/**
 * An image loaded from the jar, and the small helpers around it.
 */
public class MathUtil2 {
    public Image display;
    public byte[] data;

    /** An empty placeholder: no picture, no data. */
    public MathUtil2() {
    }

    public MathUtil2(Image display) {
        this.display = display;
    }

    /** The picture made from PNG bytes; null when they are not an image. */
    public static MathUtil2 fromBytes(byte[] bytes) {
        try {
            // The source bytes are kept alongside the decoded picture.
            MathUtil2 img = new MathUtil2(Image.createImage(bytes, 0, bytes.length));
            img.data = bytes;
            return img;
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the resource is missing. */
    public static MathUtil2 loadImage(String path) {
        try {
            InputStream in = openResource(path);
            if (in == null) return null;
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            in.close();
            return fromBytes(bytes.toByteArray());
        } catch (Exception e) {
            // Read failures also give null, so a missing image and a broken one look the same to
            // callers.
            return null;
        }
    }

    public static MathUtil2 loadResource(String path) {
        return loadImage(path);
    }

    public static InputStream openResource(String path) {
        // A relative path resolves against this class's package; a leading "/" starts at the jar
        // root.
        return MathUtil2.class.getResourceAsStream(path);
    }

    /**
     * toTiles, half and toId return their argument unchanged.
     */
    public static int toTiles(int size) {
        return size;
    }

    public static int half(int size) {
        return size;
    }

    /** Height of the image's picture, 0 when absent. */
    public static int abs(TileLayer src) {
        // Despite the names, abs returns the height and halfOf the width.
        return src == null || src.image == null || src.image.display == null ? 0 : src.image.display.getHeight();
    }

    /** Width of the image's picture, 0 when absent. */
    public static int halfOf(TileLayer src) {
        return src == null || src.image == null || src.image.display == null ? 0 : src.image.display.getWidth();
    }

    public static int toId(int label) {
        return label;
    }
}
