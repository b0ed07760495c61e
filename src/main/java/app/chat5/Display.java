package app.chat5;

/** The name some files use for ChatConnection. */
public class Display extends ChatConnection {
    /**
     * Private, so no Display is ever made; only the type name is used.
     */
    private Display() {
        super(false);
    }
}
