/*
 * Two static TextDrawer references, both set at class load to TextDrawer.defaultDrawer.
 */
package app.chat2;

public class Menu {
    public static TextDrawer TextRenderer = TextDrawer.defaultDrawer;
    public static TextDrawer defaultAlign = TextDrawer.defaultDrawer;
}
