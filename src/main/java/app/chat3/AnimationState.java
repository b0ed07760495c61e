package app.chat3;

public class AnimationState {
   public int flags;
   public static int frameTime;
   public static int frames;
   public int health;
   public int imageId;
   public static MathUtil2 indicatorImage = new MathUtil2();
   public static MathUtil2 origin = new MathUtil2();
   public static MathUtil2 selectionImage = new MathUtil2();
   public static MathUtil2 shadowImage = new MathUtil2();
   public int spriteId;
   public int typeId;
   public int x;
   public int y;

   public static int distance(int a0, int a1, int a2, int a3) {
      return Countdown.distance(a0, a1, a2, a3);
   }

   public static AnimationState find(Object a0, int a1) { return null; }

}
