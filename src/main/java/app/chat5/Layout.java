/*
 * One static int field, anchor, and nothing else.
 */
package app.chat5;

public class Layout {
    public static int anchor;

}
