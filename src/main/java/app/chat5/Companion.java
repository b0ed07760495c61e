/*
 * A companion's level text, growth, hours left, bar value and maximum, stats with their cap, and
 * attributes; drawPortrait always returns 0.
 */
package app.chat5;

public class Companion {
    public int drawPortrait(Canvas a0, int a1, int a2, int a3, int a4) { return 0; }

    public String level;

    public int growth;

    public int hoursLeft;

    public AttributeValue mainAttribute;

    public int barValue;

    public int barMax;

    public int[] stats;

    public int statMax;

    public AttributeValue[] attributes;

}
