package app.chat;

public class ChatWindow extends BaseDialog {
    public Object pageBody;
    public int showServerMessage(String a0, String a1, String a2, byte a3, boolean a4) { return 0; }
    public int rebuildMenu() { return 0; }
    public void getPage(String a0, ListItem a1, boolean a2, String a3) {}
    public int openChat(int a0, String a1, String a2, byte a3, boolean a4) { return 0; }
}
