/*
 * One stat's value, maximum and type, plus static colour, format and name tables that stay null
 * until assigned.
 */
package app.chat2;

public class StatInfo {
    public static int[] colors;
    public static Object[] formats;
    public static int[] names;

    public int maxValue;
    public int type;
    public int value;

    public static int format(Object a0, int a1) {
        return 0;
    }
}
