/*
 * Extends Channels unchanged, inheriting all of its fields and static helpers.
 */
package unnamed;

public class CombatTimer extends Channels {
    public CombatTimer() {}
}
