package app.chat;

/** How the message dialog shows its content. */
public class DisplayMode {
    /**
     * DisplayMode has no fields, so modes can only be told apart by identity.
     */
    public static final DisplayMode INITIAL = new DisplayMode();
}
