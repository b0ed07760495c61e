package app.chat;

public class Flags {
    public static int headerCount;
    public static boolean toggleState;
    public static void showMenuSelection() {}
    public static int active;
}
