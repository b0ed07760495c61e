package app.chat4;

/** The text styles under the name the chat and trade screens use for them. */
public class Fonts extends TextRenderer {
    public Fonts(javax.microedition.lcdui.Font midpFont, int color) {
        super(midpFont, color);
    }
}
