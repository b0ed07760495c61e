package app.chat2;

public class Keyboard {
    public static boolean qwerty;

    /** The input mode of the keys: 0 keypad, 1 letters. */
    public static int mode;

    public static void setMode(int m) {
        mode = m;
    }

    /**
     * Each object has its own key code, while mode and qwerty are shared.
     */
    public int keyCode;
}
