package app.chat5;

public class TextRenderer {
    public static String[] split(String a0, String a1) { return null; }


    public int wrap(String a0, int a1) { return 0; }


    public static TextRenderer regular;

    public static TextRenderer smallFont;

    public static TextRenderer defaultFont;

    public static TextRenderer titleFont;

    public static TextRenderer font;

    public static TextRenderer fontRenderer;


    public static TextRenderer renderer;

    public static TextRenderer normalFont;

    public static TextRenderer highlightFont;

    public static TextRenderer moneyFont;

    public void drawString(Canvas a0, int a1, int a2, int a3, int a4, boolean a5) {}

    public void drawText(Canvas a0, String a1, int a2, int a3, int a4, boolean a5) {}

    public static TextRenderer DEFAULT;

    public static TextRenderer Screen;

    public static Object Display;

    public int draw(Canvas a0, String a1, int a2, int a3, int a4, boolean a5) { return 0; }

    public String[] splitToWidth(String a0, int a1) { return null; }

}
