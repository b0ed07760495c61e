/*
 * Two static int edges, bottom and left, both 0 until assigned.
 */
package app.chat2;

public class Toolbar {
    public static int bottom;
    public static int left;
}
