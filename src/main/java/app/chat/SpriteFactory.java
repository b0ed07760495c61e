package app.chat;

import java.util.Hashtable;

/** The sprite sheets by id ("/sprite/<id>.png"), each in a Slot2; missing ones are asked of the server. */
public class SpriteFactory {
    public static Hashtable slots = new Hashtable();

    public static Slot2 getSlot(short id) {
        Integer key = new Integer(id);
        Slot2 slot = (Slot2) slots.get(key);
        if (slot == null) {
            MathUtil2 image = MathUtil2.load("/sprite/" + id + ".png");
            if (image == null) {
                slot = new Slot2();
                PacketSender.getInstance().sendRequest((byte) 110, id);
            } else {
                image.id = id;
                slot = new Slot2(image);
            }
            slots.put(key, slot);
        }
        return slot;
    }

    /** An image the server sent for an id. */
    public static void put(short id, MathUtil2 image) {
        image.id = id;
        slots.put(new Integer(id), new Slot2(image));
    }
}
