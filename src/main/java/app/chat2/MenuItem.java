package app.chat2;

/**
 * A command button: a caption, an action id with its parameter, and the screen that handles it.
 * It is placed on screen with a position, and when picked it hands its action to its listener.
 */
public class MenuItem {
    /**
     * These are shared by every item. w and h copy buttonWidth and buttonHeight when an item is
     * created, so changing them later does not resize existing items.
     */
    public static int barHeight = 36;
    public static int barWidth = 24;
    public static int buttonHeight = 20;
    public static int buttonWidth = 60;
    public static int centerX = 20;
    public static int defaultHeight = 20;
    public static int footerHeight = 14;
    public static int gap = 20;
    public static int height = 20;
    public static int iconWidth = 16;
    public static int itemHeight = 20;
    public static int itemWidth = 60;
    public static int rowHeight = 20;

    public String label;
    public String text;
    public String title;
    public String name;
    public String shortLabel;
    public String[] labels;
    public int actionId;
    public int actionCode;
    public int actionArg;
    public int param;
    public int labelIndex;
    public int groupId;
    public BoardLayout listener;
    public BoardLayout owner;
    public BoardLayout handler;
    public BoardLayout parent;
    public MenuItem cmdListEntry;
    public ItemList subMenu;
    public Object image;
    public int icon;
    public Sprite iconSprite;
    public int iconX;
    public int iconY;
    public int font;
    public boolean first;
    public boolean selected;
    public int posX;
    public int posY;
    public int x;
    public int y;
    public int offsetX;
    public int offsetY;
    public int w = buttonWidth;
    public int h = buttonHeight;
    public int limit;
    public int remaining;

    public MenuItem(String label, int actionId) {
        this(label, actionId, 0, null);
    }

    public MenuItem(String label, byte actionId) {
        this(label, (int) actionId, 0, null);
    }

    public MenuItem(String label, int actionId, BoardLayout listener) {
        this(label, actionId, 0, listener);
    }

    /**
     * label, text, title and name all start as the same caption. setPosition changes only label,
     * and label is the one that draw shows.
     */
    public MenuItem(String label, int actionId, int param, BoardLayout listener) {
        this.label = label;
        this.text = label;
        this.title = label;
        this.name = label;
        this.actionId = actionId;
        this.actionCode = actionId;
        this.param = param;
        this.actionArg = param;
        this.listener = listener;
        this.owner = listener;
    }

    /**
     * Hands the action to the listener as its own command (dispatchAction); without one, to
     * the layer that has the input (the pending dialog, else the overlay, else the current
     * screen) as a command picked there (handleEvent).
     */
    public void activate() {
        if (listener != null) {
            listener.dispatchAction(actionId, param);
            return;
        }
        BoardLayout target = GameClient2.pendingDialog != null ? GameClient2.pendingDialog
                : GameClient2.overlay != null ? GameClient2.overlay : GameClient2.currentScreen;
        if (target != null) {
            target.handleEvent(actionId, param);
        }
    }

    /** Sets the place of the button; image and caption are kept when given. */
    public void setPosition(int x, int y, Object image, Object caption) {
        this.posX = x;
        this.posY = y;
        this.x = x;
        this.y = y;
        if (image != null) {
            this.image = image;
        }
        // A null, empty or non-String caption keeps the old label.
        if (caption instanceof String && ((String) caption).length() > 0) {
            this.label = (String) caption;
        }
    }

    public void place(int x, int y, Object image, Object caption) {
        setPosition(x, y, image, caption);
    }

    public void add(int x, int y, Object image, Object caption) {
        setPosition(x, y, image, caption);
    }

    public void attach(int x, int y, Object image, Object caption) {
        setPosition(x, y, image, caption);
    }

    public void draw(int x, int y, Object image, Object caption) {
        setPosition(x, y, image, caption);
    }

