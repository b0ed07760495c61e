/*
 * Sixteen image sheet slots and a soft-key background sprite, all null until they are set.
 */
package app.chat3;

public class Images {
   public static MathUtil2[] sheets = new MathUtil2[16];
   public static Sprite softKeyBackground;

}
