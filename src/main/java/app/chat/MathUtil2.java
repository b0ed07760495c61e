package app.chat;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/** An image from the resources (or the server), with the id it was loaded for. */
public class MathUtil2 {
    public Image image;
    public int id;

    public MathUtil2() {
    }

    public MathUtil2(Image image) {
        this.image = image;
    }

    /** Loads a resource image; null when it is missing or unreadable. */
    public static MathUtil2 load(String path) {
        // Any failure, including a missing resource, gives null, so callers test for null instead
        // of catching.
        try {
            return new MathUtil2(Image.createImage(path));
        } catch (Exception e) {
            return null;
        }
    }

    /** Builds an image from PNG bytes (as the server sends them); null when they do not decode. */
    public static MathUtil2 create(byte[] data) {
        try {
            // Null data also ends up here, as a caught exception, and gives null.
            return new MathUtil2(Image.createImage(data, 0, data.length));
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens a resource as a stream; null when it is missing. */
    public static InputStream readResource(String path) {
        // A path without a leading "/" is looked up relative to this class's package.
        return MathUtil2.class.getResourceAsStream(path);
    }

    public static int getWidth(Image image) {
        // A null image counts as 0 wide and 0 high.
        return image == null ? 0 : image.getWidth();
    }

    public static int getHeight(Image image) {
        return image == null ? 0 : image.getHeight();
    }

    /** The number of tiles a length in pixels covers. */
    public static int toCell(int length) {
        // Integer division rounds down, so 50 pixels on 24-pixel tiles give 2. A tileSize of 0
        // would throw.
        return length / GameScreen.tileSize;
    }

    /** The frame id of an image: its id, or -1 for none. */
    public static int toFrameId(int id) {
        // Ids of 0 and below all map to -1.
        return id > 0 ? id : -1;
    }
    public static int enabled(String a0) { return 0; }
}
