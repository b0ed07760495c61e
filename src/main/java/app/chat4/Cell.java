/*
 * Two roles in one type: static fields hold scene-wide state (a grid of cells, the current target,
 * hotkeys, slot counts), while each instance describes one map entry by charId, kind, name and x,
 * y. The static reset methods and several instance hooks have empty bodies.
 */
package app.chat4;

public class Cell {
    public static boolean dirty;
    public static boolean initialized;
    public static boolean sceneActive;
    public static Cell[][] cells;
    public static int cellIndex;
    public static EffectKind effectKind;
    public static Cell menuEntry;
    public static FriendList menu;
    public static Char target;
    public static int anySlotMarked;
    /**
     * Sixteen counters, one per slot, all zero until set.
     */
    public static int[] slotCounts = new int[16];
    public static int flagState;
    public static void resetCell() {
    }
    public static EffectFlags[][] hotkeys;
    public static int[] validCodes;
    public static int targetX;
    public static int targetY;
    public static int state;
    public static void resetState() {
    }
    public static void reset() {
    }
    public void updateTimer() {
    }
    public String name;
    public void clearCachedIcon() {
    }
    public Cell linked;
    public int mapLevelCode;
    public int autoRecoverEnabled;
    public int level;
    public void resetMenu() {
    }
    public ItemList childTable = new ItemList("Cell childTable");
    public String id;
    public int chatCommand;
    public int charId;
    public byte kind;
    public int x;
    public int y;
    public byte[] bufferTable;

    public Cell() {
    }

    /**
     * Fills an entry's identity and position; every other field keeps its default.
     */
    public Cell(int charId, byte kind, String name, int x, int y) {
        this.charId = charId;
        this.kind = kind;
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
