/*
 * Holds one skill's cooldown and cooldownMax counters as public ints.
 */
package app.chat4;

public class Skill {
    public int cooldown;
    public int cooldownMax;
}
