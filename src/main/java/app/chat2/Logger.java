package app.chat2;

/**
 * Log lines, the clock in milliseconds, and the array makers of the decompiled code.
 */
public class Logger {
    public static boolean enabled;

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Reads the same wall clock as currentMillis, so the two can be used interchangeably.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static void log(String line) {
        System.out.println(line);
    }

    /**
     * Every inner array gets length b. A negative a or b throws NegativeArraySizeException.
     */
    public static byte[][] newBytes2(int a, int b) {
        return new byte[a][b];
    }

    public static byte[][][] newBytes3(int a, int b, int c) {
        return new byte[a][b][c];
    }

    public static int[][] newGrid(int a, int b) {
        return new int[a][b];
    }
}
