package app.chat;

/** The sprite sheets of the monsters, by id, as slots. */
public class SpriteCache {
    public static Slot getSlot(int id) {
        // Each call builds a new Slot with flag byte 0. The id is narrowed to short, so ids
        // outside -32768..32767 wrap in the slot while ImageInfo.get still sees the full int.
        Slot slot = new Slot((short) id, (byte) 0);
        slot.image = ImageInfo.get(id).image;
        return slot;
    }
}
