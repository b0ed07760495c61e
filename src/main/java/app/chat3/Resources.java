/*
 * Holds one static int, arrowIcon, which starts at zero.
 */
package app.chat3;

public class Resources {
   public static int arrowIcon;

}
