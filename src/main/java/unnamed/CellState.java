/*
 * Plain mutable holder of two short fields and one byte field.
 */
package unnamed;

public final class CellState {
    public short x;
    public short name;
    public byte y;
}
