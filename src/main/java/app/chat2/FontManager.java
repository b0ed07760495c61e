/*
 * Points defaultFont at TextDrawer.defaultDrawer and offers a static updateAll().
 */
package app.chat2;

public class FontManager {
    public static TextDrawer defaultFont = TextDrawer.defaultDrawer;

    public static void updateAll() {
    }
}
