/*
 * One bag entry (id, count, kind, level, name), plus the shared bag and the equipped table.
 */
package app.chat4;

public class Item {
    public static ItemList inventory;
    public String name;
    public int type;
    public int itemId;
    public int quantity;
    /**
     * Keyed by slot as a string; MessageHandler puts the pet under "5".
     */
    public static java.util.Hashtable equipped;
    public int level;
    public int option;
    public int cooldownIndex;
}
