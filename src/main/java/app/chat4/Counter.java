package app.chat4;

public class Counter {
    public static TextRenderer textFont;
    public static int value;
    public boolean getValue() {
        return false;
    }
}
