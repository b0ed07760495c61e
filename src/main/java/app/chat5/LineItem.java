package app.chat5;

/**
 * A one-line text input (the chat's): a text field where it sits.
 */
public class LineItem extends ChatLayout {
    /**
     * The line height is whatever ChatLayout reports as its row height.
     */
    public static int getLineHeight() {
        return getRowHeight();
    }

    public LineItem() {
    }

    public LineItem(int x, int y, int width) {
        super(x, y, width);
    }
}
