/*
 * Pairs a text string with a byte kind; the constructor is package-private.
 */
package app.chat2;

public final class Token {
    public String text;
    public byte kind;

    Token(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }
}
