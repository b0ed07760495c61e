package unnamed;

import java.util.Vector;

/**
 * A named list of commands, items or entries, kept in a Vector. The name only labels the list.
 */
public class CommandList {
    public String name;
    private Vector items = new Vector();

    public CommandList() {
    }

    public CommandList(String name) {
        this.name = name;
    }

    public void add(Object o) {
        items.addElement(o);
    }

    public void addElement(Object o) {
        items.addElement(o);
    }

    public void addItem(Object o) {
        items.addElement(o);
    }

    public Object get(int i) {
        return items.elementAt(i);
    }

    public Object elementAt(int i) {
        return items.elementAt(i);
    }

    public int size() {
        return items.size();
    }

    public int count() {
        return items.size();
    }

    public void remove(Object o) {
        items.removeElement(o);
    }

    public void removeAt(int i) {
        items.removeElementAt(i);
    }

    public void removeAllElements() {
        items.removeAllElements();
    }

    public void clear() {
        items.removeAllElements();
    }
    //<gen>
    public ChatColorTable chatColorTable;
    public CommandList entries;
    public int id;
    public CommandList items;
    public LoginTask loginTask;
    public CommandList members;
    public CommandList nodes;
    public OwnerName ownerName;
    public Pos pos;
    public CommandList rebuildMenu;
    public int selectedKey;
    public int size;
    public String text;
    public void open(String p0, String p1, String p2, byte p3, boolean p4) {}
    public void show(CommandList p0, int p1, String p2, boolean p3, Object p4) {}
    //</gen>
}
