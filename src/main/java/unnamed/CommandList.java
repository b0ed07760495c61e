/*
 * Wraps a Vector and offers several aliases for each operation. add, addElement and addItem
 * append; get and elementAt read; size and count give the length; clear and removeAllElements
 * empty the list. The other public fields hang further values on the object without touching the
 * Vector.
 */
package unnamed;

import java.util.Vector;

/**
 * A named list of commands, items or entries, kept in a Vector. The name only labels the list.
 */
public class CommandList {
    public String name;
    private Vector elements = new Vector();

    public CommandList() {
    }

    public CommandList(String name) {
        this.name = name;
    }

    public void add(Object o) {
        elements.addElement(o);
    }

    public void addElement(Object o) {
        elements.addElement(o);
    }

    public void addItem(Object o) {
        elements.addElement(o);
    }

    public Object get(int i) {
        // Throws ArrayIndexOutOfBoundsException for any index outside 0..size()-1.
        return elements.elementAt(i);
    }

    public Object elementAt(int i) {
        return elements.elementAt(i);
    }

    public int size() {
        return elements.size();
    }

    public int count() {
        return elements.size();
    }

    public void remove(Object o) {
        // Removes only the first element equal by equals; an object not in the list leaves it
        // unchanged.
        elements.removeElement(o);
    }

    public void removeAt(int i) {
        // Every later element shifts down one index.
        elements.removeElementAt(i);
    }

    public void removeAllElements() {
        elements.removeAllElements();
    }

    public void clear() {
        elements.removeAllElements();
    }
    public CommandList entries;
    public String id;
    public CommandList items;
    public Pos loginTask;
    public CommandList members;
    public CommandList nodes;
    public String ownerName;
    public Pos pos;
    public CommandList rebuildMenu;
    public int selectedKey;
    /**
     * Kept apart from size(); add and remove never change it.
     */
    public int size;
    public String text;
    public void open(String p0, String p1, String p2, byte p3, boolean p4) {}
    public void show(CommandList p0, int p1, String p2, boolean p3, Object p4) {}
}
