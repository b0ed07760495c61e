package app.chat4;

public final class CellData {
    public int value;
    public short count;
    public short level;
    public byte flags;

    /**
     * Constructor mặc định.
     */
    public CellData() {}

    /**
     * Constructor với tham số được chỉ định.
     */
    public CellData(short count, int value, int level, int flags) {
        // level and flags are narrowed by casts, so flags 256 becomes 0.
        this.count = count;
        this.value = value;
        this.level = (short) level;
        this.flags = (byte) flags;
    }
}
