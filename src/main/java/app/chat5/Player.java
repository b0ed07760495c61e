/*
 * Holds one static ButtonState, current, shared across the whole program; it starts null.
 */
package app.chat5;

public class Player {
    public static ButtonState current;

}
