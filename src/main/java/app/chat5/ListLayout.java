/*
 * One static list width field, with no methods.
 */
package app.chat5;

public class ListLayout {
    public static int listWidth;

}
