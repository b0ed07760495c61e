/*
 * Caches effect sprites in a shared PropertyStore keyed by the id as a decimal string. Each entry
 * is stamped with the frame start time when it is created and on every hit. A failed load stores
 * an empty placeholder and asks the loader to fetch the resource. evictStale drops idle entries,
 * and clearCache empties the map.
 */
package app.chat4;

import java.util.Enumeration;

public final class EffectSpriteCache {
   public static PropertyStore cache;
   public MathUtil2 image;
   public long lastUsed;

   static {
      Static.regClass(15);
      cinitclone();
   }

   public static void _cinitclone() {
      cache = new PropertyStore();
   }

   public static void cinitclone() {
      NHQuyet.regClass(24);
      _cinitclone();
   }

   private EffectSpriteCache(int id) {
      // For example, id 7 loads "/eff/g7.png".
      this.image = MathUtil2.load(new StringBuffer("/eff/g").append(id).append(".png").toString());
      if(this.image == null || this.image.image == null) {
         int resourceId = id;
         // falls back to an empty image and asks the loader for the resource
         MathUtil2 placeholder = new MathUtil2();
         Display.getLoader().fetch((byte)110, (short)resourceId);
         // The placeholder stays cached, so later calls return it until the entry is evicted or
         // cleared.
         this.image = placeholder;
      }

      this.lastUsed = Game.frameStartMillis;
   }

   public EffectSpriteCache() {
   }

   public static MathUtil2 getFrame(int id) {
      EffectSpriteCache entry;
      if((entry = (EffectSpriteCache)cache.getValue(String.valueOf(id))) == null) {
         entry = new EffectSpriteCache(id);
         cache.setValue(String.valueOf(id), entry);
      } else {
         // Refreshing the stamp on a hit keeps a sprite in use from being evicted.
         entry.lastUsed = Game.frameStartMillis;
      }

      return entry.image;
   }

   // drops entries that have not been used for more than 60 seconds
   public static void evictStale() {
      Enumeration keys = cache.entries.keys();

      while(keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         EffectSpriteCache entry = (EffectSpriteCache)cache.getValue(key);
         // Integer division truncates, so 60999 ms idle gives 60 and is kept, while 61000 ms gives
         // 61 and is removed.
         if((Game.frameStartMillis - entry.lastUsed) / 1000L > 60L) {
            cache.removeValue(key);
         }
      }

   }

   public static void clearCache() {
      cache.entries.clear();
   }

   public static void _clears() {
      cache = null;
   }

   public static void clears() {
      cache = null;
   }
}
