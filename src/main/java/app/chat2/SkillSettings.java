/*
 * Holds one static autoSkill flag, which is false until some code sets it.
 */
package app.chat2;

public class SkillSettings {
    public static boolean autoSkill;
}
