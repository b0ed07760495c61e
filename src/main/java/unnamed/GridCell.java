/*
 * Mutable record of a tick, key code, modifier and flag byte, with public fields.
 */
package unnamed;

public final class GridCell {
    public int tick;
    public short keyCode;
    public short modifier;
    public byte flags;

    public GridCell() {
    }

    /**
     * Casts keep only low bits, so flags 0x1FF is stored as byte -1.
     */
    public GridCell(short keyCode, int tick, int modifier, int flags) {
        this.keyCode = keyCode;
        this.tick = tick;
        this.modifier = (short) modifier;
        this.flags = (byte) flags;
    }
}
