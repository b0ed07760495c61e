package app.chat;

/** Which object a sprite follows: its kind and id. */
public class TargetRef {
    public int type;
    public int index;

    public TargetRef(int type, int index) {
        this.type = type;
        this.index = index;
    }
}
