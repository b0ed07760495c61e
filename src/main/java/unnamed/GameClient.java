package unnamed;

import java.io.InputStream;
import javax.microedition.lcdui.Image;

/**
 * Loads pictures and data files from the jar's resources.
 */
public class GameClient {
    public Image image;

    public GameClient() {
    }

    /** Loads the picture at path; throws when the resource is missing or unreadable. */
    public static GameClient load(String path) throws java.io.IOException {
        // Image.createImage throws IOException when the resource is absent or unreadable.
        GameClient c = new GameClient();
        c.image = Image.createImage(path);
        return c;
    }

    /** The picture at path, or null when it is missing. */
    public static Image loadResource(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            // Any failure, not only a missing file, gives null here.
            return null;
        }
    }

    /** The resource at path as a stream, or null when there is none. */
    public static InputStream resourceStream(String path) {
        // A path not starting with "/" is taken relative to this class's package.
        return GameClient.class.getResourceAsStream(path);
    }

    /** The number a tag label stands for: its digits, or 0 when it has none. */
    public static int resolveId(String label) {
        // Non-digits are skipped: "a1b2" gives 12; a null label throws.
        int id = 0;
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c >= '0' && c <= '9')
                id = id * 10 + (c - '0');
        }
        return id;
    }

    public static int getWidth(Image img) {
        // A null image counts as 0 wide.
        return img == null ? 0 : img.getWidth();
    }

    public static int getHeight(Image img) {
        return img == null ? 0 : img.getHeight();
    }

    public static int scale(Image img) {
        // scale and offset are only the width and height under other names.
        return getWidth(img);
    }

    public static int offset(Image img) {
        return getHeight(img);
    }
    public Canvas canvas;
}
