/*
 * Holds one shared static tick counter and nothing else.
 */
package app.chat5;

public class GameCanvas {
    public static int tickCount;

}
