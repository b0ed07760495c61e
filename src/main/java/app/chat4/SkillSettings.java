package app.chat4;

/** Whether the bot uses the player's skills in fights. */
public class SkillSettings {
    public static boolean autoSkill = true;
}
