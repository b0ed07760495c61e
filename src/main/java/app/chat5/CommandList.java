/*
 * A named, growable list backed by a Vector. add, addCommand(Object) and addItem append at the
 * end, get and elementAt read by index, and remove, removeAt and clear take entries out. Reads and
 * removals by index check bounds, and return null or do nothing rather than throw.
 */
package app.chat5;

import java.util.Vector;

/**
 * A named list of entries (commands, items, effects) backed by a Vector.
 */
public class CommandList {
    public String name;
    private Vector items = new Vector();

    public CommandList() {
    }

    public CommandList(String name) {
        this.name = name;
    }

    public int size() {
        return items.size();
    }

    /** Returns null when the index is outside the list. */
    public Object get(int i) {
        // An index out of range, such as -1 or size(), gives null, so a null result can mean
        // either a bad index or a stored null.
        if (i < 0 || i >= items.size()) return null;
        return items.elementAt(i);
    }

    public Object elementAt(int i) {
        return get(i);
    }

    public void add(Object o) {
        items.addElement(o);
    }

    public void addCommand(Object o) {
        add(o);
    }

    /**
     * Removes only the first element that equals o; any later duplicates stay in the list.
     */
    public void remove(Object o) {
        items.removeElement(o);
    }

    public void removeAt(int i) {
        if (i >= 0 && i < items.size()) items.removeElementAt(i);
    }

    public void clear() {
        items.removeAllElements();
    }

    public void dispose() {
        items.removeAllElements();
    }
    /**
     * Returns the new item's index: adding to a list of 3 returns 3.
     */
    public int addItem(MenuItem item) {
        add(item);
        return size() - 1;
    }

    public void refreshCmds() {}

    public void remove(Sprite a0) {}

    public void clearPendingSelection() {}

    public void addCommand(MenuItem a0) {}

    public int getCount() { return 0; }

}
