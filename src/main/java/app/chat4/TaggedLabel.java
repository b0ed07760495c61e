/*
 * Pairs two byte codes with a label string; the constructor sets all three, which stay publicly
 * writable.
 */
package app.chat4;

public final class TaggedLabel {
    public byte tag;
    public byte kind;
    public String label;

    public TaggedLabel(byte tag,
                       byte kind,
                       String label) {
        this.tag = tag;
        this.kind = kind;
        this.label = label;
    }
}
