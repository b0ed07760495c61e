package app.chat5;

public class PanelUtil {
    public static void drawPanel(Canvas a0, int a1, int a2, int a3, int a4, String a5) {}

    public static int clampIndex(int a0, int a1, boolean a2) { return 0; }

}
