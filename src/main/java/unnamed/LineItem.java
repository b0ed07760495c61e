package unnamed;

/**
 * The text box a chat line is typed into: a text field (MenuItem) where it sits, as wide as given.
 */
public class LineItem extends MenuItem {
    public LineItem() {
    }

    public LineItem(int x, int y, int width) {
        super(x, y, width);
        // Made active so the new box takes typed keys at once.
        active = true;
    }

    /** The height of one input row. */
    public static int getInputHeight() {
        return 20;
    }
}
