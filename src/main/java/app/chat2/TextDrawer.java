package app.chat2;

public class TextDrawer {
    public static TextDrawer GameScreen;
    public static TextDrawer Screen;
    public static TextDrawer TextRenderer;
    public static TextDrawer cellSize;
    public static TextDrawer defaultDrawer;
    public static TextDrawer display;
    public static TextDrawer flags;
    public static TextDrawer font;
    public static TextDrawer highlightPainter;
    public static TextDrawer instance;
    public static TextDrawer secondaryFont;
    public static TextDrawer sharedFont;
    public static TextDrawer smallFont;
    public static TextDrawer smallFontClipper;
    public static TextDrawer textPainter;
    public static TextDrawer textRenderer;
    public static TextDrawer titleFont;

    public int layoutText(String a0, int a1) {
        return 0;
    }

    public static String[] split(String a0, String a1) {
        return null;
    }

    public int clip(int a0, int a1) {
        return 0;
    }
    public void draw(Graphics a0, String a1, int a2, int a3, int a4, boolean a5) {
    }
    public void drawString(Graphics a0, String a1, int a2, int a3, int a4, boolean a5) {
    }
    public void drawText(Graphics a0, String a1, int a2, int a3, int a4, boolean a5) {
    }
    public void drawText(Graphics a0, int a1, int a2, int a3, int a4, boolean a5) {
    }
    public int getWidth(String a0) {
        return 0;
    }
    public int getWidth(int a0) {
        return 0;
    }
    public void handleCommand(String a0) {
    }
    public int measure(String a0) {
        return 0;
    }
    public int measure(int a0) {
        return 0;
    }
    public void setText(String a0) {
    }
    public int size(String a0) {
        return 0;
    }
    public int size(int a0) {
        return 0;
    }
    public int stringWidth(String a0) {
        return 0;
    }
    public int stringWidth(int a0) {
        return 0;
    }
    public int textWidth(String a0) {
        return 0;
    }
    public int wrap(String a0, int a1) {
        return 0;
    }
    public int wrapText(String a0, int a1) {
        return 0;
    }

    public int wrapLines(String a0, int a1) {
        return 0;
    }
}
