/*
 * Holds one static int, width, which is zero until it is assigned.
 */
package app.chat3;

public class Sidebar {
   public static int width;

}
