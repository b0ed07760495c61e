package app.chat;

/** An item offered in a menu (type 4: a usable item, by itemId). */
public class ChatMenuOption extends ItemInfo {
}