    public void setIcon(int x, int y, Sprite icon, String caption) {
        this.iconX = x;
        this.iconY = y;
        this.iconSprite = icon;
        setPosition(x, y, null, caption);
    }

    public boolean isInside(int px, int py) {
        // The bounds are inclusive. A button with w 60 at posX 100 takes x from 70 to 130, which
        // is 61 pixels.
        return px >= posX - w / 2 && px <= posX + w / 2 && py >= posY - h / 2 && py <= posY + h / 2;
    }

    /** Draws the button centred on (x, y): a frame, then its caption. */
    public int draw(Graphics g, int x, int y) {
        // The fill is brighter while the item is selected.
        g.setColor(selected ? 0xE0A030 : 0x6A4A20);
        g.fillRect(x - w / 2, y - h / 2, w, h);
        g.setColor(0xF0E0B0);
        // drawRect paints one pixel beyond its width and height, so w - 1 and h - 1 keep the
        // outline on the fill's edge.
        g.drawRect(x - w / 2, y - h / 2, w - 1, h - 1);
        if (label != null) {
            // Moving up half a font height centres the text vertically on y, and anchor 2 centres
            // it horizontally.
            TextDrawer.normalFont().drawText(g, label, x, y - TextDrawer.normalFont().height / 2, 2, false);
        }
        return h;
    }

    /** A row of a menu list: its caption at (x, y); anchor 0 left, 1 right, 2 centred. */
    public void drawAt(Graphics g, int x, int y, int anchor) {
        TextDrawer.defaultDrawer.drawText(g, label, x, y, anchor, false);
    }

    public void render(Graphics g) {
        draw(g, posX, posY);
    }

    public int drawOverlay(Graphics g, int x, int y, int anchor) {
        // The anchor is ignored, and the button is always drawn centred.
        return draw(g, x, y);
    }

    public void drawIcon(Graphics g, int x, int y) {
        if (label != null) {
            TextDrawer.defaultDrawer.drawText(g, label, x, y, 0, false);
        }
    }

    public int layout(int x, int y, int width, int height, int cols, int index) {
        this.w = width;
        this.h = height;
        // A cols value below 1 counts as 1. Index 5 with cols 2 lands in column 1, row 2, so it is
        // placed at (x + width, y + 2 × height).
        setPosition(x + (index % (cols < 1 ? 1 : cols)) * width, y + (index / (cols < 1 ? 1 : cols)) * height, null, null);
        return height;
    }

    /** Follows the pointer: a tap inside the button picks it. */
    public void tick() {
        if (GameClient2.overlayOpen && isInside(GameClient2.viewX, GameClient2.viewY)) {
            // This is cleared before activate, so items ticked later in the same frame see no tap
            // and only one item is picked.
            GameClient2.overlayOpen = false;
            activate();
        }
    }

    /** Picked with the fire key in a menu. */
    public void update() {
        activate();
    }

    /** Picked by the menu that holds it: its action runs (the per-frame tap check is tick). */
    public void refresh() {
        activate();
    }

    public void refresh(int x, int y) {
        // Moves by (x, y) from the current place, unlike setPosition, which sets an absolute
        // place.
        setPosition(posX + x, posY + y, null, null);
    }

    public void updateIcon() {
        iconX = posX;
        iconY = posY;
    }

    public void clearState() {
        selected = false;
        remaining = 0;
    }

    /** Draws the button at its place moved by (dx, dy). */
    public void render(Graphics g, int dx, int dy) {
        draw(g, posX + dx, posY + dy);
    }

    public void update(Graphics g, int x, int y) {
        draw(g, x, y);
    }

    /** Places the button at (x, y) with its image and caption. */
    public void layout(int x, int y, int image, String caption, int dx, int dy) {
        // Wrapping the int in an Integer makes it non-null, so the stored image is always
        // replaced, even when image is 0.
        setPosition(x + dx, y + dy, new Integer(image), caption);
    }
}
