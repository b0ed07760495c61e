package app.chat2;

public class Combat extends InputHandler {
    public static boolean active;
    public static int combatState;
    public static int combatTargetX;
    public static int combatTargetY;
    public static Triplet connectionState;
    public static int currentIndex;
    public static boolean dirty;
    public static int dirtyFlag;
    public static ItemState[][] grid;
    public static int[] itemCounts;
    public static Combat listPoint;
    public static Combat menu;
    public static ItemState[][] petGrid;
    public static boolean redraw;
    public static int state;
    public static int targetX;
    public static int targetY;

    public Combat(int a0, byte a1, String a2, int a3, int a4) {
    }

    public static void open() {
    }

    public static void reset() {
    }

    public static void resetTarget() {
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
