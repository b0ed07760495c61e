/*
 * A single static icon list, null until code assigns one.
 */
package app.chat;

public class IconRegistry {
    public static CommandList icons;
}
