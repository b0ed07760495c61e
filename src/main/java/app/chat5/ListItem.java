/*
 * Two static int sizes, item height and width, with no methods.
 */
package app.chat5;

public class ListItem {
    public static int itemHeight;

    public static int itemWidth;

}
