package app.chat;

public class Draw {
    public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static int lockImage;
    public static int wrap(int a0, int a1, boolean a2) { return 0; }
    public static void drawBox(Canvas a0, int a1, int a2, int a3, int a4, byte a5) {}
}
