/*
 * Static alignment switches plus a table of sixteen ints named icons; isAnchored just returns
 * leftAligned, so the two always agree.
 */
package app.chat3;

public class Align {
   public static int ANCHOR_TOP;
   public static int defaultAlign;
   public static int[] icons = new int[] {0xffffff, 0xffff00, 0x00ff00, 0x00c0ff, 0xd8b060, 0xff4040, 0x808080, 0xc0c0c0, 0x3a2a14, 0x1c140c, 0xff8000, 0x000000, 0x6060ff, 0xa0ffa0, 0xffa0a0, 0x404040};
   public static Sprite image;
   public static boolean leftAligned;
   public static boolean showShadow;

   public static boolean isAnchored() {
      return leftAligned;
   }

}
