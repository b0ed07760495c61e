package app.chat4;

public class Cell {
    public static boolean dirty;
    public static boolean initialized;
    public static boolean sceneActive;
    public static int[][] cells;
    public static int cellIndex;
    public static EffectKind effectKind;
    public static Cell menuEntry;
    public static FriendList menu;
    public static Char target;
    public static int anySlotMarked;
    public static int[][] slotCounts;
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
    public static int autoMoveMode;
    public void updateTimer() {
    }
    public String name;
    public void clearCachedIcon() {
    }
    public Object linked;
    public int mapLevelCode;
    public int autoRecoverEnabled;
    public int level;
    public void resetMenu() {
    }
    public Object childTable;
    public String id;
}
