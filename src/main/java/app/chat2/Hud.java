/*
 * One static flag, enabled, false until something sets it.
 */
package app.chat2;

public class Hud {
    public static boolean enabled;
}
