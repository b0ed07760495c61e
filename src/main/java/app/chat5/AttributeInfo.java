/*
 * Static attribute tables, plus a helper that joins a prefix to a value.
 */
package app.chat5;

public class AttributeInfo {
    public static String[] names;

    public static int[] colors;

    public static String[] formats;

    /**
     * A null prefix counts as empty: format(null, "5") gives "5", and format("+", "5") gives "+5".
     */
    public static String format(String format, String value) {
        return (format == null ? "" : format) + value;
    }

}
