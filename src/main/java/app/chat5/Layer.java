/*
 * Stores a layer's depth and tile coordinates with a dirty flag. Loading the class registers it
 * with Static and NHQuyet and sets the static kinds to 0, 1 and 2.
 */
package app.chat5;

public final class Layer
{
    byte depth;
    byte tileX;
    byte tileY;

    public static byte kindFirst;
    public static byte kindSecond;
    public static byte kindThird;

    public boolean dirty;

    // --- Регистрация класса и установка начальных значений ---
    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void _cinitclone()
    {
        kindFirst = 0;
        kindSecond = 1;
        kindThird = 2;
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(27);
        _cinitclone();
    }

    // --- Конструктор ---
    public Layer(byte z, byte x, byte y)
    {
        // New layers start not dirty.
        dirty = false;
        depth = z;
        tileX = x;
        tileY = y;
    }

    // --- Сброс статических полей ---
    public static void _clears()
    {
        kindFirst = 0;
        kindSecond = 0;
        kindThird = 0;
    }

    public static void clears()
    {
        // After this, kindSecond and kindThird both equal kindFirst, so the kinds cannot be told
        // apart until cinitclone runs.
        kindFirst = 0;
        kindSecond = 0;
        kindThird = 0;
    }
}
