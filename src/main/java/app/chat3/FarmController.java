/*
 * Holds one shared active flag, which is false until other code sets it.
 */
package app.chat3;

public class FarmController {
   public static boolean active;

}
