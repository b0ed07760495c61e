package app.chat5;

public class GameUtil {
    public static void log(String a0) {}

    public static int currentTime() { return 0; }

    public static int nowMillis() { return 0; }

    public static int currentTimeMillis() { return 0; }

    public static int newArray3(int a0, int a1, int a2) { return 0; }

    public static int newArray2(int a0, int a1) { return 0; }

    public static int newGrid(int a0, int a1) { return 0; }

    public static String[][] serverTable;

    public static boolean pendingCheck;

}
