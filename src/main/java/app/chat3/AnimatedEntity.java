/*
 * Base state for animated objects: auxiliary state, a three-level frame table and the last action
 * time.
 */
package app.chat3;

public class AnimatedEntity {
   public AuxState auxState;
   public int[][][] frames;
   public long lastActionTime;

}
