package app.chat2;

public class Menu {
    public static TextDrawer TextRenderer;
    public static TextDrawer defaultAlign;
}
