/*
 * Holds a static array of 16 MathUtil2 frames (all null at start) and one slot sprite.
 */
package app.chat3;

public class Skin {
   public static MathUtil2[] frames = new MathUtil2[16];
   public static MathUtil2 slotSprite = new MathUtil2();

}
