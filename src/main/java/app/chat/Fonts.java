package app.chat;

/** The text styles (TextDrawer) under the name these files use. */
public class Fonts extends TextDrawer {
    /**
     * The constructor is private, so no instances are made outside this class.
     */
    private Fonts() {
        super(0, 0, 0);
    }
}
