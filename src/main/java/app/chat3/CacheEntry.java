/*
 * Pairs an id, set at construction, with a data block and a time.
 */
package app.chat3;

public class CacheEntry {
   public byte[] data;
   public int id;
   public int time;

   public CacheEntry(int a0) {
      this.id = a0;
   }

}
