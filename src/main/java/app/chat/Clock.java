package app.chat;

public class Clock {
    public static void log(String a0) {}
    public static int nowSeconds() { return 0; }
    public static int tickCount;
    public static int lastTickTime;
    public static int now() { return 0; }
    public static int currentMillis() { return 0; }
    public static boolean millis() { return false; }
    public static int newByteCube(int a0, int a1, int a2) { return 0; }
    public static int newByteGrid(int a0, int a1) { return 0; }
    public static int getDateText() { return 0; }
    public static int getTimeText() { return 0; }
    public static int servers;
    public static int isRunning;
    public static int newIntArray2D(int a0, int a1) { return 0; }
}
