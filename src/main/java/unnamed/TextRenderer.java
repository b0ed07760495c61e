package unnamed;

public class TextRenderer {
    public static StringRenderer DEFAULT;
    public static TextRenderer Screen;
    public static TextRenderer TextRenderer;
    public static TextRenderer body;
    public static TextRenderer cache;
    public static StringRenderer defaultFont;
    public static TextRenderer dialog;
    public static Font font;
    public static TextRenderer instance;
    public static TextRenderer largeText;
    public static TextRenderer mediumText;
    public static TextRenderer outline;
    public static StringRenderer plain;
    public static TextRenderer renderer;
    public static TextRenderer screen;
    public static TextRenderer shadow;
    public static TextRenderer smallText;
    public static TextRenderer textRenderer;
    public TextRenderer() {}
    public void draw(Canvas p0, String p1, int p2, int p3, int p4, boolean p5) {}
    public int draw(Canvas p0, int p1, int p2, int p3, int p4, boolean p5) { return 0; }
    public void drawString(Canvas p0, String p1, int p2, int p3, int p4, boolean p5) {}
    public void drawText(Canvas p0, String p1, String p2, int p3, int p4, boolean p5) {}
    public int drawText(Canvas p0, String p1, int p2, int p3, int p4, boolean p5) { return 0; }
    public void drawText(Canvas p0, int p1, int p2, int p3, int p4, boolean p5) {}
    public int getWidth(String p0) { return 0; }
    public static void load() {}
    public void prepare(String p0) {}
    public void setText(String p0) {}
    public static String[] split(String p0, String p1) { return null; }
    public String[] splitLines(String p0, int p1) { return null; }
    public int stringWidth(String p0) { return 0; }
    public int width(String p0) { return 0; }
    public int widthOf(String p0) { return 0; }
    public String[] wrap(String p0, int p1) { return null; }
    public String[] wrapLines(String p0, int p1) { return null; }
}
