package app.chat;

/** The look of the menu's back button. */
public class Anchor {
    /**
     * One sprite shared by every menu; null until it is assigned.
     */
    public static IconSprite BUTTON;
}
