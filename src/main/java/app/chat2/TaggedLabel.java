/*
 * Mutable holder of a label string with level and mode bytes, all public.
 */
package app.chat2;

public final class TaggedLabel {
    public byte level;
    public byte mode;
    public String label;

    public TaggedLabel(byte level, byte mode, String label) {
        this.level = level;
        this.mode = mode;
        this.label = label;
    }
}
