package unnamed;

public class DialogContent {
    public DialogContent() {}
}
