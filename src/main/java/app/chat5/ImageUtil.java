package app.chat5;

public class ImageUtil {
    public static int getHeight(int a0) { return 0; }

    public static int getWidth(int a0) { return 0; }

}
