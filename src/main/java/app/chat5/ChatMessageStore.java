/*
 * Wraps a Hashtable as a string-keyed store whose put removes any existing entry before inserting,
 * while get returns null for absent keys.
 */
package app.chat5;

import java.util.Hashtable;

public final class ChatMessageStore {
   public Hashtable table = new Hashtable();

   public final Object get(String key) {
      return this.table.get(key);
   }

   public final void put(String key, Object value) {
      if (this.table.containsKey(key)) {
         this.table.remove(key);
      }

      this.table.put(key, value);
   }

   public final void remove(Object key) {
      this.table.remove(key);
   }
}
