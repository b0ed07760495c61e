package app.chat3;

public class Align {
   public static int ANCHOR_TOP;
   public static int defaultAlign;
   public static int[] icons;
   public static Sprite image;
   public static boolean leftAligned;
   public static boolean showShadow;

   public static boolean isAnchored() { return false; }

}
