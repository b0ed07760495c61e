/*
 * Holds one static enabled flag, false until some code sets it.
 */
package app.chat3;

public class TouchScreen {
   public static boolean enabled;

}
