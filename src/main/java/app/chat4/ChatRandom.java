package app.chat4;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Random numbers for the effects and the bot, stored records (account, tutorial progress),
 * resources of the jar, and the touch events the input thread hands on.
 */
public class ChatRandom {

    /** A number from min to max - 1. */
    public static int nextInt(int min, int max) {
        return MathUtil.nextInt(min, max);
    }

    /** A number from 0 to n - 1. */
    public static int nextInt(int n) {
        return MathUtil.random(n);
    }

    public static int nextInRange(int min, int max) {
        return nextInt(min, max);
    }

    public static int randomRange(int min, int max) {
        return nextInt(min, max);
    }

    public static int nextRange(int min, int max) {
        return nextInt(min, max);
    }

    public static int randomInt(int n) {
        return nextInt(n);
    }

    /** A number from -n to n. */
    public static int nextOffset(int n) {
        // The upper bound of nextInt is exclusive, hence n + 1: nextOffset(3) gives -3 to 3.
        return nextInt(-n, n + 1);
    }

    /** 0 with a chance of one in n. */
    public static int roll(int n) {
        return nextInt(n);
    }

    /** A number from 0 to n - 1, spread on both sides of 0. */
    public static int scale(int n) {
        // For n = 5 the result is -2 to 2; for n = 4 it is -2 to 1.
        return nextInt(n) - n / 2;
    }

    public static int abs(int v) {
        return MathUtil.abs(v);
    }

    public static int isClose(int v) {
        return MathUtil.abs(v);
    }

    /** Puts the entries of parts in a random order. */
    public static void pickRandom(Object[] parts) {
        // Fisher–Yates shuffle. j is drawn from 0..i with i included, so an entry may stay where
        // it is. With a uniform nextInt every order is equally likely.
        for (int i = parts.length - 1; i > 0; --i) {
            int j = nextInt(i + 1);
            Object t = parts[i];
            parts[i] = parts[j];
            parts[j] = t;
        }
    }

    /** The stored record of that name, or null. */
    public static byte[] lookup(String name) {
        return MathUtil.getBytes(name);
    }

    public static byte[] chatCommand(String name) {
        return lookup(name);
    }

    /** Stores record number id (1: tutorial step, 2: tutorial marks). */
    public static void send(byte id, byte[] data) {
        // The record name is "data" plus the id in decimal: id 1 is stored as "data1".
        MathUtil.putBytes("data" + id, data);
    }

    /** A resource of the jar, else a record stored under that name, else null. */
    public static byte[] readResource(String name) {
        try {
            // Names are looked up from the jar root, because "/" is put in front.
            InputStream in = ChatRandom.class.getResourceAsStream("/" + name);
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[512];
                int n;
                // With a non-empty buffer, read never returns 0, so the loop stops only at the end
                // of the stream (-1).
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                return out.toByteArray();
            }
        } catch (Exception e) {
        }
        return MathUtil.getBytes(name);
    }

    /** A tap at x, y: press then release. */
    public static void handlePress(int kind, int x, int y) {
        GameSession.onCellChanged(x, y);
        GameSession.onPanelMove(x, y);
    }

    public static void handleDrag(int x, int y, int step) {
        GameSession.onPointerMove(x, y);
    }
}
