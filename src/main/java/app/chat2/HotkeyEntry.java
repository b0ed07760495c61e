/*
 * Plain holder for one hotkey's key code, modifiers and flags.
 */
package app.chat2;

public final class HotkeyEntry {
    public short keyCode;
    public short modifiers;
    public byte flags;
}
