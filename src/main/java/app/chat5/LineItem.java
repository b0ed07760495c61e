package app.chat5;

/**
 * A one-line text input: its text and where it sits.
 */
public class LineItem {
    public String text = "";
    public int x;
    public int y;
    public int width;

    public static int getLineHeight() {
        return TextRenderer.Display.getHeight();
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
    }

    public LineItem() {
    }

    public LineItem(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
}
