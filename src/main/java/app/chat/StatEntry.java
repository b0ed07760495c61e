package app.chat;

/** One stat line of an item: its type, value and the most it can be. */
public class StatEntry {
    /**
     * Plain holder: every field starts at 0 and is set by whoever builds the entry.
     */
    public int type;
    public int value;
    public int maxValue;
}
