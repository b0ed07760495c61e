/*
 * Slot holding an instance type and skillIndex, with one static excludedType shared by every slot.
 */
package app.chat5;

public class SkillSlot {
    public int type;

    public static int excludedType;

    public int skillIndex;

}
