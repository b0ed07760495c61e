/*
 * Holds one shared player Countdown in a static field reachable from anywhere.
 */
package app.chat3;

public class World {
   public static Countdown player;

}
