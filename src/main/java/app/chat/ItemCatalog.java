package app.chat;

import java.util.Hashtable;

/** The item templates known to the client, and the own inventory. */
public class ItemCatalog extends ItemInfo {
    public static CommandList inventory = new CommandList("ItemCatalog inventory");
    public static Hashtable templates = new Hashtable();

    /** The template of an item id; null until the server has sent it. */
    public static ItemCatalog find(int itemId) {
        // Keyed by Integer; an id the server has not sent yet gives null, so callers must check.
        return (ItemCatalog) templates.get(new Integer(itemId));
    }

    /** Asks the server for a template it has not sent yet. */
    public static void request(int itemId) {
        // The id is cast to a byte, so only its low 8 bits are sent.
        PacketSender.getInstance().requestItemInfo((byte) 0, (byte) itemId);
    }
}
