package app.chat;

public class Gravity {
    public static boolean isHeld() { return false; }
    public static int defaultGravity;
}
