package app.chat3;

public class MenuDialog extends BaseChatPanel {
   public void setInfo(String[] a0, MenuItem a1, short a2, short a3, String a4) {}

   public void setInfo(String[] a0, MenuItem a1, short a2, short a3, String a4, String[] a5, byte a6) {}

}
