/*
 * Animates one sprite from the shared slots boards. advance moves it by a fixed step, tick counts
 * time and cycles its frame, and render draws the current frame until the tick count reaches
 * threshold. Both advance and tick add to ticks.
 */
package app.chat2;

public final class SlotTicker {
   public int stepCount;
   public int startTime;
   public int posX;
   public int posY;
   public int slotIndex;
   public int period;
   public int stepY;
   public int frameSpeed;
   public int width;
   public int delay;
   public int cycleIndex;
   public int cycleLength;
   public String label;
   public int threshold;
   public int ticks;
   public boolean active;
   public boolean done;
   public LobbyPanelView owner;
   public int arrayIndex;
   public int timeout;
   public int count;
   public int warmupTicks;
   public static Board[] slots;

   public SlotTicker() {
      active = false;
      done = false;
      arrayIndex = 0;
   }

   public SlotTicker(int x, int y) {
      active = false;
      done = false;
      arrayIndex = 0;
      posX = x;
      posY = y;
   }

   public final void advance() {
      ++ticks;
      posX += period;
      posY += stepY;
   }

   public final void render(Graphics g) {
      if(!done) {
         int dx=0;
         // After warmupTicks, an active ticker draws the next frame over: cycleIndex 5 gives frame
         // 2, or 3 once warmed up.
         if(active && ticks>=warmupTicks) {
            dx = 1;
         }
         slots[arrayIndex].draw(cycleIndex / 2+dx, posX, posY, startTime, 3, g);
      }
   }
   public final void tick() {
      boolean checkClock = true;
      // The first board waits until the shared clock reaches 10 before counting or animating.
      if(arrayIndex == 0 && AppContext.clock.now() < 10) {
         checkClock = false;
      }
      if(!checkClock) {
         return;
      }
      ticks+=1;
      if(cycleLength > 1) {
         ++cycleIndex;
         // Each frame holds for two ticks: with cycleLength 3, cycleIndex runs 0 to 5 and resets
         // at 6.
         if(cycleIndex / 2 >= cycleLength) {
            cycleIndex = 0;
         }
      }
      if(ticks>=threshold) {
         // Once set, render draws nothing, and tick never clears it.
         done = true;
      }
   }

   static {
      Static.regClass(88);
      cinitclone();
   }

   public static void _cinitclone() {}

   public static void cinitclone() {
      Static.regClass(69);
      _cinitclone();
   }

   public static void _clears() {
      slots = null;
   }

   public static void clears() {
      slots = null;
   }
}
