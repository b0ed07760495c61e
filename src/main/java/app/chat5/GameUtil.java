package app.chat5;

public class GameUtil {
    public static void log(String a0) {}

    public static long currentTime() { return 0; }

    public static int nowMillis() { return 0; }

    public static long currentTimeMillis() { return 0; }

    public static byte[][][] newArray3(int a0, int a1, int a2) { return null; }

    public static byte[][] newArray2(int a0, int a1) { return null; }

    public static int[][] newGrid(int a0, int a1) { return null; }

    public static String[][] serverTable;

    public static boolean pendingCheck;

}
