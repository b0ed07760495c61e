package app.chat2;

/**
 * A message tab of the chat: its width, kind, title, owner id and colour.
 */
public class VectorMessage {
    /**
     * Shared white (0xFFFFFF) for all tabs; each message still carries its own colour field.
     */
    public static int defaultColor = 0xFFFFFF;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public MessageStyle chatLongValue;
    public int width;
    public byte kind;
    public String title;
    public int ownerId;
    public int color;

    /**
     * Stores the values exactly as passed; nothing is checked or copied.
     */
    public VectorMessage(int width, byte kind, String title, int ownerId, int color) {
        this.width = width;
        this.kind = kind;
        this.title = title;
        this.ownerId = ownerId;
        this.color = color;
    }
}
