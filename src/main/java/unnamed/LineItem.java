package unnamed;

/**
 * The text box a chat line is typed into: where it sits, how wide it is, and the text typed.
 */
public class LineItem {
    public int x;
    public int y;
    public int width;
    private String text = "";

    public LineItem() {
    }

    public LineItem(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    /** The height of one input row. */
    public static int getInputHeight() {
        return 20;
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
    }
}
