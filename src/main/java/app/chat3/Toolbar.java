package app.chat3;

public class Toolbar {
   public int delay;
   public int index;
   public static int slotSize;
   public String text;
   public int textDelay;
   public int textOffset;

   public static void clearPendingDialog(int a0, int a1, int a2) {}

   public void init() {}

   public void paintBack(Canvas a0) {}

   public void paintFront(Canvas a0) {}

   public void update() {}

   public void updateKey() {}

   public void updatePointer() {}

   public void updateScroll() {}

}
