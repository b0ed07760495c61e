package app.chat2;

public class SpriteCache {

    public static MathUtil2 get(boolean a0) {
        return null;
    }

    public static MathUtil2 get(boolean a0) {
        return null;
    }
}
