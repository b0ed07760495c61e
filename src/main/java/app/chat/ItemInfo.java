package app.chat;

public class ItemInfo {
    public static CommandList items;
    public Object name;
    public int type;
    public int id;
    public int count;
    public static CommandList layoutSpec;
    public int tier;
    public int flag;
    public int slot;
    public boolean isEmpty() { return false; }
    public int tooltipWidth;
    public int lineColors;
    public int extraLines;
    public int extraColors;
    public int icon;
    public int title;
    public Object descriptionLines;
    public int infoRequestTicks;
    public int subtitle;
    public int forSale;
    public int category;
    public Object itemId;
    public int tradeFlag;
    public int extraData;
    public boolean hasNoInfo() { return false; }
    public int infoWidth;
    public int statLines;
    public int statColors;
    public int infoTicks;
    public int descriptionColors;
    public static Object effectFactory;
    public void draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public int setIcon(int a0) { return 0; }
    public int AutoFarmHandler;
    public int ChatLog;
    public int cmdListName;
    public int topMargin;
    public int maxSlots;
    public ItemFrame[] cmdListEntry;
    public int chatBuffer;
    public int chatTimeout;
    public int chatBlockEntry;
    public int frameTick;
    public int cancelled;
    public int chatGridCells;
    public int scrollOffset;
    public void initTiles() {}
    public int mapId;
    public int zone;
    public int slotCount;
    public int confirmFlag;
    public int itemType;
    public int baseY;
    public void paintLayer(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public int chatEventHandler;
}
