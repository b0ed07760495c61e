/*
 * Holds one item definition: the constructor sets identity and an upper-cased name, setAttributes
 * fills stats and text afterward, and two lookups map the kind byte to a slot or a name.
 */
package unnamed;

public final class ItemTemplate {
    public short typeId;

    public int level;

    public String upperName;

    public String label;

    public String description;

    public String soundName;

    public String effectName;

    public int rarity;

    public int durability;

    public int price;

    public int attack;

    public int weight;

    public int defense;

    public long flags;

    public byte kind = (byte) 0;

    public TypedEntry[] subItems = null;

    public boolean locked = false;

    /**
     * A null name throws NullPointerException at toUpperCase.
     */
    public ItemTemplate(int level, short typeId, String name, byte kind) {
        this.level = level;
        this.typeId = typeId;
        this.upperName = name.toUpperCase();
        this.kind = kind;
    }

    /**
     * Puts the given name in label; upperName keeps the constructor's value.
     */
    public final void setAttributes(String name, short attack, short defense, short weight, short durability, short price, String description, String soundName, String effectName, long flags, int rarity, TypedEntry[] entries) {
        this.label = name;
        this.attack = attack;
        this.defense = defense;
        this.weight = weight;
        this.durability = durability;
        this.price = price;
        this.description = description;
        this.effectName = effectName;
        this.soundName = soundName;
        this.flags = flags;
        this.rarity = rarity;
        this.subItems = entries;
    }

    /**
     * Kind 127 gives 13, kind 126 gives 7, others -1.
     */
    public final int slotType() {
        if (this.kind == 127) {
            return 13;
        } else {
            return this.kind == 126 ? 7 : -1;
        }
    }

    /**
     * Reads Strings.names backwards: kind 127 reads entry 0, kind 121 entry 6; other kinds give an
     * empty string.
     */
    public static String nameOf(byte kind) {
        return kind >= 121 && kind <= 127 ? Strings.names[127 - kind] : "";
    }
}
