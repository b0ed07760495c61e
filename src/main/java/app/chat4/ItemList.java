/*
 * Wraps a Vector, and each call passes straight to it, so indices, bounds and equality follow
 * Vector's rules; elementAt is another name for get.
 */
package app.chat4;

import java.util.Vector;

/** A named list of objects (menu items, lines, entities) kept in a Vector. */
public class ItemList {
    public String name;
    public Vector items = new Vector();

    public ItemList() {
    }

    public ItemList(String name) {
        this.name = name;
    }

    public final void add(Object item) {
        this.items.addElement(item);
    }

    /**
     * A negative index or one of size() or more throws ArrayIndexOutOfBoundsException.
     */
    public final Object get(int index) {
        return this.items.elementAt(index);
    }

    public final int size() {
        return this.items.size();
    }

    public final void clear() {
        this.items.removeAllElements();
    }

    /**
     * Removes only the first equal element; an absent item leaves the list unchanged.
     */
    public final void remove(Object item) {
        this.items.removeElement(item);
    }

    public final void removeAt(int index) {
        this.items.removeElementAt(index);
    }

    /**
     * Compares with equals and returns -1 when the item is absent.
     */
    public final int indexOf(Object item) {
        return this.items.indexOf(item);
    }
    public void reset() {
    }
    public int size;

    public final Object elementAt(int index) {
        return get(index);
    }
}
