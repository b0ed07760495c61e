package app.chat5;

public class MathUtil2 {
    public static int openResource(String a0) { return 0; }

    public static int loadImage(String a0) { return 0; }

    public Object data;

    public static int loadResource(String a0) { return 0; }

    public javax.microedition.lcdui.Image display;

    public static int toTiles(int a0) { return 0; }

    public static int half(int a0) { return 0; }

    public static int abs(Object a0) { return 0; }

    public static int halfOf(Object a0) { return 0; }

    public static int toId(int a0) { return 0; }

}
