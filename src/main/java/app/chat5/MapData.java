/*
 * One static array of map names, with no methods.
 */
package app.chat5;

public class MapData {
    public static String[] mapNames;

}
