package unnamed;

import java.util.Random;
import javax.microedition.rms.RecordStore;

/**
 * Random numbers, small integer maths and the record stores the client keeps its settings in.
 * A setting is the first record of a store named after it; the numbered records live in the
 * store "MainHelp" (record 1 is the tutorial's progress).
 */
public class MathUtil {
    private static Random rnd = new Random();

    public MathUtil() {
    }

    /** The first record of the store name, or null when there is none. */
    public static byte[] getBytes(String name) {
        RecordStore rs = null;
        try {
            // Opened with false here; only the writing calls pass true.
            rs = lib.RecordStore.apenRecordStore(name, false);
            // Record ids start at 1; an empty store gives null, not an empty array.
            return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early return above.
            close(rs);
        }
    }

    public static byte[] getProperty(String name) {
        return getBytes(name);
    }

    public static byte[] lookup(String name) {
        return getBytes(name);
    }

    public static byte[] readRecord(String name) {
        return getBytes(name);
    }

    /** Stores data as the first record of the store name. */
    public static void saveBytes(String name, byte[] data) {
        RecordStore rs = null;
        try {
            // Errors, such as a null data array, are swallowed; the caller cannot tell the save
            // failed.
            rs = lib.RecordStore.apenRecordStore(name, true);
            if (rs.getNumRecords() > 0)
                rs.setRecord(1, data, 0, data.length);
            else
                rs.addRecord(data, 0, data.length);
        } catch (Exception e) {
        } finally {
            close(rs);
        }
    }

    /** Stores data as record id of the store "MainHelp", adding records up to id as needed. */
    public static int saveRecord(byte id, byte[] data) {
        RecordStore rs = null;
        try {
            rs = lib.RecordStore.apenRecordStore("MainHelp", true);
            // Pads with empty records so that id exists before it is set; id is at most 127.
            while (rs.getNumRecords() < id)
                rs.addRecord(new byte[0], 0, 0);
            // An id of 0 or below throws here and is swallowed, leaving the store unchanged.
            rs.setRecord(id, data, 0, data.length);
        } catch (Exception e) {
        } finally {
            close(rs);
        }
        // Always returns 0, whether the save worked or not.
        return 0;
    }

    private static void close(RecordStore rs) {
        try {
            if (rs != null)
                rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static int abs(int n) {
        // -2147483648 comes back unchanged, as its negation overflows int.
        return n < 0 ? -n : n;
    }

    /** The distance of n from 0, for "near" tests such as isNear(a - b) < 10. */
    public static int isNear(int n) {
        return abs(n);
    }

    /** Keeps n within 0..max; with wrap, a step past either end comes round to the other. */
    public static int clamp(int n, int max, boolean wrap) {
        // Only one end is swapped, not a modulo: clamp(7, 4, true) is 0, clamp(-1, 4, true) is 4.
        if (n < 0)
            return wrap ? max : 0;
        if (n > max)
            return wrap ? 0 : max;
        return n;
    }

    /** A number from 0 to n - 1. */
    public static int random(int n) {
        // The mask clears the sign bit so the remainder is never negative; n of 0 or below gives
        // 0.
        return n <= 0 ? 0 : (rnd.nextInt() & 0x7fffffff) % n;
    }

    public static int nextInt(int n) {
        return random(n);
    }

    public static int randomIndex(int n) {
        return random(n);
    }

    public static int roll(int n) {
        return random(n);
    }

    public static int rollBelow(int n) {
        return random(n);
    }

    /** A number from a to b - 1. */
    public static int randomRange(int a, int b) {
        // With b not above a the range is empty and a comes back.
        return a + random(b - a);
    }

    public static int rollRange(int a, int b) {
        return randomRange(a, b);
    }

    public static byte random(int a, int b) {
        // The cast keeps the low eight bits, so results outside -128..127 change value.
        return (byte) randomRange(a, b);
    }

    public static int randomInt(int a, int b) {
        return randomRange(a, b);
    }

    /** A number from a to b - 1 with a random sign. */
    public static int randomOffset(int a, int b) {
        int n = randomRange(a, b);
        return random(2) == 0 ? n : -n;
    }

    /** Frames count down in steps of 1; zero means the step is due. */
    public static int mod(int n) {
        // Positive n gives its parity: 3 gives 1, 4 gives 0; zero and below give 0.
        return n <= 0 ? 0 : n % 2;
    }

    /** Sine and cosine of an angle in degrees, times 1024. */
    public static int sin(int deg) {
        // Truncated toward zero: sin(90) is 1024, sin(30) is 511 because of rounding in the
        // double.
        return (int) (Math.sin(Math.toRadians(deg)) * 1024);
    }

    public static int cos(int deg) {
        return (int) (Math.cos(Math.toRadians(deg)) * 1024);
    }

    public static int sqrt(float n) {
        // The root is truncated: sqrt(10) is 3.
        return n <= 0 ? 0 : (int) Math.sqrt(n);
    }

    public static void prepareFrames(Frame2[] frames) {
    }

    public static void setRange(int a, int b, int c) {
    }

    public static void schedule(int a, int b, int c) {
    }
}
