package app.chat5;

public class MathUtil {
    public static void prepareFrames(SpriteFrame[] a0) {}

    public static int randRange(int a0, int a1) { return 0; }

    public static int nextInt(int a0) { return 0; }

    public static int countOf(int a0) { return 0; }

    public static byte[] readResource(String a0) { return null; }

    public static int randomInt(int a0, int a1) { return 0; }

    public static void setCell(int a0, int a1, int a2) {}

    public static void setCellValue(int a0, int a1, int a2) {}

    public static int randomRange(int a0, int a1) { return 0; }

    public static int randomBetween(int a0, int a1) { return 0; }

    public static int randomIndex(int a0) { return 0; }

    public static void writeChunk(byte a0, byte[] a1) {}

    public static int sqrt(float a0) { return 0; }

    public static int randomRange2(int a0, int a1) { return 0; }

    public static int cosOf(int a0) { return 0; }

    public static int sinOf(int a0) { return 0; }

    public static int abs(int a0) { return 0; }

}
