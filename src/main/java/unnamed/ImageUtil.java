package unnamed;

import javax.microedition.lcdui.Image;

public class ImageUtil {
    public ImageUtil() {}
    public static int getHeight(Image p0) { return 0; }
    public static int getWidth(Image p0) { return 0; }
}
