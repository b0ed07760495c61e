package app.chat;

/** Button looks: the compact one of the lottery's sprite buttons. */
public class Styles {
    /**
     * Shared by all callers, and null until something assigns it.
     */
    public static IconSprite compactStyle;
}
