package app.chat;

/** An item offered in a menu (type 4: a usable item, by itemId). */
public class ChatMenuOption extends ItemInfo {
    public static void chatCommand(byte a0, boolean a1) {}
    public String caption;
    public int quality;
    public int enabled;
}
