package app.chat2;

public class Fonts {
    public static TextDrawer Display;
    public static TextDrawer Screen;
    public static TextDrawer TextRenderer;
    public static TextDrawer defaultFont;
    public static ItemList icons;
    public static TextDrawer markFont;
    public static TextDrawer moneyFont;
    public static TextDrawer nameFont;
    public static TextDrawer normal;
    public static TextDrawer titleFont;

    public int drawString(Graphics a0, int a1, int a2, int a3, int a4, boolean a5) {
        return 0;
    }
    public int wrap(String a0, int a1) {
        return 0;
    }
}
