package app.chat;

public class SpriteCache {
    public static int getSlot(int a0) { return 0; }
}
