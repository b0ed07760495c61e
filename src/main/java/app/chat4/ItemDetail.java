/*
 * An item's bonus, level, durability and stats; drawIcon takes a Graphics and four ints but draws
 * nothing.
 */
package app.chat4;

public class ItemDetail {
    public int bonus;
    public int level;
    public int remainingHours;
    public ItemStat mainStat;
    public int durability;
    public int maxDurability;
    public int[] stats;
    public int statMax;
    public ItemStat[] extraStats;
    public void drawIcon(Graphics p0, int p1, int p2, int p3, int p4) {
    }
}
