/*
 * Eases offset halfway toward target on each update, with target clamped to 0..maxOffset.
 * configure sets the starting offset and a maximum that is never below zero. Integer division
 * stops the easing short: going from 0 to 3, offset becomes 1 and then 2, then stays at 2.
 */
package app.chat3;

public class ScrollState {
   public int maxOffset;
   public int offset;
   public int target;

   public void configure(int a0, int a1, int a2, int a3) {
      offset = a0;
      maxOffset = a1 < 0 ? 0 : a1;
   }

   public void scrollTo(int a0, int a1) {
      target = a0 < 0 ? 0 : a0 > maxOffset ? maxOffset : a0;
   }

   public void update() {
      offset += (target - offset) / 2;
   }

}
