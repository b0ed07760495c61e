package app.chat4;

/** The extra state of a sprite's action. */
public class AuxState {
    public byte kind;

    public AuxState(byte kind) {
        this.kind = kind;
    }
}
