/*
 * Describes one item through many public fields that different screens read, and draws it. draw
 * puts the icon, or an inset brown box when icon is null, in a cell at (x, y) and adds the count
 * for stacks. The five-argument draw and paintLayer both call it with flags 1, which hides the
 * count. isEmpty and hasNoInfo read id, count and descriptionLines, and the ten-argument setIcon
 * copies a looked-up item's look field by field.
 */
package app.chat;

import java.util.Hashtable;

public class ItemInfo {
    public static CommandList items = new CommandList("ItemInfo items");
    public String name;
    public int type;
    public int id;
    public int count;
    public static Hashtable layoutSpec;
    public int tier;
    public int flag;
    public int slot;
    public boolean isEmpty() {
        // An item is empty when its id is negative or its count is zero or below; for example, id
        // 7 with count 0 is empty.
        return id < 0 || count <= 0;
    }
    public int tooltipWidth;
    public int[] lineColors;
    public String[] extraLines;
    public int[] extraColors;
    public MathUtil2 icon;
    public String title;
    public String[] descriptionLines;
    public int infoRequestTicks;
    public String subtitle;
    public int forSale;
    public int category;
    public int itemId;
    public int tradeFlag;
    public String[] extraData;
    public boolean hasNoInfo() {
        // True while descriptionLines is null, even if a title or subtitle is already set.
        return descriptionLines == null;
    }
    public int infoWidth;
    public String[] statLines;
    public int[] statColors;
    public int infoTicks;
    public int[] descriptionColors;
    public static Board effectFactory;
    public String AutoFarmHandler;
    public int ChatLog;
    public String cmdListName;
    public int topMargin;
    public int maxSlots;
    public ItemFrame[] cmdListEntry;
    public int chatBuffer;
    public int chatTimeout;
    public int chatBlockEntry;
    public int frameTick;
    public int cancelled;
    public long chatGridCells;
    public int scrollOffset;
    /** Starts the animation of the item's frames from the first one. */
    public void initTiles() {
        frameTick = 0;
        scrollOffset = 0;
    }
    public int mapId;
    public int zone;
    public int slotCount;
    public int confirmFlag;
    public int itemType;
    public int baseY;
    /** The item drawn on the map at (x, y). */
    public void paintLayer(Canvas g, int x, int y, int clipX, int clipY, int state) {
        // Shifts by the clip origin and draws a tile-sized cell with flags 1, so no count is shown
        // on the map; state is not read.
        draw(g, x - clipX, y - clipY, Game.tileSize, 0, 1);
    }
    public int chatEventHandler;
    public int hp;

    /** The item's icon centred on (x, y) in a cell of the given size, with its count. */
    public void draw(Canvas g, int x, int y, int size, int transform, int flags) {
        if (icon != null) {
            g.drawImage(icon, x, y, 3);
        } else {
            g.setColor(0x806040);
            // The box is inset 2 px on each side: for size 24 it is 20 by 20, starting at x - 10,
            // y - 10.
            g.fillRect(x - size / 2 + 2, y - size / 2 + 2, size - 4, size - 4);
        }
        // The count shows only when it is above 1 and only with flags 0; the five-argument draw
        // passes 1, so it never shows a count.
        if (count > 1 && flags == 0) {
            TextDrawer.smallFont.drawString(g, String.valueOf(count), x + size / 2 - 2, y, 1, true);
        }
    }

    public void draw(Canvas g, int x, int y, int size, int transform) {
        draw(g, x, y, size, transform, 1);
    }

    public void setIcon(MathUtil2 icon) {
        this.icon = icon;
    }
    public int kind;
    public int key;
    public int iconX;
    public int iconY;
    public int iconId;
    public int flags;
    public int tint;
    public int scale;
    public int alpha;
    public int remaining;
    public int value;
    public int extra;
    public int[] parts;
    public int target;
    public Object[] subItems;
    public int values;
    public int code;
    public Vector2[] ballSlots;
    public Vector2 fourthPoint;
    public Object[] rewardSlots;
    public static ItemInfo find(int a0) { return null; }
    public static void removeItem(int a0) {}

    /** Copies the look of a looked-up item: icon position, kind, id, count, slot and drawing. */
    public void setIcon(int iconX, int iconY, int kind, int iconId, int count, int slot, short flags, int tint, int scale, int alpha) {
        // count is overwritten here, so the copy changes what isEmpty reports, while id keeps its
        // old value; flags arrives as a short and is widened to int.
        this.iconX = iconX;
        this.iconY = iconY;
        this.kind = kind;
        this.iconId = iconId;
        this.count = count;
        this.slot = slot;
        this.flags = flags;
        this.tint = tint;
        this.scale = scale;
        this.alpha = alpha;
    }
    public void drawAt(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static CommandList defaultList;
    public static int defaultId;
    public int[] options;
}
