/*
 * A mutable record of public fields that covers drawing, item, menu and chat data. Each instance
 * carries its own values, while cells, equipped and renderer are static and shared by every Cell.
 * The constructor assigns nothing, so int fields start at 0 and object and array fields start at
 * null until other code sets them.
 */
package unnamed;

public class Cell {
    public int actionMenu;
    public int actionType;
    public int alpha;
    public Vector2[] ballVelocities;
    public int baseY;
    public int cancelled;
    public String caption;
    public Caption1 caption1;
    public int category;
    /**
     * Created once, when the class loads, with the label "Cell cells". It is a single list shared
     * by all instances, not a list kept per cell.
     */
    public static CommandList cells = new CommandList("Cell cells");
    public int chatBlockEntry;
    public long chatBuffer;
    public int chatEventHandler;
    public long chatGridCells;
    public int chatTimeout;
    public String cmdListName;
    public int code;
    public int cost;
    public int delay;
    public int drawOffset;
    public static ObjectStore equipped;
    public int extra;
    public int flipX;
    public int flipY;
    /**
     * An array of Frame2 records, each carrying a level and a weight.
     */
    public Frame2[] frames;
    public int h;
    public Vector2 helpButton;
    public int icon;
    public int id;
    public int idType;
    public int index;
    public int info;
    public int itemId;
    public CommandList items;
    public int keys;
    public int kind;
    public String label;
    public String[] labels;
    public int lastMapId;
    public int layer;
    public int lineHeight;
    public String name;
    public int option;
    public OptionLabels optionLabels;
    public int pivotX;
    public int posOffset;
    public int quantity;
    public int rarity;
    public static Renderer renderer;
    public RewardIndexes rewardIndexes;
    public int rotation;
    public int scrollOffset;
    public int slot;
    public int srcX;
    public int srcY;
    public int state;
    public int[] subMenuItems;
    public String text;
    public int timer;
    public int tint;
    public int topMargin;
    public int variant;
    public int w;
    public int x;
    public Cell() {}
    public boolean bitMask() { return false; }
    public void draw(Canvas p0, int p1, int p2, int p3, int p4, int p5) {}
    public static Cell find(int p0) { return null; }
    public boolean isSold() { return false; }
    public void loadFrames() {}
    public static void release(int p0) {}
    public void reset() {}
    /**
     * Ten positional arguments, with the seventh narrowed to short; callers must pass them in this
     * exact order.
     */
    public void set(int p0, int p1, int p2, int p3, int p4, int p5, short p6, int p7, int p8, int p9) {}
}
