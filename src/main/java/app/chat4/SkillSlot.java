package app.chat4;

public class SkillSlot {
    public int type;
    public static boolean emptyType;
    public int skillIndex;
}
