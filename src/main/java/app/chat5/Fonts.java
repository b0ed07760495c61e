package app.chat5;

/** The name some files use for TextRenderer. */
public class Fonts extends TextRenderer {
    /**
     * Private, so no Fonts is ever made; only the type name is used.
     */
    private Fonts() {
        super(0, 0);
    }


}
