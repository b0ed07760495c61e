/*
 * Hands a log message straight to Clock.log and adds nothing of its own.
 */
package app.chat3;

public class AppLog {
   public static void logMessage(String a0) {
      Clock.log(a0);
   }

}
