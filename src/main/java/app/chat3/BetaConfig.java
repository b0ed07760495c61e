/*
 * init sets the beta flag only when the knight.beta system property equals "true" exactly.
 */
package app.chat3;

public class BetaConfig {
   public static boolean enabled;

   public static void init() {
      enabled = "true".equals(System.getProperty("knight.beta"));
   }

}
