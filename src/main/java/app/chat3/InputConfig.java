/*
 * configure marks the device as having a full keyboard for any nonzero argument, and zero clears
 * the flag.
 */
package app.chat3;

public class InputConfig {
   public static boolean hasQwerty;

   public static void configure(int a0) {
      hasQwerty = a0 != 0;
   }

}
