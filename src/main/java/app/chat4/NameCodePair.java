/*
 * Pairs a text string with a byte code, both stored as given.
 */
package app.chat4;

public final class NameCodePair {
    public String text;
    public byte code;

    public NameCodePair(String text, byte code) {
        this.text = text;
        this.code = code;
    }
}
