package app.chat4;

public class ItemDetail {
    public int bonus;
    public int level;
    public int remainingHours;
    public Object mainStat;
    public int durability;
    public int maxDurability;
    public int[] stats;
    public int statMax;
    public Object[] extraStats;
}
