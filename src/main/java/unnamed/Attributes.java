/*
 * Static colour, format and name tables, null until set; format returns 0.
 */
package unnamed;

public class Attributes {
    public static int[] colors;
    public static int[] formats;
    public static String[] names;
    public Attributes() {}
    public static int format(int p0, int p1) { return 0; }
}
