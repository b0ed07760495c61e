package app.chat2;

public class DrawUtil {
    public static MathUtil2 lockImage;

    public static int clamp(int a0, int a1, boolean a2) {
        return 0;
    }

    public static void drawBackground(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
    }

    public static void drawRow(Graphics a0, int a1, int a2, int a3, int a4, byte a5) {
    }
}
