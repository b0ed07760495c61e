/*
 * Turns a frame array into a Frame, and picks frames by wrapping an index over the array.
 */
package app.chat3;

public class Keyframe {
   public int[] frames;
   public int priority;

   public Frame animation(int a0, int a1) {
      Frame f = new Frame();
      // A null array becomes the single frame 0, while an empty array still gives a count of 0.
      f.frames = frames == null ? new int[] {0} : frames;
      f.count = f.frames.length;
      return f;
   }

   public void draw(Canvas a0, int a1, int a2, int a3, int a4, MathUtil2 a5) {
      a0.drawImage(a5, a2, a3, 3);
   }

   public int frameAt(int a0, int a1, int a2) {
      // Wraps the index, so a0 = 5 over 3 frames gives frames[2]; a0 must not be negative.
      return frames == null || frames.length == 0 ? 0 : frames[a0 % frames.length];
   }

}
