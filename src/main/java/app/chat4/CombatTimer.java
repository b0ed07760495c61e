package app.chat4;

/**
 * Declares an empty class with no fields or methods at all.
 */
public class CombatTimer {
}
