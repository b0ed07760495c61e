/*
 * Holds a single static int, width, which starts at zero.
 */
package app.chat2;

public class Sidebar {
    public static int width;
}
