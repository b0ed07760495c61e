package app.chat5;

public class MenuPainter {
    public static void drawMenu(Canvas a0, int a1, int a2, int a3, int a4, int a5, String[] a6) {}

}
