/*
 * Caches one Slot per short id in a Hashtable keyed by the id's decimal string. Each lookup method
 * here routes to getSlot, which builds and stores a Slot on first use.
 */
package app.chat3;

public class Sound {
   public static java.util.Hashtable slots = new java.util.Hashtable();

   public static Slot findSlot(short a0) {
      return getSlot(a0);
   }

   public static Slot getFrame3(short a0) {
      return getSlot(a0);
   }

   public static Slot getFrame4(short a0) {
      return getSlot(a0);
   }

   public static Slot getFrame5(short a0) {
      return getSlot(a0);
   }

   public static Slot getFrame7(short a0) {
      return getSlot(a0);
   }

   public static Slot getSlot(short a0) {
      String key = String.valueOf(a0);
      Slot slot = (Slot) slots.get(key);
      if (slot == null) {
         // Built from ImageCache only on a miss; later calls for the same id reuse this object.
         slot = new Slot(ImageCache.getImage(a0));
         slot.frame = slot.item;
         slots.put(key, slot);
      }
      return slot;
   }

}
