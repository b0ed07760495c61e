package app.chat3;

/**
 * Pairs an entry with a timestamp. The unit is not set here.
 */
public final class TimedEntry {
  public MathUtil2 entry;
  public long timestamp;
   // members the callers use
   public long stamp;
   public int timer;
   public int wait;
}
