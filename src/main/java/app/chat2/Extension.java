/*
 * Holds one shared static provider reference of plain Object type.
 */
package app.chat2;

public class Extension {
    public static Object provider;
}
