package app.chat2;

public class Keyboard {
    public static boolean qwerty;

    public static void setMode(int a0) {
    }

    public int keyCode;
}
