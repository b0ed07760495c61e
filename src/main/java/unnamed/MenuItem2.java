package unnamed;

public class MenuItem2 {
    public int action;
    public int align;
    public int arg;
    public Handler handler;
    public static int barHeight = 20;
    /** The button size: 70 x 24; 56 wide on a small screen, 80 x 30 in mobile mode (GameApplet). */
    public static int height = 24;
    public String icon;
    public static int itemHeight;
    public static int itemPad;
    public static int itemWidth;
    public String label;
    public static int lineHeight;
    public String mode;
    public String name;
    public static int offsetY;
    public boolean selected;
    public int shapeTable;
    public Object submenu;
    public String text;
    public String type;
    public static int width = 70;
    public int posX;
    public int posY;

    public MenuItem2() {}

    /** An item with its text, the action id it reports, that id's argument and whom it reports to. */
    public MenuItem2(String text, int action, int arg, Object handler) {
        this.text = text;
        // label and name start equal to text; later changes to one do not reach the others.
        this.label = text;
        this.name = text;
        this.action = action;
        this.arg = arg;
        // An owner that is not a Handler is dropped, and activate falls back to the active layers.
        if (handler instanceof Handler)
            this.handler = (Handler) handler;
    }

    public MenuItem2(String text, int action) {
        this(text, action, 0, null);
    }

    public MenuItem2(String text, byte action) {
        this(text, action, 0, null);
    }

    public MenuItem2(int text, int action, Object handler) {
        // The number is shown as its decimal text.
        this(String.valueOf(text), action, 0, handler);
    }

    public MenuItem2(int text, int action) {
        this(String.valueOf(text), action, 0, null);
    }

    public MenuItem2(String text, int action, Object handler) {
        this(text, action, 0, handler);
    }

    /**
     * Reports the item's action to its handler; an item without one reports to the layer that
     * has the input: the active dialog, else the pending dialog, else the screen's panel actions.
     */
    public int activate() {
        Handler h = handler;
        // A handler set on the item always wins over the dialogs and the screen.
        if (h == null && GameApplet.activeDialog == null && GameApplet.pendingDialog == null) {
            if (GameApplet.screenState != null)
                GameApplet.screenState.onPanelAction(action, arg);
            return 0;
        }
        if (h == null)
            h = GameApplet.activeDialog != null ? (Handler) GameApplet.activeDialog
                    : (Handler) GameApplet.pendingDialog;
        h.handleAction(action, arg);
        return 0;
    }

    public void press() {
        activate();
    }

    /** Draws the item's text centred at (x, y), on a lit button while it is selected. */
    public int draw(Canvas g, int x, int y) {
        g.setColor(Ui.colors[5]);
        // Example: width 70 and height 24 light x - 35 to x + 35 and y - 12 to y + 12.
        if (selected)
            g.fillRect(x - width / 2, y - height / 2, width, height);
        // Align 2 centres the text on x.
        TextRenderer.instance.drawString(g, text, x, y - 6, 2, true);
        return 0;
    }
    public int drawAtPos(int p0, int p1, Object p2, int p3) { return 0; }
    public void drawText(Canvas p0, int p1, int p2) {}
    public int drawText(int p0, int p1, int p2, String p3) { return 0; }
    public void layout(int p0, int p1, int p2, String p3) {}
    public int place(int p0, int p1, Object p2, String p3) {
        posX = p0;
        posY = p1;
        text = p3;
        return 0;
    }
    public int place(int p0, int p1, Object p2, int p3) { return 0; }
    public int place(int p0, int p1, int p2, String p3) {
        posX = p0;
        posY = p1;
        text = p3;
        return 0;
    }
    public void place(int p0, int p1, int p2, int p3) {}
    public void relayout() {}
    public int relayoutCompact() { return 0; }
    public void setPosition(int p0, int p1, Object p2, String p3) {
        posX = p0;
        posY = p1;
        text = p3;
    }
    public void setPosition(int p0, int p1, Object p2, int p3) {}
    public void setPosition(int p0, int p1, int p2, String p3) {
        posX = p0;
        posY = p1;
        text = p3;
    }
    public void setPosition(int p0, int p1, int p2, int p3) {}
    public void setText(int p0, int p1, int p2, String p3) {}
    /** A tap on the item (width x height round its position) presses it. */
    public void tick() {
        if (GameApplet.isInsideRegionChecked(posX - width / 2, posY - height / 2, width, height)) {
            // Cleared before pressing so that one tap presses only one item.
            GameApplet.isDrawingLocked = false;
            press();
        }
    }
    public int update() { return 0; }
}
