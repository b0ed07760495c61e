package app.chat;

public class Storage {
    /** Record 1 of the record store, or null when it has none. */
    public static byte[] load(String store) {
        // All reading is left to GameUtil.readBytes; this adds no check and no caching.
        return GameUtil.readBytes(store);
    }
}
