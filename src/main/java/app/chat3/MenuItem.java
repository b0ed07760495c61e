package app.chat3;

public class MenuItem {
   public int actionArg;
   public int actionCode;
   public static int barHeight;
   public static int buttonHeight;
   public static int buttonWidth;
   public String caption;
   public static int cellHeight;
   public static int cellWidth;
   public boolean cmdListEntry;
   public int count;
   public String font;
   public static int height;
   public int hoverSprite;
   public int iconIndex;
   public int image;
   public BaseEffect itemOwner;
   public static int itemSpacing;
   public static int itemWidth;
   public String label;
   public String[] labels;
   public String mode;
   public String name;
   public static int panelWidth;
   public int posX;
   public int posY;
   public static int rowHeight;
   public boolean selected;
   public String source;
   public ItemList subItems;
   public String text;
   public String[] wrapped;
   public int x;
   public int y;

   public MenuItem(String a0, int a1) {
   }

   public MenuItem(String a0, int a1, BaseEffect a2) {
   }

   public MenuItem(String a0, int a1, int a2, BaseEffect a3) {
   }

   public MenuItem() {
   }

   public Object activate() { return null; }

   public void activate(int a0, int a1) {}

   public void checkTouch() {}

   public void draw(Canvas a0, int a1, int a2) {}

   public void draw(int a0, int a1, Object a2, String a3) {}

   public void draw(int a0, int a1, Object a2, int a3) {}

   public void draw(int a0, int a1, int a2, String a3) {}

   public void draw(int a0, int a1, int a2, int a3) {}

   public int drawAt(Canvas a0, int a1, int a2, int a3) { return 0; }

   public void drawCentered(Canvas a0, int a1, int a2, int a3) {}

   public void paint(Canvas a0, int a1, int a2) {}

   public void perform() {}

   public void place(int a0, int a1, Sprite a2, String a3) {}

   public void press() {}

   public void selectedIndex(int a0, int a1, int a2, String a3, int a4, int a5) {}

   public void setPlacement(int a0, int a1, int a2, String a3) {}

   public void setPosition(int a0, int a1, int a2, String a3) {}

   public void setText(int a0, int a1, int a2, String a3) {}

   public void update() {}

}
