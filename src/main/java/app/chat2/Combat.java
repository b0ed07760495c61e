package app.chat2;

public class Combat extends InputHandler {
    public static boolean active;
    public static Triplet connectionState;
    public static int currentIndex;
    public static boolean dirty;
    public static int dirtyFlag;
    public static ItemState[][] grid;
    public static int[] itemCounts;
    /** The list the friend menu shows (message dialog). */
    public static Combat listPoint;
    public static ItemState[][] petGrid;
    public static boolean redraw;
    public static int state;
    public static int targetX;
    public static int targetY;

    /** A friend or party list: its owner's id, kind, owner name and sizes. */
    public Combat(int ownerId, byte kind, String owner, int size, int capacity) {
        this.owner = owner;
        // -1 means no row is selected.
        this.selectedIndex = -1;
    }

    public static void open() {
    }

    /** Drops the walk in progress. */
    public static void reset() {
        // reset and resetTarget both just stop the hero's walk.
        Hero.stopMoving();
    }

    public static void resetTarget() {
        Hero.stopMoving();
    }

    public String cmdListName;
    public ItemList entries;
    public Object getValues;
    public ItemList items;
    public String lastUpdate;
    public ItemList members;
    public String owner;
    public ItemList points;
    public String selectedName;

    public int selectedIndex;
    public void clearMenu() {
    }
}
