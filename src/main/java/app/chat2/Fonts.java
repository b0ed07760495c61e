/*
 * Named font slots, every TextDrawer one set to the same TextDrawer.defaultDrawer, so each can
 * later be swapped on its own while all start identical. There is also a shared icon list, and
 * instance drawString and wrap helpers that return an int.
 */
package app.chat2;

public class Fonts {
    public static TextDrawer Display = TextDrawer.defaultDrawer;
    public static TextDrawer Screen = TextDrawer.defaultDrawer;
    public static TextDrawer TextRenderer = TextDrawer.defaultDrawer;
    public static TextDrawer defaultFont = TextDrawer.defaultDrawer;
    public static ItemList icons;
    public static TextDrawer markFont = TextDrawer.defaultDrawer;
    public static TextDrawer moneyFont = TextDrawer.defaultDrawer;
    public static TextDrawer nameFont = TextDrawer.defaultDrawer;
    public static TextDrawer normal = TextDrawer.defaultDrawer;
    public static TextDrawer titleFont = TextDrawer.defaultDrawer;

    public int drawString(Graphics a0, int a1, int a2, int a3, int a4, boolean a5) {
        return 0;
    }
    public int wrap(String a0, int a1) {
        return 0;
    }
}
