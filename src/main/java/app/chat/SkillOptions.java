/*
 * One static flag, false until some other code sets it.
 */
package app.chat;

public class SkillOptions {
    public static boolean enabled;
}
