/*
 * Holds one static int that starts at 0.
 */
package app.chat3;

public class MenuTypes {
   public static int newMessage;

}
