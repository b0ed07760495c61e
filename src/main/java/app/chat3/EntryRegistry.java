/*
 * Entries kept in one static table keyed by the decimal string of their id. configure fills an
 * entry's fields and registers it, while find and remove work by id. Configuring a second entry
 * with the same id replaces the first in the table.
 */
package app.chat3;

public class EntryRegistry {
   public int amount;
   public static java.util.Hashtable entries = new java.util.Hashtable();
   public int entryType;
   public int extra;
   public int flags;
   public int id;
   public int label;
   public int maxLevel;
   public int pendingCount;
   public int rank;
   public int slot;
   public int x;
   public int y;

   public int configure(int a0, int a1, int a2, int a3, int a4, int a5, short a6, int a7, int a8, int a9) {
      id = a0;
      entryType = a1;
      x = a2;
      y = a3;
      amount = a4;
      flags = a5;
      // The short slot is widened to int, so its sign is kept.
      slot = a6;
      rank = a7;
      maxLevel = a8;
      extra = a9;
      // An entry can only be found after configure has run. The key is String.valueOf(id), and
      // find and remove build the same form.
      entries.put(String.valueOf(id), this);
      return id;
   }

   public int draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {
      a0.setColor(0xd8b060);
      // Draws an a3-sized square outline centred on (a1, a2) with the amount text inside it, and
      // returns a3.
      a0.drawRect(a1 - a3 / 2, a2 - a3 / 2, a3, a3);
      TextMeasure.font.drawText(a0, String.valueOf(amount), a1, a2, 3, true);
      return a3;
   }

   public static EntryRegistry find(int a0) {
      return (EntryRegistry) entries.get(String.valueOf(a0));
   }

   public static void remove(int a0) {
      entries.remove(String.valueOf(a0));
   }

}
