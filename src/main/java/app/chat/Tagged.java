/*
 * Stores a kind, a level and a label as public mutable fields.
 */
package app.chat;

public final class Tagged {
    public byte kind, level;
    public String label;
    public Tagged(byte kind, byte level, String label) {
        this.kind = kind; this.level = level; this.label = label;
    }
}
