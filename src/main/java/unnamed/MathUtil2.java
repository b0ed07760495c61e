package unnamed;

import javax.microedition.lcdui.Image;

public class MathUtil2 {
    public Image image;
    public MathUtil2() {}
    public static int getHeight(int p0) { return 0; }
    public static int getWidth(int p0) { return 0; }
    public static int heightOf(int p0) { return 0; }
    public static int random(int p0) { return 0; }
    public static int sqrt(int p0) { return 0; }
    public static int widthOf(int p0) { return 0; }
}
