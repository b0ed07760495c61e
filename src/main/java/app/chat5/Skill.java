/*
 * Plain holder of a skill's int cooldown and duration and its long startTime.
 */
package app.chat5;

public class Skill {
    public int cooldown;

    public int duration;
    public long startTime;

}
