/*
 * Mutable holder for a frame's flags and kind, plus a count, an offset, two int arrays and
 * optional auxiliary state, all public for callers to read and write directly.
 */
package app.chat3;

public final class FrameState {

    public short flags;
    public byte kind;

    public int count;
    public int offset;
    /**
     * Both arrays start empty rather than null, so reading their length is valid before
     * assignment.
     */
    public int[] values = new int[0];
    public int[] indexes = new int[0];
    public AuxState extra;

    /**
     * Leaves extra null.
     */
    public FrameState(short flags, byte kind) {
        this.flags = flags;
        this.kind = kind;
    }

    public FrameState(short flags, byte kind, AuxState extra) {
        this.flags = flags;
        this.kind = kind;
        this.extra = extra;
    }

    public final void setCountAndOffset(int count, int offset) {
        this.count = count;
        this.offset = offset;
    }
   // members the callers use
   public AuxState state;
   public int targetId;
   public int targetKind;
}
