/*
 * Offers one static clearState entry point with no arguments or result.
 */
package app.chat5;

public class TileInfo {
    public static void clearState() {}

}
