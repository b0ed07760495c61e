package app.chat;

public class DisplayMode {
    public static int INITIAL;
}
