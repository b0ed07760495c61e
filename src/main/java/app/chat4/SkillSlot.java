/*
 * Holds a slot's type and skillIndex; the shared emptyType value is -1.
 */
package app.chat4;

public class SkillSlot {
    public int type;
    public static int emptyType = -1;
    public int skillIndex;
}
