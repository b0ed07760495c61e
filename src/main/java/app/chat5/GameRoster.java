/*
 * Holds one static ButtonState reference, slotRegistry, shared program-wide.
 */
package app.chat5;

public class GameRoster {
    public static ButtonState slotRegistry;

}
