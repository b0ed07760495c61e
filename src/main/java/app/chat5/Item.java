/*
 * An item record of public int fields. Its methods return fixed results: paint and applyTemplate
 * return 0, findTemplate returns null for any id, and requestTemplate does nothing.
 */
package app.chat5;

public class Item {
    public int type;

    public int id;

    public int iconId;

    public int name;

    public int quality;

    public int level;

    public int price;

    public int stackSize;

    public int subType;

    public int description;

    public int extra;

    public int paint(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

    public int quantity;

    /**
     * Callers must expect null here, since it is the only value returned.
     */
    public static Item findTemplate(int a0) { return null; }

    public int applyTemplate(int a0, int a1, int a2, int a3, int a4, int a5, short a6, int a7, int a8, int a9) { return 0; }

    public static void requestTemplate(int a0) {}

}
