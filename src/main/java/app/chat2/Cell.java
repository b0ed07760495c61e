/*
 * Holds one grid cell's item id, timer, level and count; the constructor narrows level to short
 * and count to byte.
 */
package app.chat2;

public final class Cell {
    public short itemId;
    public int timer;
    public short level;
    public byte count;

    public Cell() {}
    public Cell(short itemId, int timer, int level, int count) {
        this.itemId = itemId;
        this.timer = timer;
        this.level = (short) level;
        this.count = (byte) count;
    }

    public int col;
    public int tile;
    public int row;
}
