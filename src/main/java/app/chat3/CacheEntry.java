package app.chat3;

public class CacheEntry {
   public byte[] data;
   public int time;

   public CacheEntry(int a0) {
   }

}
