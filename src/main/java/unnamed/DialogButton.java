package unnamed;

public class DialogButton {
    public DialogButton() {}
}
