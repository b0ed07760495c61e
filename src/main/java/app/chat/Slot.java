/*
 * Holds a mutable record with all fields public, set directly or through the constructors and
 * setBounds.
 */
package app.chat;

public final class Slot {
    public short tag;
    public byte flag;
    public SlotLink link;
    public MathUtil2 image;
    public int token;
    public int row;
    public AuxState cmdListName;
    public int start, end;
    /**
     * Both arrays start empty rather than null, so their length can be read without a null check.
     */
    public int[] values = new int[0];
    public int[] indices = new int[0];

    /**
     * Leaves link null.
     */
    public Slot(short tag, byte flag) {
        this.tag = tag; this.flag = flag;
    }
    public Slot(short tag, byte flag, SlotLink link) {
        this.tag = tag; this.flag = flag; this.link = link;
    }
    public final void setBounds(int start, int end) {
        this.start = start; this.end = end;
    }
}
