/*
 * A plain record of an id and a kind, plus a shared NONE value that starts at 0.
 */
package app.chat3;

public class ChatSlot {
   public static int NONE;
   public int id;
   public int kind;

}
