/*
 * Narrows an int id to short, then fetches the Slot through Sound.getSlot.
 */
package app.chat3;

public class SlotRegistry {
   public static Slot getSlot(int a0) {
      return Sound.getSlot((short) a0);
   }

}
