package app.chat;

/** A skill or item slot: its item count, position and cooldown. */
public class TileInfo {
    public int count;
    public int pos;
    public int max;
    public long time;
}
