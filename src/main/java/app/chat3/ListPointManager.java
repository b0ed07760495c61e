/*
 * Holds one static flag, which is false until it is set.
 */
package app.chat3;

public class ListPointManager {
   public static boolean showListPoint;

}
