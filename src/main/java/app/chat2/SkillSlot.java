package app.chat2;

public class SkillSlot {
    public static int passiveType;
    public int skillId;
    public int type;

    /** The hotkey slot of the action waiting to run, -1 for none. */
    public int slot = -1;
    public int cooldown;
    public int cooldownTotal;
    public long lastUseTime;
    /**
     * Returns -1 until a slot is assigned.
     */
    public int getSlot() {
        return slot;
    }
}
