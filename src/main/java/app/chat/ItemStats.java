/*
 * Holds an item's stats and sprite frames; getTime lets a positive shared count replace the item's
 * own time.
 */
package app.chat;

public final class ItemStats {
    public int baseTime;
    public int maxTime;
    public short power;
    public short defense;
    public short agility;
    public short cooldown;
    public short luck;
    public byte tier;
    public byte slot;
    public SpritePart[] frames;
    public short level;

    public final int getTime() {
        // A count of 5 returns 5 for every item; 0 or below falls back to baseTime.
        if (Game.data.count > 0) {
            return Game.data.count;
        }
        return baseTime;
    }
}
