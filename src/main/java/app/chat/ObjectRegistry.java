/*
 * Maps string keys to arbitrary objects in a synchronized Hashtable; put replaces any existing
 * entry, and get returns null for absent keys.
 */
package app.chat;

import java.util.Hashtable;

public final class ObjectRegistry
{
	public Hashtable map;
	
	public ObjectRegistry()
	{
		this.map = new Hashtable();
	}
	
	public final Object get(final String s) {
        return this.map.get(s);
    }
	
	public final void put(final String s, final Object o) {
        if (this.map.containsKey(s)) {
            this.map.remove(s);
        }
        this.map.put(s, o);
    }
	
	public final void remove(final Object o) {
        this.map.remove(o);
    }
}
