/*
 * Holds a frame's version, kind, count/offset range, two int arrays and an optional
 * AnimationState, all public and mutable.
 */
package app.chat2;

public final class FrameHeader {
    public short version;
    public byte kind;
    public int count;
    public int offset;
    /**
     * Both arrays start empty rather than null; the two-argument constructor leaves anchor null.
     */
    public int[] indices = new int[0];
    public int[] values = new int[0];
    public AnimationState anchor;

    public FrameHeader(short version, byte kind) {
        this.version = version;
        this.kind = kind;
    }

    public FrameHeader(short version, byte kind, AnimationState anchor) {
        this.version = version;
        this.kind = kind;
        this.anchor = anchor;
    }

    public final void setRange(int count, int offset) {
        this.count = count;
        this.offset = offset;
    }
}
