package app.chat3;

public class RangeUtil {
   public int direction;
   public static MathUtil2 fillKind;
   public static MathUtil2 frame;
   public static MathUtil2 imageKind;
   public static MathUtil2 outlineKind;
   public static MathUtil2 spriteSheet;

   public static int clamp(int a0, int a1, boolean a2) { return 0; }

   public int draw(Canvas a0) { return 0; }

   public int setPosition(int a0, int a1) { return 0; }

}
