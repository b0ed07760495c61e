package app.chat4;

public class SkillSettings {
    public static int autoSkill;
}
