/*
 * Describes one item. The constructor fixes its identity (index, kind, upper-cased name and tier),
 * and assign fills every remaining attribute in a single call. Tier values from 121 to 127 have
 * special meaning: describeTier turns them into display names, and getSlotKind maps 127 and 126 to
 * slot kinds.
 */
package app.chat2;

public final class ItemDefinition {

    public String upperName;
    public short kind;
    public String texture;
    public String iconName;
    public String altText;
    public String title;
    public int index;
    public long timestamp;
    public int sortOrder;
    public int weight;
    public int price;
    public int maxStack;
    public TaggedLabel[] effects;
    public int durability;
    public int slot;
    public byte tier = 0;
    public boolean stackable = false;

    public ItemDefinition(int index, short kind, String name, byte tier) {
        this.effects = null;
        this.index = index;
        this.kind = kind;
        // A null name throws NullPointerException here.
        this.upperName = name.toUpperCase();
        this.tier = tier;
    }

    /**
     * The short arguments are widened into int fields, so each one keeps a value from -32768 to
     * 32767.
     */
    public final void assign(String title, short maxStack, short slot, short durability, short price,
                             short weight, String altText, String texture, String iconName, long timestamp,
                             int sortOrder, TaggedLabel[] effects) {
        this.title    = title;
        this.maxStack = maxStack;
        this.slot     = slot;
        this.durability = durability;
        this.price    = price;
        this.weight   = weight;
        this.altText  = altText;
        this.texture  = texture;
        this.iconName = iconName;
        this.timestamp = timestamp;
        this.sortOrder = sortOrder;
        this.effects  = effects;
    }

    /**
     * Tier 127 gives 13, tier 126 gives 7, and every other tier gives -1.
     */
    public final int getSlotKind() {
        return this.tier == 127 ? 13
             : this.tier == 126 ?  7
             : -1;
    }

    public static String describeTier(byte tier) {
        // The index 127 - tier runs from 0 to 6 (tier 121 gives index 6), so tierNames needs at
        // least seven entries. Any tier outside that range yields an empty string.
        return tier >= 121 && tier <= 127
                ? Strings.tierNames[127 - tier]
                : "";
    }
}
