/*
 * Key-value store over a Hashtable. setValue replaces any entry with that key, getValue returns
 * null for an absent key, and removeValue deletes by key.
 */
package app.chat4;

import java.util.Hashtable;

public final class PropertyStore {
    public Hashtable entries = new Hashtable();

    public final Object getValue(String key) {
        return entries.get(key);
    }

    public final void setValue(String key, Object value) {
        if (entries.containsKey(key)) {
            entries.remove(key);
        }
        entries.put(key, value);
    }

    public final void removeValue(Object key) {
        entries.remove(key);
    }
}
