/*
 * Stores one byte array per named MIDP record store and forwards random to MathUtil. loadRecord
 * and saveRecord both open the store through lib.RecordStore.dpenRecordStore and close it in a
 * finally block, so each call leaves its store closed. Any failure is swallowed: loading then
 * returns null, and saving leaves the store as it was.
 */
package app.chat3;

import javax.microedition.rms.RecordStore;

/** Record store access and small helpers. */
public class Util {
   public static int random(int n) {
      return MathUtil.randomInt(n);
   }

   public static int abs(int v) {
      // Integer.MIN_VALUE stays negative, because its negation overflows back to itself.
      return v < 0 ? -v : v;
   }

   // The first record of the named store, or null when there is none.
   public static byte[] loadRecord(String name) {
      RecordStore rs = null;
      try {
         rs = lib.RecordStore.dpenRecordStore(name, false);
         if (rs.getNumRecords() == 0) {
            return null;
         }
         // Record ids in a new store start at 1, so this reads the record that saveRecord added
         // first.
         return rs.getRecord(1);
      } catch (Exception e) {
         return null;
      } finally {
         close(rs);
      }
   }

   public static void saveRecord(String name, byte[] data) {
      RecordStore rs = null;
      try {
         // Opens with true, which creates the store if it is missing; loadRecord opens with false
         // and gets null instead.
         rs = lib.RecordStore.dpenRecordStore(name, true);
         if (rs.getNumRecords() == 0) {
            rs.addRecord(data, 0, data.length);
         } else {
            // Overwrites record 1 in place, so the store keeps a single record.
            rs.setRecord(1, data, 0, data.length);
         }
      } catch (Exception e) {
      } finally {
         close(rs);
      }
   }

   private static void close(RecordStore rs) {
      if (rs != null) {
         try {
            rs.closeRecordStore();
         } catch (Exception e) {
         }
      }
   }
}
