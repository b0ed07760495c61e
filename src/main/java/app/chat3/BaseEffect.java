package app.chat3;

public class BaseEffect extends BaseView {
   public Object assignments;
   public MenuItem chatStatus;
   public Object currentItem;
   public static Object dragOwner;
   public static Object dragSource;
   public static Object dragTarget;
   public static boolean dragging;
   public static int[] icons = new int[] {0xffffff, 0xffff00, 0x00ff00, 0x00c0ff, 0xd8b060, 0xff4040, 0x808080, 0xc0c0c0, 0x3a2a14, 0x1c140c, 0xff8000, 0x000000, 0x6060ff, 0xa0ffa0, 0xffa0a0, 0x404040};
   public boolean isActive;
   public static SoftKey leftKey;
   public static MathUtil2 pointerImage;
   public static MathUtil2 progressFill;
   public static MathUtil2 progressFrame;
   public static SoftKey rightKey;
   public static int touchHeld;

   public void activate() {}

   public static int clampIndex(int a0, int a1, boolean a2) { return 0; }

   public void draw(Canvas a0) {}

   public void drawBorder(Canvas a0) {}

   public static void drawPanel(Canvas a0, String a1, int a2, int a3, int a4) {}

   public static void drawPanel(Canvas a0, String a1, int a2, int a3, int a4, int a5) {}

   public static int drawPanel(Canvas a0, int a1, int a2, int a3, int a4) { return 0; }

   public static int drawPanel(Canvas a0, int a1, int a2, int a3, int a4, byte a5) { return 0; }

   public static int drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

   public void enterState(int a0, String[][] a1) {}

   public void handleCommand(int a0, int a1) {}

   public void handleEvent(Canvas a0) {}

   public void handleTabChange() {}

   public void keyPressed(int a0) {}

   public void paint(Canvas a0) {}

   public void render() {}

   public void selectEntry(MenuItem a0) {}

   public void showCommandList(ItemList a0, int a1, String a2, boolean a3, Object a4) {}

   public void showMenu(String[][] a0) {}

   public void showText(int a0, int a1) {}

   public void updateBase() {}

   public void updateKey() {}

   public void updatePointer() {}

}
