/*
 * Mutable holder of four short and two byte public fields, with no behavior.
 */
package app.chat;

public final class PackedKey {
    public short keyCode;
    public byte action;
    public short extra;
    public short dx;
    public short dy;
    public byte key;
}
