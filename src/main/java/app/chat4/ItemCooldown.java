/*
 * A cooldown counter, its maximum, and the time of the last use.
 */
package app.chat4;

public class ItemCooldown {
    public int cooldown;
    public int cooldownMax;
    public long lastUseTime;
}
