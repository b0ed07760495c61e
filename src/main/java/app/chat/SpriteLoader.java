package app.chat;

public class SpriteLoader {
    public static void load(int a0) {}
}
