/*
 * Pairs two image handles, which FrameRegistry sets to the same cached image.
 */
package app.chat3;

public class FrameInfo {
   public MathUtil2 chatCommand;
   public MathUtil2 frame;

}
