/*
 * Wraps a Vector so callers add, read, remove and count objects by index or by equality; several
 * differently named methods all empty the same list.
 */
package app.chat2;

import java.util.Vector;

/**
 * A named list of objects (menu items, cards, messages, sprites) kept in a Vector.
 */
public class ItemList {
    public String name;
    private Vector elements = new Vector();

    /**
     * The no-argument list gets the empty string as its name, not null.
     */
    public ItemList() {
        this("");
    }

    public ItemList(String name) {
        this.name = name;
    }

    public void add(Object o) {
        elements.addElement(o);
    }

    public void addElement(Object o) {
        elements.addElement(o);
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when index is negative or not below
     * size().
     */
    public Object get(int index) {
        return elements.elementAt(index);
    }

    public int size() {
        return elements.size();
    }

    /**
     * Removes only the first element equal to o, and leaves the list unchanged when there is none.
     */
    public void remove(Object o) {
        elements.removeElement(o);
    }

    public void removeAt(int index) {
        elements.removeElementAt(index);
    }

    public void clear() {
        elements.removeAllElements();
    }

    public void removeAllElements() {
        elements.removeAllElements();
    }

    public void clearState() {
        elements.removeAllElements();
    }

    public void dispose() {
        elements.removeAllElements();
    }

    /**
     * Returns 0 whatever the list holds.
     */
    public int chatCommand() {
        return 0;
    }
    public void chatCommand(int a0) {
    }
    public void elementAt(int a0) {
    }
    public void isInGameScreen() {
    }

}
