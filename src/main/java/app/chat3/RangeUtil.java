package app.chat3;

public class RangeUtil {
   public int direction;
   public static int fillKind;
   public static MathUtil2 frame;
   public static int imageKind;
   public static int outlineKind;
   public static int spriteSheet;

   public static int clamp(int a0, int a1, boolean a2) { return 0; }

   public int draw(Canvas a0) { return 0; }

   public int setPosition(int a0, int a1) { return 0; }

}
