package app.chat3;

public class ChatCommandMenu extends BaseChatPanel {
   public int configure(String a0, MenuItem a1, int a2, int a3, int a4, int a5) { return 0; }

}
