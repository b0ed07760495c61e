package app.chat3;

public class RangeUtil {
   public int direction;
   public static MathUtil2 fillKind = new MathUtil2();
   public static MathUtil2 frame = new MathUtil2();
   public static MathUtil2 imageKind = new MathUtil2();
   public static MathUtil2 outlineKind = new MathUtil2();
   public static MathUtil2 spriteSheet = new MathUtil2();

   public static int clamp(int a0, int a1, boolean a2) {
      return BaseEffect.clampIndex(a0, a1, a2);
   }

   public int draw(Canvas a0) { return 0; }

   public int setPosition(int a0, int a1) { return 0; }

}
