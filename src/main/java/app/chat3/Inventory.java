/*
 * Holds a single static ItemList, which stays null until some code assigns it.
 */
package app.chat3;

public class Inventory {
   public static ItemList slots;

}
