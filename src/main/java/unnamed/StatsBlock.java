/*
 * Describes a row and column range with counts and items.
 */
package unnamed;

public final class StatsBlock {
    public short colStart;
    public short rowStart;
    public short rowEnd;
    public short colEnd;
    public short colCount;
    public short rowCount;
    public int baseCount;
    public int totalCount;
    public Frame2[] items;
    public byte flagA;
    public byte flagB;
    
    /**
     * A positive Board.state.size overrides baseCount; size 0 with baseCount 12 returns 12.
     */
    public final int getCount() {
        return (Board.state.size > 0) ? Board.state.size : this.baseCount;
    }
}
