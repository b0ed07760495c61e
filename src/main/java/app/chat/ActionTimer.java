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

   /** A value that cycles with the frames, offset by the position; 0 while step is 0. */
   public final int compute(int x, int y) {
      return step > 0 ? (x + y + GameScreen.frameCounter) % step : 0;
   }

   public final int getValue() {
      return count;
   }
}
