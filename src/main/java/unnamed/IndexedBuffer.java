/*
 * Mutable holder of public fields: a code and flags fixed at construction, an offset/length range
 * set together by setRange, empty key and value arrays, and an optional listener.
 */
package unnamed;

public final class IndexedBuffer {
    public short code;
    public byte flags;
    public int offset, length;
    /**
     * Both arrays start empty rather than null, so their length can be read before anything fills
     * them.
     */
    public int[] keys = new int[0], values = new int[0];
    public RangeCallback listener;

    /**
     * Leaves listener null.
     */
    public IndexedBuffer(short code, byte flags) {
        this.code = code;
        this.flags = flags;
    }

    public IndexedBuffer(short code, byte flags, RangeCallback listener) {
        this.code = code;
        this.flags = flags;
        this.listener = listener;
    }

    public final void setRange(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
    public int frame;
    public int frameIndex;
    public MathUtil2 source;
}
