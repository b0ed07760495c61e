/*
 * An item's id, name, quantity, rarity, type, subtype and cooldown slot, with static bag and
 * equipped collections shared by all items.
 */
package app.chat2;

public class Item {
    public static java.util.Vector bag;
    public int cooldownSlot;
    public static java.util.Hashtable equipped;
    public int id;
    public String name;
    public int quantity;
    public int rarity;
    public int subType;
    public int type;

    public static void updateAll() {
    }
}
