package app.chat;

/** The sprite sheets by id, each in a Slot2, as the image cache holds them (the jar, else asked of the server: FETCH 110). */
public class SpriteFactory {

    public static Slot2 getSlot(short id) {
        // Never returns null: when the cache has no image, the caller gets an empty Slot2.
        MathUtil2 image = ImageCache.getImage(id, 110).hotkey;
        return image == null ? new Slot2() : new Slot2(image);
    }
}
