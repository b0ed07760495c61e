package app.chat3;

public class BaseChatPanel {
   public int baseX;
   public int baseY;
   public Object chatScale;
   public MenuItem currentItem;
   public int itemHeight;
   public ChatFrame[] items;
   public int lineIndex;
   public String[] lines;
   public Object menuItem;
   public ChatFrame textField;
   public int width;

   public void dismiss() {}

   public int getSelected() { return 0; }

   public void handleAction(int a0, int a1) {}

   public void handleKey(int a0) {}

   public void keyPressed(int a0) {}

   public void paint(Canvas a0) {}

   public void paintMenu(Canvas a0) {}

   public void show(String a0, MenuItem a1, boolean a2, String a3) {}

   public void update() {}

   public void updateContent() {}

   public void updateLayout() {}

   public void updateScroll() {}

}
