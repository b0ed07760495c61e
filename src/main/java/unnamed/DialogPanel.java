package unnamed;

public class DialogPanel {
    public DialogPanel() {}
}
