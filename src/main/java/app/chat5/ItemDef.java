/*
 * Describes one item: the constructor sets the id, type, upper-cased name and a flag byte, and
 * setProperties fills the remaining attributes in one call. The flag byte also maps to an equip
 * slot number and a slot name.
 */
package app.chat5;

public final class ItemDef {
    public int itemId;
    public short typeId;
    public String displayName;
    public String iconName;
    public String category;
    public String model;
    public String subtitle;
    public byte flags = 0;
    public int rarity;
    public int price;
    public int durability;
    public int minLevel;
    public int maxLevel;
    public Token[] options = null;
    public long expireTime;
    public int stackSize;
    public boolean tradable = false;

    public ItemDef(int i, short j, String name, byte l) {
        this.itemId = i;
        this.typeId = j;
        // name must not be null, because toUpperCase would throw.
        this.displayName = name.toUpperCase();
        this.flags = l;
    }

    /**
     * The short arguments are widened into the int fields, so their values stay within the short
     * range. The options array is stored as passed.
     */
    public final void setProperties(String iconName, short price, short rarity, short durability, short minLevel, short maxLevel, String category, String model, String subtitle, long expireTime, int stackSize, Token[] options) {
        this.iconName = iconName;
        this.price = price;
        this.rarity = rarity;
        this.durability = durability;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.category = category;
        this.model = model;
        this.subtitle = subtitle;
        this.expireTime = expireTime;
        this.stackSize = stackSize;
        this.options = options;
    }

    /**
     * Only two flag values map to a slot: flag 127 gives slot 13, flag 126 gives slot 7, and any
     * other flag gives -1.
     */
    public final int getEquipSlot() {
        if (this.flags == 127)
            return 13;
        if (this.flags == 126)
            return 7;
        return -1;
    }

    /**
     * The flag range 121 to 127 maps in reverse onto slotNames, so 127 gives index 0 and 121 gives
     * index 6. Any value outside that range returns an empty string.
     */
    public static String getSlotName(byte byte0) {
        if (byte0 >= 121 && byte0 <= 127)
            return Strings.slotNames[127 - byte0];
        return "";
    }
}
