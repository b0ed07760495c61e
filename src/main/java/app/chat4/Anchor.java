/*
 * Two static integers holding one shared x, y point for every caller.
 */
package app.chat4;

public class Anchor {
    public static int x;
    public static int y;
}
