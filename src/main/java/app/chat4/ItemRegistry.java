/*
 * Maps a short id to an ItemSlot; getSlot returns null for every id.
 */
package app.chat4;

public class ItemRegistry {
    public static ItemSlot getSlot(short p0) {
        return null;
    }
}
