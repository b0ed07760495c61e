package app.chat4;

import java.util.Random;

import javax.microedition.rms.RecordStore;

/** Small numeric helpers and the record-store access the settings use. */
public class MathUtil {
    private static final Random RANDOM = new Random();
    /** sin of 0..90 degrees, scaled by 1024. */
    private static final short[] SIN = new short[91];

    static {
        // Built once from the series sin x = x - x^3/6 + x^5/120 - x^7/5040, in fixed point.
        for (int d = 0; d <= 90; ++d) {
            // Degrees to radians: 90 gives about 1.5708.
            double x = d * 3.141592653589793 / 180.0;
            double x2 = x * x;
            // The series in nested form; adding 0.5 makes the cast round to nearest. At 90 degrees
            // the series gives about 0.99984, so 1023.84 + 0.5 stores 1024; at 30 degrees it
            // stores 512.
            SIN[d] = (short) (1024.0 * x * (1 - x2 / 6 * (1 - x2 / 20 * (1 - x2 / 42))) + 0.5);
        }
    }

    /** The bytes of record 1 of the named store, or null when there are none. */
    public static byte[] getBytes(String name) {
        RecordStore store = null;
        try {
            // Opened without create, so a missing store throws and the method returns null.
            store = lib.RecordStore.epenRecordStore(name, false);
            // RMS record ids start at 1, and only that first record is ever used.
            return store.getNumRecords() > 0 ? store.getRecord(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, the returns included, so the store is never left open.
            close(store);
        }
    }

    /** Stores data as record 1 of the named store, creating it when needed. */
    public static void putBytes(String name, byte[] data) {
        RecordStore store = null;
        try {
            // Opened with create, so the first save makes the store.
            store = lib.RecordStore.epenRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            // A failed save is only logged; the caller is not told.
            Clock.log("putBytes " + name + " " + e);
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    /**
     * Newton's method on ints, giving the floor of the root. It stops once the estimate no longer
     * falls. For 10 the estimates run 10, 5, 3, 3, and it returns 3. Zero and negatives give 0.
     */
    public static int sqrt(int v) {
        if (v <= 0) {
            return 0;
        }
        int r = v;
        int prev;
        do {
            prev = r;
            r = (r + v / r) / 2;
        } while (r < prev);
        return prev;
    }

    public static float sqrt(float v) {
        if (v <= 0f) {
            return 0f;
        }
        // Starts at v / 2 above 1, else at 1, then takes a fixed 20 steps with no convergence
        // test.
        float r = v > 1f ? v / 2f : 1f;
        for (int i = 0; i < 20; ++i) {
            r = (r + v / r) / 2f;
        }
        return r;
    }

    /** sin of an angle in degrees, scaled by 1024. */
    public static int sin(int degrees) {
        // Java's % keeps the sign, so negative angles are shifted up. For -30 that gives 330,
        // which returns -SIN[30] = -512.
        int d = degrees % 360;
        if (d < 0) {
            d += 360;
        }
        if (d <= 90) {
            return SIN[d];
        }
        if (d <= 180) {
            return SIN[180 - d];
        }
        if (d <= 270) {
            return -SIN[d - 180];
        }
        return -SIN[360 - d];
    }

    public static int cos(int degrees) {
        // cos a = sin(a + 90): cos 0 reads SIN[90] = 1024.
        return sin(degrees + 90);
    }

    /** A number from 0 to n - 1. */
    public static int random(int n) {
        // >>> 1 clears the sign bit, so the remainder is never negative; n of 0 or below gives 0.
        return n <= 0 ? 0 : (RANDOM.nextInt() >>> 1) % n;
    }

    /** A number from min to max - 1. */
    public static int nextInt(int min, int max) {
        // An empty or reversed range gives min.
        return max <= min ? min : min + random(max - min);
    }
}
