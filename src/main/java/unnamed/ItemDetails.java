/*
 * Item stats: an attribute array plus a base attribute, level, bonus and hours left. It also holds
 * the stat values and their maximums.
 */
package unnamed;

public class ItemDetails {
    public BaseAttribute[] attributes;
    public BaseAttribute baseAttribute;
    public int bonus;
    public int hoursLeft;
    public int level;
    public int mainStat;
    public int mainStatMax;
    public int statMax;
    public int[] stats;
    public ItemDetails() {}
    public int drawIcon(Canvas p0, int p1, int p2, int p3, int p4) { return 0; }
}
