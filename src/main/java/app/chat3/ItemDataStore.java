/*
 * A plain holder of a badge, a count and a scroller, with one shared static current instance.
 */
package app.chat3;

public class ItemDataStore {
   public int badge;
   public int count;
   public static ItemDataStore current;
   public Countdown scroller;

}
