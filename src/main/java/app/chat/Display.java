package app.chat;

public class Display {
    public static Object scroller;
    public static void getSender() {}
    public static void refreshMenu() {}
}
