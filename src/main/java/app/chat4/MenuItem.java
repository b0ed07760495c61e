package app.chat4;

/**
 * A command button or list entry: its text, the action and parameter it passes to its handler,
 * and where it sits on screen. Buttons are itemWidth x itemHeight; setPosition places the centre.
 */
public class MenuItem {
    /**
     * Shared by every item, so changing it resizes all buttons and their hit boxes.
     */
    public static int itemWidth = 70;
    public static int itemHeight = 22;

    public String text;
    public int arg1;
    public int arg2;
    public MenuHandler target;
    public int x;
    public int y;
    public MathUtil2 image;
    public String icon = "";
    /** The key text handed back when the button is placed again (the same as icon). */
    public String parent = "";
    public boolean selected;
    /** The entries under this one, or null when choosing it acts at once. */
    public ItemList sub;

    public MenuItem(String text, int action) {
        this.text = text;
        this.arg1 = action;
    }

    public MenuItem(String text, int action, MenuHandler target) {
        this(text, action);
        this.target = target;
    }

    public MenuItem(String text, int action, int param, MenuHandler target) {
        this(text, action, target);
        this.arg2 = param;
    }

    /** Centres the button at x, y; a non-null image replaces the plain box. */
    public final void setPosition(int x, int y, MathUtil2 image, String icon) {
        this.x = x;
        this.y = y;
        // A null image keeps the one set before; icon is replaced even then.
        if (image != null) {
            this.image = image;
        }
        this.icon = icon;
    }

    public final void place(int x, int y, MathUtil2 image, String icon) {
        setPosition(x, y, image, icon);
    }

    public final void add(int x, int y, MathUtil2 image, String icon) {
        setPosition(x, y, image, icon);
    }

    /**
     * Passes the action and parameter to the handler; a command without one goes to the layer
     * that has the input: the dialog, else the menu, else the screen.
     */
    public final void activate() {
        // The item's own handler comes first. Otherwise the first non-null of dialog, menu and
        // screen gets the action, and nothing happens when all are null.
        if (this.target != null) {
            this.target.handleAction(this.arg1, this.arg2);
        } else if (GameSession.pendingDialog != null) {
            GameSession.pendingDialog.handleEvent(this.arg1, this.arg2);
        } else if (GameSession.activeMenu != null) {
            GameSession.activeMenu.handleEvent(this.arg1, this.arg2);
        } else if (GameSession.sceneState != null) {
            GameSession.sceneState.handleAction(this.arg1, this.arg2);
        }
    }

    /** Called each frame: a tap released on the button chooses it. */
    public final void tick() {
        // The same centred box as contains; with the defaults it runs from x - 35 to x + 35 and
        // from y - 11 to y + 11.
        if (GameSession.isInTouchRect(this.x - itemWidth / 2, this.y - itemHeight / 2, itemWidth, itemHeight)) {
            // Cleared before the action, so a handler that sets the flag again keeps it set.
            GameSession.cacheFlag = false;
            activate();
        }
    }

    public final boolean contains(int px, int py) {
        // Half-open: at 100, 50 the box covers x 65..134 and y 39..60.
        return px >= this.x - itemWidth / 2 && px < this.x + itemWidth / 2
                && py >= this.y - itemHeight / 2 && py < this.y + itemHeight / 2;
    }

    public final void render(Graphics g) {
        if (this.image != null) {
            g.drawImage(this.image, this.x, this.y, 3);
        } else {
            g.setColor(this.selected ? 0x996600 : 0x333333);
            g.fillRect(this.x - itemWidth / 2, this.y - itemHeight / 2, itemWidth, itemHeight);
            g.setColor(0xCCCCCC);
            g.drawRect(this.x - itemWidth / 2, this.y - itemHeight / 2, itemWidth - 1, itemHeight - 1);
        }
        // Drawn half a font height above y, so the text sits vertically centred on the button.
        TextRenderer.defaultFont.drawText(g, this.text, this.x, this.y - TextRenderer.defaultFont.getHeight() / 2, 2, true);
    }

    public final void render(Graphics g, int x, int y) {
        // The new place stays, so later taps are tested there.
        this.x = x;
        this.y = y;
        render(g);
    }
    /**
     * Empty body: resetting changes nothing.
     */
    public void reset() {
    }
}
