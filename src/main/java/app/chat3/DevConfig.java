/*
 * init sets the developer flag, which is true only when the knight.dev system property is exactly
 * "true". A missing property leaves it false.
 */
package app.chat3;

public class DevConfig {
   public static boolean enabled;

   public static void init() {
      enabled = "true".equals(System.getProperty("knight.dev"));
   }

}
