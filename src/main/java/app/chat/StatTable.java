/*
 * Static quality, name and format tables, null until assigned; format returns 0.
 */
package app.chat;

public class StatTable {
    public static int[] qualities;
    public static String[] names;
    public static int[] formats;
    public static int format(int a0, int a1) { return 0; }
}
