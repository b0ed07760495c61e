/*
 * Holds position, movement and frame-animation state for one animated sprite, drawn through a
 * shared static array of displays picked by groupIndex. tick moves the sprite by its step,
 * advanceFrame cycles frames and sets done once tickCount reaches doneTicks, and draw renders the
 * current frame until done. draw indexes displays, so it must be filled before any draw.
 */
package app.chat3;

public final class ActionTimer {
   public int delay;
   public int frameCounter;
   public int tickCount;
   public int doneTicks;
   public int frameCount;
   public int xPos;
   public int yPos;
   public int chatMaxLength;
   public int frameWidth;
   public int repeatStart;
   public int frameHeight;
   public int maxTicks;
   public int xStep;
   public int yStep;
   public int layer;
   public int slotIndex;
   public int loops;
   public boolean done = false;
   public boolean repeating = false;
   public int groupIndex = 0;
   public ItemList itemList;
   public String label;
   public static Display[] displays;

   // registers this class so its static state can be reset through clears()
   static {
      Static.regClass(88);
      cinitclone();
   }

   public ActionTimer() {
   }

   public ActionTimer(int xPos, int y) {
      this.xPos = xPos;
      this.yPos = y;
   }

   public final void tick() {
      ++this.tickCount;
      this.xPos += this.xStep;
      this.yPos += this.yStep;
   }

   public final void draw(Canvas g) {
      if (!this.done) {
         int frameOffset = 0;
         // A repeating timer that has reached repeatStart ticks draws one frame further on, e.g.
         // frameCounter 4 draws frame 3 instead of 2.
         if (this.repeating && this.tickCount >= this.repeatStart) {
            frameOffset = 1;
         }

         // frameCounter advances twice per shown frame, so halving it holds each frame for two
         // advanceFrame calls.
         displays[this.groupIndex].drawFrame(this.frameCounter / 2 + frameOffset, this.xPos, this.yPos, this.chatMaxLength, 3, g);
      }
   }

   public final void advanceFrame() {
      boolean active = true;
      // Group 0 stays frozen while AppState.timer.current() is below 10: no ticks and no frame
      // change.
      if (this.groupIndex == 0 && AppState.timer.current() < 10) {
         active = false;
      }

      if (active) {
         ++this.tickCount;
         if (this.frameCount > 1) {
            ++this.frameCounter;
            // Wraps after the last frame: with frameCount 3 the counter runs 0 to 5 and resets on
            // reaching 6.
            if (this.frameCounter / 2 >= this.frameCount) {
               this.frameCounter = 0;
            }
         }

         // tick also raises tickCount, so calls to both methods bring the timer toward done.
         if (this.tickCount >= this.doneTicks) {
            this.done = true;
         }

      }
   }

   public static void _cinitclone() {
   }

   public static void cinitclone() {
      Static.regClass(69);
      _cinitclone();
   }

   public static void _clears() {
      displays = null;
   }

   public static void clears() {
      displays = null;
   }
   // members the callers use
   public int charIndex;
   public int elapsed;
   public int focusIndex;
   public int phase;
   public int speed;
   public int state;
   public int style;
   public int ticks;
}
