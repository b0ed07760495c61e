package app.chat3;

public class ChatFrame {
   public String caption;
   public MenuItem label;
   public boolean touched;
   public int x;
   public int y;

   public ChatFrame(int a0, int a1, int a2) {
   }

   public int draw(Canvas a0) { return 0; }

   public int drawScrolled(Canvas a0) { return 0; }

   public static int getLabelWidth() { return 0; }

   public static int getRowHeight() { return 0; }

   public String getText() { return null; }

   public String getValue() { return null; }

   public int handleKey(int a0) { return 0; }

   public boolean isSelected() { return false; }

   public int paintBorder() { return 0; }

   public int refresh() { return 0; }

   public int setMode(int a0) { return 0; }

   public int setOption(String a0) { return 0; }

   public void setSelected(boolean a0) {}

   public void setText(String a0) {}

   public void setWidth(int a0) {}

   public int update() { return 0; }

}
