/*
 * Holds a per-instance frame, layer and flags triple plus three static mode bytes; loading the
 * class registers it and sets the modes to -1, 0 and 1.
 */
package app.chat5;

public final class Config
{
    public short frame;
    public byte layer;
    public byte flags;

    public static byte modeCurrent;
    public static byte modeIdle;
    public static byte modeActive;

    // --- Начальные значения статических полей ---
    public static void _cinitclone()
    {
        modeCurrent = -1;
        modeIdle = 0;
        modeActive = 1;
    }

    // --- Регистрация класса и установка начальных значений ---
    static {
        Static.regClass(33);
        // Each call to cinitclone registers with NHQuyet again before restoring the defaults.
        cinitclone();
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(21);
        _cinitclone();
    }

    public final void setState(int state, int value, byte count)
    {
        // Narrowing casts keep only the low bits: state 70000 stores 4464, and value 300 stores
        // 44.
        frame = (short) state;
        layer = (byte) value;
        flags = count;
    }

    // --- Сброс статических полей ---
    public static void _clears()
    {
        modeCurrent = 0;
        modeIdle = 0;
        modeActive = 0;
    }

    public static void clears()
    {
        // Unlike the defaults, modeCurrent becomes 0 here, not -1.
        modeCurrent = 0;
        modeIdle = 0;
        modeActive = 0;
    }
}
