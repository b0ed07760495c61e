/*
 * Holds one cell's position, count, kind, timing and stat values, alongside static labels and
 * lists that every cell shares. Every method except setData either does nothing or returns a fixed
 * false or null, so setData is the only place a cell's values change here.
 */
package app.chat2;

public class CellInfo {
    public static int altLabel;
    public int blinkTicks;
    public static ItemList cards;
    public int cellIndex;
    public static String[] cellLabels;
    public static EffectLayer cellLayer;
    public int cellState;
    public int count;
    public static int dayText;
    /** The bag's named entries with their counts (the gem-zone tickets are looked up here). */
    public static ItemList entries = new ItemList("entries");
    public static String expLabel;
    public String[] extraLabels;
    public int extraSlots;
    public static int headerText;
    public static String[] headers;
    public int height;
    public static int hint;
    public static boolean inCombat;
    public static ItemList inventory;
    public int kind;
    public int kindId;
    public String label;
    public static String labelText;
    public String[] labels;
    public static String[] labels2;
    public static int levelLabel;
    public Card linked;
    public int markTicks;
    public String name;
    public static String noneText;
    public int offsetValue;
    public int offsetX;
    public static int[][] optionNames;
    public short[] pathPoints;
    public int pathTarget;
    public static int plainLabel;
    public int rewardTemplate;
    public short[] routeSteps;
    public static String[] selectedLabels;
    public static int separatorText;
    public static int settingsTitle;
    public int slot;
    public int speed;
    public MenuItem spriteRef;
    public int stage;
    public int tickCode;
    public static int titleText;
    public static String[] titles;
    public int type;
    public int variant;
    /**
     * This field is static, so one width is shared by all cells rather than kept per cell.
     */
    public static int width;
    public int x;
    public int y;

    /**
     * Draws nothing, so a cell drawn through this call leaves the screen unchanged.
     */
    public void draw(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
    }

    /**
     * Every cell reports itself as non-empty, whatever its count or kind.
     */
    public boolean isEmpty() {
        return false;
    }

    public int bonus;
    public StatInfo[] bonuses;
    public String cmdListName;
    public int exp;
    public int expMax;
    public int[] items;
    public int level;
    public StatInfo mainStat;
    public int remainingHours;
    public int statMax;
    public int[] stats;
    /**
     * Draws nothing, whatever arguments it is given.
     */
    public void drawPortrait(Graphics a0, int a1, int a2, int a3, int a4) {
    }
    public void prepareFrames() {
    }
    public static void clearSlot(int a0) {
    }
    public static void forget(int a0) {
    }
    /**
     * Returns null for any index, so callers must cope with having no cell.
     */
    public static CellInfo get(int a0) {
        return null;
    }
    /**
     * Returns null for any id, so the caller gets no linked card.
     */
    public static Card lookup(int a0) {
        return null;
    }
    /** Copies the live slot's values into this cell. */
    public void setData(int x, int count, int kind, int y, int offsetX, int height, short width, int kindId, int markTicks, int speed) {
        this.x = x;
        this.count = count;
        this.kind = kind;
        this.y = y;
        this.offsetX = offsetX;
        this.height = height;
        // Because width is static, this call sets the width for every cell: if cell A is given 40
        // and then cell B is given 24, both read 24. The short widens to int with its value
        // unchanged.
        CellInfo.width = width;
        this.kindId = kindId;
        this.markTicks = markTicks;
        this.speed = speed;
    }

    public String AutoFarmHandler;
    public int baseY;
    public int chatMaxLength;
    /**
     * Draws no frame; the graphics context is not touched.
     */
    public void drawFrame(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
    }
    public int ChatLog;
    public int anchorX;
    public long chatBuffer;
    public int chatEventHandler;
    public long chatGridCells;
    public int chatTimeout;
    public Frame[] cmdListEntry;
    public int frameRow;
    public int leftMargin;
    public int petSlotIndex;
    public int petStatusCode;
    public int scrollOffset;
    public int ticks;
    public int topMargin;
    public int viewX;

    public int id;
}
