package app.chat;

public class BuffManager {
    public static void refresh() {}
}
