/*
 * Holds one static ButtonState reference, player, shared program-wide.
 */
package app.chat5;

public class GameWorld {
    public static ButtonState player;

}
