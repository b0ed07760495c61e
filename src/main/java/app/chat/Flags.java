package app.chat;

public class Flags {
    public static int headerCount;
    public static int toggleState;
    public static void showMenuSelection() {}
    public static int active;
}
