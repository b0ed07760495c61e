/*
 * One non-final static int, TOP_LEFT, which starts at 0.
 */
package app.chat3;

public class AnchorFlags {
   public static int TOP_LEFT;

}
