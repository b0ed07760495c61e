package app.chat;

import java.util.Random;

/** Random numbers and integer maths; sin and cos are scaled by 1024. */
public class MathUtil {
    private static Random random = new Random();

    /** A number in [0, n). */
    public static int nextInt(int n) {
        // Masking the sign bit keeps the remainder at 0 or above. An n of 0 or less gives 0.
        return n <= 0 ? 0 : (random.nextInt() & 0x7FFFFFFF) % n;
    }

    /** A number in [from, to). */
    public static int nextRange(int from, int to) {
        // If to is not above from, this gives from.
        return from + nextInt(to - from);
    }

    public static int abs(int n) {
        // Integer.MIN_VALUE has no positive counterpart and stays negative.
        return n < 0 ? -n : n;
    }

    /** sin of an angle in degrees, times 1024. */
    public static int sin(int degrees) {
        // The result is truncated toward zero: sin(30) gives 511, not 512, because the double is
        // just under 0.5.
        return (int) (Math.sin(Math.toRadians(degrees)) * 1024.0);
    }

    public static int cos(int degrees) {
        return (int) (Math.cos(Math.toRadians(degrees)) * 1024.0);
    }

    public static float sqrt(float f) {
        return (float) Math.sqrt(f);
    }

    /** Puts the array in a random order, in place. */
    public static void shuffle(Object[] items) {
        // Each slot, from the last one down, swaps with a random slot at or below it.
        for (int i = items.length - 1; i > 0; i--) {
            int j = nextInt(i + 1);
            Object t = items[i];
            items[i] = items[j];
            items[j] = t;
        }
    }

    /** A key at a cell: sent as a PAIR (row, col). */
    public static void sendKey(int key, int row, int col) {
        // row and col are cut to one byte each, so 300 is sent as 44.
        PacketSender.getInstance().sendQuery((byte) row, (byte) col);
    }

    /** An action at a point: sent as an ACTION (x, y, value). */
    public static void sendAt(int x, int y, int value) {
        // x is cut to a short, and y and value to one byte each.
        PacketSender.getInstance().sendUse((short) x, (byte) y, (byte) value);
    }

    private static final java.util.Random RANDOM = new java.util.Random();

    /** A random number from min up to, not including, max (randomInt(0, 5) is one of five balls). */
    public static int randomInt(int min, int max) {
        // If max is not above min, this returns min. randomInt(0, 5) returns a value from 0 to 4.
        return max <= min ? min : min + RANDOM.nextInt(max - min);
    }
}
