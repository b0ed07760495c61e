/*
 * Holds the hotkey entries of one group; EffectLoader sizes and fills the array while parsing.
 */
package app.chat2;

public final class EffectGroup {
    public HotkeyEntry[] entries;

}
