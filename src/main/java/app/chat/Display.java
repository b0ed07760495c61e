package app.chat;

public class Display {
    public static PageState scroller = new PageState();
    public static void getSender() {}
    public static void refreshMenu() {}
}
