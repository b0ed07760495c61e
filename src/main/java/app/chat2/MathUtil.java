package app.chat2;

public class MathUtil {
    public static boolean chatPanelEntry;
    public static int loginMode;

    public static int abs(int a0) {
        return 0;
    }

    public static int chatCommand(String a0) {
        return 0;
    }

    public int cos(int a0) {
        return 0;
    }

    public static void dispatch(int a0, int a1, int a2) {
    }

    public static void dispatchPending(int a0, int a1, int a2) {
    }

    public static int getTimer(int a0) {
        return 0;
    }

    public static int random(int a0) {
        return 0;
    }

    public static int random(int a0, int a1) {
        return 0;
    }

    public static void randomBetween(int a0, int a1) {
    }

    public static int randomInt(int a0) {
        return 0;
    }

    public static int randomInt(int a0, int a1) {
        return 0;
    }

    public static int randomIntInclusive(int a0, int a1) {
        return 0;
    }

    public static int randomOffset(int a0) {
        return 0;
    }

    public static int randomRange(int a0, int a1) {
        return 0;
    }

    public static void saveRecord(byte a0, byte[] a1) {
    }

    public static int scaled(int a0) {
        return 0;
    }

    public int sin(int a0) {
        return 0;
    }

    public static int sqrt(float a0) {
        return 0;
    }

    public static int writeRaw(byte a0, byte[] a1) {
        return 0;
    }

    public static byte[] loadResource(String a0) {
        return null;
    }

    public static int randomBelow(int a0) {
        return 0;
    }
}
