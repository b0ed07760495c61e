/*
 * String-keyed object store over a Hashtable; get returns null for absent keys.
 */
package unnamed;

import java.util.Hashtable;

public final class ObjectStore
{

    public Hashtable table;

    public ObjectStore()
    {
        table = new Hashtable();
    }

    public final Object get(String s)
    {
        return table.get(s);
    }

    public final void put(String s, Object obj)
    {
        // Hashtable throws NullPointerException for a null key or value.
        if (table.containsKey(s))
            table.remove(s);
        table.put(s, obj);
    }

    public final void remove(Object obj)
    {
        table.remove(obj);
    }
}
