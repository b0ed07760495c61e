/*
 * Keeps item templates in a static Hashtable keyed by the id's decimal string, beside a shared bag
 * list.
 */
package app.chat3;

public class ItemTemplate extends Item {
   public static ItemList bag = new ItemList("bag");
   public static java.util.Hashtable templates = new java.util.Hashtable();

   public static ItemTemplate find(short a0) {
      // Gives null when nothing is stored under String.valueOf(id).
      return (ItemTemplate) templates.get(String.valueOf(a0));
   }

   public static void request(short a0) {
      // The byte cast keeps only the low 8 bits, so id 300 is sent as 44.
      AppContext.getInstance().requestItemInfo((byte) 0, (byte) a0);
   }

}
