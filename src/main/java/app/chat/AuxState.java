package app.chat;

/** A small state shared by a creature and its targets: a style number. */
public class AuxState {
    /**
     * One instance can be held by many objects, and a change to style shows in all of them.
     */
    public byte style;

    public AuxState(byte style) {
        this.style = style;
    }
}
