package app.chat2;

public class FontManager {
    public static TextDrawer defaultFont;

    public static void updateAll() {
    }
}
