/*
 * An animated element built on Countdown, with public fields for its position, layer, timing,
 * spawn and respawn delays, visibility, and a second Countdown named scroller. baseY and flags are
 * static, so every view shares one value of each and writing either through one view changes it
 * for all; the other fields belong to each instance.
 */
package app.chat3;

public class AnimatedView extends Countdown {
   public int active;
   public Object activeTag;
   public int alpha;
   public String badge;
   public int baseX;
   public static int baseY;
   public int cmdDelay;
   public int count;
   public boolean dead;
   public int depth;
   public int drawLayer;
   public static int flags;
   public int frameDelay;
   public int frameStep;
   public int height;
   public boolean hidden;
   public int imageId;
   public int jitter;
   public long lastCheck;
   public long lastUpdate;
   public int layer;
   public int lifeTicks;
   public int mode;
   public int offsetX;
   public int origin;
   public int pathLength;
   public boolean paused;
   public int phase;
   public int pulse;
   public int radius;
   public int respawnDelay;
   public int scale;
   public Countdown scroller;
   public int spawnDelay;
   public int spawnIndex;
   public int speed;
   public int startX;
   public int startY;
   public int step;
   public int style;
   public int visible;

   public void advance() {}

   public void drawAt(Canvas a0, int a1, int a2, int a3) {}

   public void flush() {}

   public void release() {}

   public void tick() {}

   public void update() {}

   public void updateState() {}

}
