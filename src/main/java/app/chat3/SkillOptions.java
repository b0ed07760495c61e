/*
 * Holds one static flag, nodeReady, false until some code sets it.
 */
package app.chat3;

public class SkillOptions {
   public static boolean nodeReady;

}
