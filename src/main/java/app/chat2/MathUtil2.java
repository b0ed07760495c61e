package app.chat2;

public class MathUtil2 {
    public int chatCommand;
    public byte[] data;
    public int image;
    public int index;
    public int sprite;
    public String text;
    public int version;

    public static MathUtil2 loadImage(String a0) {
        return null;
    }

    public static int loadResource(String a0) {
        return 0;
    }

    public static void openResource(String a0) {
    }

    public static int Flags(int a0) {
        return 0;
    }
    public static int abs(int a0) {
        return 0;
    }
    public static void cellSize(int a0) {
    }
    public static int chatCommand(int a0) {
        return 0;
    }
    public static int divide(int a0) {
        return 0;
    }
    public static int getHeight(int a0) {
        return 0;
    }
    public static int getWidth(int a0) {
        return 0;
    }
    public static int half(int a0) {
        return 0;
    }
    public static int idOf(int a0) {
        return 0;
    }
    public static int random(int a0) {
        return 0;
    }
}
