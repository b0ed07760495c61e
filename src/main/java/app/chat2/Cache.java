package app.chat2;

/**
 * The images and data kept in memory; clearing it frees them to be loaded again.
 */
public class Cache {
    private static Cache instance;

    public static Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    public void clear() {
        // ImageCache.cache may not exist yet; in that case only the effect cache is expired.
        if (ImageCache.cache != null) {
            ImageCache.cache.map.clear();
        }
        EffectPlayer.expireCache();
    }
}
