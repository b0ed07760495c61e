package app.chat2;

public class SkillSlot {
    public static int passiveType;
    public int skillId;
    public int type;

    public int slot;
    public int cooldown;
    public int cooldownTotal;
    public long lastUseTime;
    public int getSlot() {
        return 0;
    }
}
