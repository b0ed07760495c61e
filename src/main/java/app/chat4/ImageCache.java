/*
 * Keeps a shared map from an effect id's decimal string to a holder, filling a new holder from a
 * bundled PNG or, failing that, by requesting it from the effect assets. getEntry stamps a
 * holder's time on each hit and refreshEntry stamps it on creation, and evictStale later drops
 * holders whose stamp has aged.
 */
package app.chat4;

import java.util.Enumeration;

public final class ImageCache {
   public static int size;
   public static PropertyStore entries;

   static {
      Static.regClass(38);
      cinitclone();
   }

   public static void _cinitclone() {
      size = 0;
      new ItemList();
      entries = new PropertyStore();
   }

   public static void cinitclone() {
      NHQuyet.regClass(86);
      _cinitclone();
   }

   public static ValueHolder getEntry(short effectId, int type) {
      ValueHolder holder;
      if ((holder = (ValueHolder)entries.getValue(String.valueOf(effectId))) != null) {
         // A hit only refreshes the stamp read by evictStale; nothing is reloaded or requested.
         holder.time = GameSession.frameStartMillis;
      } else {
         holder = new ValueHolder();
         // Stored before loading, so a failed load is not retried and the request below is made at
         // most once per entry until it is evicted or cleared.
         entries.setValue(String.valueOf(effectId), holder);
         // Negative ids skip the bundled file; for id 12 the path is /imgDataEff/12.png.
         if (holder.binding == null && effectId >= 0) {
            try {
               holder.binding = MathUtil2.load("/imgDataEff/" + effectId + ".png");
            } catch (Exception ignored) {
            }
         }

         // not bundled locally: ask for it once the game has been running a while
         if (holder.binding == null && Clock.now() / 1000L > 30L) {
            Assets.getEffects().request((byte)type, effectId);
         }
      }

      return holder;
   }

   /**
    * Unlike getEntry, a hit is left as it is, stamp included; only a new holder is stamped, after
    * its load and request.
    */
   public static void refreshEntry(short effectId, int type) {
      ValueHolder holder;
      if ((holder = (ValueHolder)entries.getValue(String.valueOf(effectId))) == null) {
         holder = new ValueHolder();
         entries.setValue(String.valueOf(effectId), holder);
         if (holder.binding == null && effectId >= 0) {
            try {
               holder.binding = MathUtil2.load("/imgDataEff/" + effectId + ".png");
            } catch (Exception ignored) {
            }
         }

         if (holder.binding == null && Clock.now() / 1000L > 30L) {
            Assets.getEffects().request((byte)type, effectId);
         }

         holder.time = GameSession.frameStartMillis;
      }

   }

   // drops entries not touched for more than 60 seconds
   public static void evictStale() {
      Enumeration keys = entries.entries.keys();

      while(keys.hasMoreElements()) {
         String key;
         ValueHolder holder;
         // Age is counted in whole seconds by integer division: 60,999 ms gives 60 and the entry
         // stays, while 61,000 ms gives 61 and the entry goes.
         if ((GameSession.frameStartMillis - (holder = (ValueHolder)entries.getValue(key = (String)keys.nextElement())).time) / 1000L > 60L) {
            entries.removeValue((Object)key);
         }
      }

   }

   public static void _clears() {
      size = 0;
      entries = null;
   }

   public static void clears() {
      _clears();
   }
    /** Logout: every cached image is dropped. */
    public void clearAll() {
        if (entries != null) {
            entries.entries.clear();
        }
        size = 0;
    }
}
