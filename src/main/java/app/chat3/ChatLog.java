/*
 * Forwards a log line to Clock.log, which prints it to standard output.
 */
package app.chat3;

public class ChatLog {
   public static void log(String a0) {
      Clock.log(a0);
   }

}
