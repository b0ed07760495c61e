/*
 * One shared effects list, null until some code creates it.
 */
package app.chat5;

public class EffectManager {
    public static CommandList effects;

}
