/*
 * Mutable holder of two int arrays, a short code, a byte flag, an AuxState payload and a
 * count/index pair. Both constructors start the arrays empty, not null; only the three-argument
 * one sets payload, so the other leaves it null.
 */
package app.chat4;

public final class IndexedBuffer {
    public int[] values;
    public AuxState payload;
    public int[] extraValues;
    public short shortCode;
    public byte byteFlag;
    public int count;
    public int index;

    public IndexedBuffer(short trieType,
                         byte throwJoin,
                         AuxState uniquePairs) {
        this.values = new int[0];
        this.extraValues = new int[0];
        this.shortCode = trieType;
        this.byteFlag = throwJoin;
        this.payload = uniquePairs;
    }

    public IndexedBuffer(short trieType,
                         byte throwJoin) {
        this.values = new int[0];
        this.extraValues = new int[0];
        this.shortCode = trieType;
        this.byteFlag = throwJoin;
    }

    /**
     * Sets count and index together; nothing checks them against either array's length.
     */
    public final void setRange(int count, int index) {
        this.count = count;
        this.index = index;
    }

    public int type;
    public int id;
    public AuxState aux;
}
