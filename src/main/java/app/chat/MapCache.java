package app.chat;

public class MapCache {
    public static void clearAll() {}
}
