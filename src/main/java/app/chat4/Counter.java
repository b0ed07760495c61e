package app.chat4;

/** A running count (frames behind, retries); textFont is the style of the counter texts. */
public class Counter {
    public static TextRenderer textFont = TextRenderer.defaultFont;
    public static int value;
    public int count;

    /**
     * Returns this object's own count, not the shared static value.
     */
    public int getValue() {
        return this.count;
    }
}
