package app.chat;

public class ChatPacket {
    public static int defaultStyle;
    public TileSprite chatLongValue;
    public int itemId;
    public byte kind;
    public String label;
    public int slot;
    public int style;

    /** An item the message dialog shows in the tab menu (item detail). */
    public ChatPacket(int itemId, byte kind, String label, int slot, int style) {
        // Stores every argument as given, without checks.
        this.itemId = itemId;
        this.kind = kind;
        this.label = label;
        this.slot = slot;
        this.style = style;
    }
}
