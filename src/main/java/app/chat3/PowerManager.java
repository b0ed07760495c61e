/*
 * Holds one static userActive flag, false until some code sets it.
 */
package app.chat3;

public class PowerManager {
   public static boolean userActive;

}
