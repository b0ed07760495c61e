package app.chat;

/**
 * This class only clears three shared caches together. It keeps no state of its own.
 */
public class MapCache {
    /** Drops every cached image, so they load again. */
    public static void clearAll() {
        ImageCache.entries.map.clear();
        FrameRegistry.frames.clear();
        ImageInfo.cache.clear();
    }
}
