/*
 * Mutable holder of code, value, slot and flag; the constructor casts slot and flag down, dropping
 * their high bits.
 */
package app.chat;

public final class SavedEntry {
    public short code;
    public int value;
    public short slot;
    public byte flag;
    public SavedEntry() {}
    public SavedEntry(short c, int v, int s, int f) { code = c; value = v; slot = (short)s; flag = (byte)f; }
}
