/*
 * Holds static item lists and dialog strings for menu entries, plus per-entry grade, subtype, slot
 * and count fields. find walks the entries list in order and returns the first entry whose id
 * matches. It returns null when the list is unset or nothing matches. request asks the shared
 * sender for item info on an id.
 */
package app.chat5;

public class EntryRegistry extends MenuEntry {
    public static CommandList entries;




    public static ChatMessageStore equipped;

    public int grade;

    public int subType;

    public int slot;

    public static CommandList inventory;


    public int count;

    /** The inventory entry with the item id, or null. */
    public static EntryRegistry find(int id) {
        if (entries == null) return null;
        for (int i = 0; i < entries.size(); i++) {
            // Every element of entries must be an EntryRegistry, or this cast throws.
            EntryRegistry e = (EntryRegistry) entries.get(i);
            if (e.id == id) return e;
        }
        return null;
    }

    public static void request(int id) {
        // The cast keeps only the low 8 bits of the id, so 200 is sent as -56.
        ChatConnection.getSender().requestItemInfo((byte) 0, (byte) id);
    }

    public static int x;

    public static int promptPrefix;

    public static int confirmTitle;

    public static String confirmText = "Xác nhận?";

    public static String dialogPrefix = "";

    public static int clearTitle;

    public static String exitTitle = "Thoát";

    public static int U;

}
