/*
 * Holds one shared static int, closeButton, reachable from any class.
 */
package app.chat2;

public class CombatTimer {
    public static int closeButton;
}
