/*
 * Mutable record pairing a label with byte level and priority, set at construction.
 */
package app.chat3;

public final class TagEntry {

    public byte level;
    public byte priority;
    public String label;

    public TagEntry(byte level, byte priority, String label) {
        this.level = level;
        this.priority = priority;
        this.label = label;
    }
}
