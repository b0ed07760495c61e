/*
 * One static cooldown int shared program-wide, zero until set.
 */
package unnamed;

public class KeyTimer {
    public static int cooldown;
    public KeyTimer() {}
}
