package app.chat;

/**
 * Holds timer state; count starts at zero, other fields at defaults.
 */
public final class ActionTimer {
   public long expiry;
   public int count = 0;
   public int step;
   public boolean active;

   public ActionTimer() {
   }
}
