package app.chat;

import java.util.Vector;

/** A named list of commands, items or objects. */
public class CommandList {
    public String name;
    /**
     * Vector keeps insertion order and accepts duplicate and null items.
     */
    private Vector items = new Vector();

    public CommandList() {
    }

    public CommandList(String name) {
        this.name = name;
    }

    public void add(Object item) {
        items.addElement(item);
    }

    /**
     * An index outside [0, size()) throws ArrayIndexOutOfBoundsException.
     */
    public Object get(int index) {
        return items.elementAt(index);
    }

    public void set(int index, Object item) {
        items.setElementAt(item, index);
    }

    public void remove(int index) {
        items.removeElementAt(index);
    }

    /**
     * Removes only the first equal item; false when none matches.
     */
    public boolean remove(Object item) {
        return items.removeElement(item);
    }

    /**
     * -1 when the item is not in the list.
     */
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.removeAllElements();
    }

    /** Called when the list stops being shown; a plain list keeps its items. */
    public void activate() {
    }

    /**
     * Same as remove(int), under another name.
     */
    public void removeAt(int index) {
        items.removeElementAt(index);
    }
    public int length() { return 0; }

    public Object getItem(int index) {
        return get(index);
    }

    /** add, get and get under the names the message dialog uses. */
    public void chatCommand(Object item) {
        add(item);
    }

    public Object chatCommand(int index) {
        return get(index);
    }

    public Object atIndex(int index) {
        return get(index);
    }
}
