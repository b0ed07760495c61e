/*
 * Apart from the server table and a pending flag, these helpers keep no state. The three time
 * methods each read the system clock afresh on every call. The array makers return new zero-filled
 * arrays of the requested sizes.
 */
package app.chat5;

/**
 * The server table, time and logging, and array makers.
 */
public class GameUtil {
    public static String[][] serverTable;
    public static boolean pendingCheck;

    public static void log(String s) {
        System.out.println(s);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * A negative size throws NegativeArraySizeException, as any Java array creation does.
     */
    public static byte[][][] newArray3(int a, int b, int c) {
        return new byte[a][b][c];
    }

    public static byte[][] newArray2(int a, int b) {
        return new byte[a][b];
    }

    public static int[][] newGrid(int a, int b) {
        return new int[a][b];
    }
}
