/*
 * Holds one shared int, ITEM_DETAIL, which starts at 0 and is not assigned in this class.
 */
package app.chat3;

public class Cmd {
   public static int ITEM_DETAIL;

}
