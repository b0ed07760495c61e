package app.chat;

public class BaseDialog extends LayoutBase {
    public int open(String a0, ListItem a1, boolean a2, String a3) { return 0; }
    public Object label;
}
