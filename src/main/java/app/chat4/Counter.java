package app.chat4;

public class Counter {
    public static Object textFont;
    public static int value;
}
