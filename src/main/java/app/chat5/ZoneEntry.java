/*
 * Holds one zone record: its number, a rank, a start and end offset, and a display label, all set
 * once by the constructor.
 */
package app.chat5;

public final class ZoneEntry {
    int number;
    int rank;
    int startOffset;
    int endOffset;
    public String label;

    public ZoneEntry(final int number, final int rank, final int startOffset, final int endOffset, final String label) {
        this.number = number;
        this.rank = rank;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.label = label;
    }
}
