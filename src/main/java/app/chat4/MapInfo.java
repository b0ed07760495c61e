/*
 * A static clearAll that returns at once without changing anything.
 */
package app.chat4;

public class MapInfo {
    public static void clearAll() {
    }
}
