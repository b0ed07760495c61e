package app.chat;

public class MapCache {
    /** Drops every cached image, so they load again. */
    public static void clearAll() {
        SpriteFactory.slots.clear();
        FrameRegistry.frames.clear();
        ImageInfo.cache.clear();
    }
}
