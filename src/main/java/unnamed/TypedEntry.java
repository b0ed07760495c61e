/*
 * Plain holder pairing a byte type and level with a text label, all public and reassignable.
 */
package unnamed;

public final class TypedEntry {
    public byte type;
    public byte level;
    public String label;

    public TypedEntry(byte type, byte level, String label) {
        this.type = type;
        this.level = level;
        this.label = label;
    }
}
