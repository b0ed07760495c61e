package app.chat;

public class SkillOptions {
    public static int enabled;
}
