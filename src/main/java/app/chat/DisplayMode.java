package app.chat;

public class DisplayMode {
    public static DisplayMode INITIAL;
}
