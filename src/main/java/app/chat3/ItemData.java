package app.chat3;

public final class ItemData {
    
    public short id;
    
    public byte idx;

    public byte flag;
    
    public short cnt;
    
    public short cost;
    
    public short y;
    
    public short x;
    
    public int startTime;
    
    public int endTime;
    
    public short hp;

    // A positive global count takes precedence over this item's own start time.
    public final int getTimeLeft()
    {
        // A count of zero or below falls back to startTime.
        return GameState.scores.count > 0 ? 
            GameState.scores.count : this.startTime;
    }

    
    public SpritePart[] frames;
    // The item data starts empty; the server's answers fill it.
    public static void init() {
        ItemDataStore.current = new ItemDataStore();
    }
   // members the callers use
}
