package app.chat4;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * A loaded picture: the MIDP image, the resource name it came from and a value carried with it.
 * The static helpers load images and resources from the jar and measure images.
 */
public class MathUtil2 {
    public Image image;
    public String text;
    public int value;

    public MathUtil2() {
    }

    public MathUtil2(Image image) {
        this.image = image;
    }

    /** Loads an image from the jar; null when it is missing or unreadable. */
    public static MathUtil2 load(String path) {
        try {
            // createImage throws when the resource is missing or undecodable; any exception turns
            // into null.
            MathUtil2 sprite = new MathUtil2(Image.createImage(path));
            // Keeps the resource path the image was loaded from.
            sprite.text = path;
            return sprite;
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens a resource of the jar; null when it is missing. */
    public static InputStream getResourceStream(String path) {
        // Class.getResourceAsStream: a path with a leading '/' is taken from the jar root, others
        // relative to this package.
        return MathUtil2.class.getResourceAsStream(path);
    }

    public static int getWidth(Image image) {
        return image == null ? 0 : image.getWidth();
    }

    public static int getHeight(Image image) {
        return image == null ? 0 : image.getHeight();
    }

    /** The number in a resource name such as "/eff/g12.png"; 0 when it holds none. */
    public static int idOf(String name) {
        if (name == null) {
            return 0;
        }
        int id = 0;
        boolean found = false;
        // Only the first run of digits counts: "/eff/g12.png" gives 12, "a1b2" gives 1.
        for (int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (c >= '0' && c <= '9') {
                id = id * 10 + (c - '0');
                found = true;
            } else if (found) {
                break;
            }
        }
        return id;
    }

    /** The low 16 bits of a value, as stored in a short. */
    public static int pack(int value) {
        // The sign is dropped: -1 gives 65535.
        return value & 0xFFFF;
    }
    public Object label;
}
