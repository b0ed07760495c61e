/*
 * A plain record of a kind, a frame count and an array of frame values.
 */
package app.chat3;

public class Frame {
   public int count;
   public int[] frames;
   public int kind;

}
