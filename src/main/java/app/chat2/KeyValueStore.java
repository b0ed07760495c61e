/*
 * Wraps a public Hashtable as a string-keyed object store; put removes any existing entry before
 * storing, and null keys or values throw NullPointerException.
 */
package app.chat2;

import java.util.Hashtable;

public final class KeyValueStore {

	public Hashtable map;

	public KeyValueStore() {
		map = new Hashtable();
	}

	public final Object get(String key) {
		return this.map.get(key);
	}

	public final void put(String key, Object value) {
		if (this.map.containsKey(key)) {
			this.map.remove(key);
		}
		this.map.put(key, value);
	}

	public final void remove(Object key) {
		this.map.remove(key);
	}

}
