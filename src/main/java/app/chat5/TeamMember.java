/*
 * Plain holder of a team member's name, level, current and max hp, map index and channel.
 */
package app.chat5;

public class TeamMember {
    public String name;

    public int level;

    public int hp;

    public int maxHp;

    public int mapIndex;

    public int channel;

}
