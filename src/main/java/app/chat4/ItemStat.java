/*
 * One stat of an item: its type, current value and maximum.
 */
package app.chat4;

public class ItemStat {
    public int type;
    public int maxValue;
    public int value;
}
