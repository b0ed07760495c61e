package app.chat3;

public class MessageDialog extends BaseChatPanel {
   public static int lineHeight;

   public void initConnecting() {}

   public void initDisconnected() {}

   public void initHelp() {}

   public void initInput() {}

   public void initLoading() {}

   public void setInfo() {}

   public void setInfo(Item a0, byte a1) {}

   public void setInfo(PanelData a0) {}

   public void setInfo(String a0, ItemList a1) {}

   public void setInfo(String a0, MenuItem a1) {}

   public void setInfo(String a0, MenuItem a1, boolean a2) {}

   public void setInfo(String a0, MenuItem a1, boolean a2, String a3) {}

   public void setInfo(String a0, MenuItem[] a1, String a2, byte a3, byte a4) {}

   public void setInfo(String a0, String a1) {}

   public void setInfo(String a0, String a1, int a2, int a3, byte a4) {}

   public void show() {}

}
