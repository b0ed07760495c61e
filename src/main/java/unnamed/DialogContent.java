package unnamed;

/** The message that a dialog shows: a MapWalker under its builder's name. */
public class DialogContent extends MapWalker {
    public DialogContent() {}
}
