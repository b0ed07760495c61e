/*
 * Holds a skill's current cooldown and cooldownTotal as two plain int fields.
 */
package app.chat2;

public class Skill {
    public int cooldown;
    public int cooldownTotal;
}
