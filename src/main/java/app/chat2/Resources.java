/*
 * Holds a single static int, entryIcon, which starts at zero.
 */
package app.chat2;

public class Resources {
    public static int entryIcon;
}
