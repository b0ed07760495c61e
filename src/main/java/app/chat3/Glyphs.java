/*
 * Holds sixteen image slots, all null until they are filled.
 */
package app.chat3;

public class Glyphs {
   public static MathUtil2[] frames = new MathUtil2[16];

}
