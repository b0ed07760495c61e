package app.chat2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Random numbers, integer trigonometry (scaled by 1024), timers, and raw records and frames.
 */
public class MathUtil {
    /** Set while the client logs in again by itself after a disconnect. */
    public static boolean chatPanelEntry;
    /** The login type sent with LOGIN. */
    public static int loginMode;
    private static final Random rnd = new Random();

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    /** 0 to n-1; 0 when n is not positive. */
    public static int random(int n) {
        // Masking the sign bit keeps the remainder non-negative, which Math.abs would not do for
        // Integer.MIN_VALUE.
        return n <= 0 ? 0 : (rnd.nextInt() & 0x7FFFFFFF) % n;
    }

    /** from to to-1. */
    public static int random(int from, int to) {
        // When to is not greater than from, the result is from, because random of a non-positive n
        // is 0.
        return from + random(to - from);
    }

    public static int randomBelow(int n) {
        return random(n);
    }

    public static int randomInt(int n) {
        return random(n);
    }

    public static int randomInt(int from, int to) {
        return random(from, to);
    }

    public static int randomRange(int from, int to) {
        return random(from, to);
    }

    public static int randomBetween(int from, int to) {
        return random(from, to);
    }

    /** from to to, both included. */
    public static int randomIntInclusive(int from, int to) {
        return random(from, to + 1);
    }

    /** -n to n. */
    public static int randomOffset(int n) {
        return random(-n, n + 1);
    }

    public static float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    /** cos of an angle in degrees, times 1024. */
    public static int cos(int degrees) {
        // The cast truncates toward zero. cos(60) is 512, but sin(30) gives 511 because
        // 0.49999999999999994 × 1024 is just under 512.
        return (int) (Math.cos(Math.toRadians(degrees)) * 1024);
    }

    /** sin of an angle in degrees, times 1024. */
    public static int sin(int degrees) {
        return (int) (Math.sin(Math.toRadians(degrees)) * 1024);
    }

    /** 0 once every period frames. */
    public static int getTimer(int period) {
        // With period 4, this returns 0 on frames 0, 4, 8 and so on.
        return period <= 0 ? 0 : GameClient2.frameCounter % period;
    }

    /** A length in pixels of the zoomed screen. */
    public static int scaled(int v) {
        return v * Graphics.scale;
    }

    /** Saves data in the record of the given number (1: the tutorial progress). */
    public static void saveRecord(byte id, byte[] data) {
        // The record name is "data" plus the decimal id, so id 1 is "data1", the name the tutorial
        // progress is read back from.
        Utils.saveRecord("data" + id, data);
    }

    /** Sends a frame that was already written: command and payload. */
    public static void writeRaw(byte cmd, byte[] payload) {
        Connection.getInstance().sendFrame(cmd, payload);
    }

    /** The bytes of a resource of the jar, or null. */
    public static byte[] loadResource(String name) {
        try {
            // getResourceAsStream on a class resolves a bare name inside this package, so the
            // slash is added to make the path start at the jar's root.
            InputStream in = MathUtil.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at the end of the stream. With a 1024-byte buffer it never returns
            // 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static void dispatch(int x, int y, int value) {
    }

    public static void dispatchPending(int kind, int x, int y) {
    }
}
