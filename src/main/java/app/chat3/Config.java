/*
 * Holds a shared netReady flag, false until set, and an empty loadImages hook.
 */
package app.chat3;

public class Config {
   public static boolean netReady;

   public void loadImages() {}

}
