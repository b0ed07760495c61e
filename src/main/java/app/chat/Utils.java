package app.chat;

public class Utils {
    public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static Object clamp(int a0, int a1, boolean a2) { return null; }
}
