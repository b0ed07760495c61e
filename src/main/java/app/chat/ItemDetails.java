/*
 * Holds an item's level, experience progress, remaining hours and stat entries as plain public
 * fields.
 */
package app.chat;

public class ItemDetails {
    public int bonus;
    public int level;
    public int remainingHours;
    public StatEntry mainStat;
    public int experience;
    public int experienceMax;
    public int[] statValues;
    public int statMax;
    public StatEntry[] bonuses;
    public void drawIcon(Canvas a0, int a1, int a2, int a3, int a4) {}
}
