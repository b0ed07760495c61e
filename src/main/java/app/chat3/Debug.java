/*
 * Forwards a debug line to Clock.log, which prints it to standard output.
 */
package app.chat3;

public class Debug {
   public static void log(String a0) {
      Clock.log(a0);
   }

}
