package app.chat2;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image of the game: the MIDP image (null until it is loaded or arrives from the server)
 * and the raw bytes it was made from.
 */
public class MathUtil2 {
    public Image image;
    public byte[] data;

    public MathUtil2() {
    }

    public MathUtil2(Image image) {
        this.image = image;
    }

    /** A plain picture of one colour, a placeholder where the client has no picture. */
    public static MathUtil2 box(int w, int h, int color) {
        // A mutable MIDP image starts white, and the fillRect below covers all of it.
        Image image = Image.createImage(w, h);
        javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return new MathUtil2(image);
    }

    /** Loads a PNG from the jar with its bytes, or returns null when there is none. */
    public static MathUtil2 loadImage(String path) {
        byte[] data = MathUtil.loadResource(path);
        return data == null ? null : fromBytes(data);
    }

    public static MathUtil2 loadResource(String path) {
        return loadImage(path);
    }

    /** Makes the image from bytes that came from the server or a record. */
    public static MathUtil2 fromBytes(byte[] data) {
        try {
            // data is set only when decoding succeeded.
            MathUtil2 img = new MathUtil2(Image.createImage(data, 0, data.length));
            img.data = data;
            return img;
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream openResource(String path) {
        // Unlike MathUtil.loadResource, the path is not made absolute, so a bare name resolves
        // inside this package.
        return MathUtil2.class.getResourceAsStream(path);
    }

    public static int getWidth(Image img) {
        return img == null ? 0 : img.getWidth();
    }

    public static int getHeight(Image img) {
        return img == null ? 0 : img.getHeight();
    }

    /** A number that stands for the image, for code that caches by it. */
    public static int idOf(Image img) {
        // The width goes in the high 16 bits and the height in the low bits. A 40×30 image gives
        // 0x28001E (2621470), so two images of the same size share an id.
        return img == null ? 0 : (img.getWidth() << 16) | img.getHeight();
    }


}
