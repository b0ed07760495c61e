package app.chat;

/**
 * A command: a label with an action code and argument, shown as a menu entry or as a button.
 * With a handler, performing it calls handler.onCommand(code, arg); without one the current
 * screen gets it.
 */
public class ListItem {
    public static int buttonWidth = 70;
    public static int buttonHeight = 24;

    public String label;
    public String caption;
    public int listItemCode;
    public int listItemArg;
    public LayoutBase listItemHandler;
    public CommandList listItemMenu;
    public IconSprite icon;
    public int x;
    public int y;
    public int width = buttonWidth;
    public int height = buttonHeight;
    public boolean pressed;
    public boolean focused;

    public ListItem(String label, int code) {
        this.label = label;
        // The caption starts as the label; place may replace it.
        this.caption = label;
        this.listItemCode = code;
    }

    public ListItem(String label, int code, LayoutBase handler) {
        this(label, code);
        this.listItemHandler = handler;
    }

    public ListItem(String label, int code, int arg, LayoutBase handler) {
        this(label, code, handler);
        this.listItemArg = arg;
    }

    /** Places the button centred on (x, y), drawn with the icon (or as a plain box) and the caption. */
    public void place(int x, int y, IconSprite icon, String caption) {
        this.icon = icon;
        this.caption = caption;
        // The icon sets the size; without one the size goes back to the default button size, even
        // after an icon was used.
        if (icon != null) {
            this.width = icon.width;
            this.height = icon.height;
        } else {
            this.width = buttonWidth;
            this.height = buttonHeight;
        }
        // x and y hold the top-left corner: centre 100 with width 70 gives x 65.
        this.x = x - width / 2;
        this.y = y - height / 2;
    }

    /** Runs the command: the handler's onCommand, or else the current screen's onButtonClick. */
    public void perform() {
        if (listItemHandler != null) {
            listItemHandler.onCommand(listItemCode, listItemArg);
        } else if (GameScreen.gameCanvas != null) {
            GameScreen.gameCanvas.onButtonClick(listItemCode, listItemArg);
        }
    }

    /** A tap on the button performs it once. */
    public void update() {
        if (GameScreen.pendingTap && GameScreen.hitTest(x, y, width, height)) {
            GameScreen.pendingTap = false;
            // Cleared first so the button is not left drawn pressed after its action.
            pressed = false;
            perform();
        }
    }

    /** Tracks the pointer: pressed while it is held on the button; a release on it performs it. */
    public void handlePointer() {
        // pressed follows the pointer on every frame; update then performs on a pending tap inside
        // the button.
        pressed = GameScreen.pointerDown && GameScreen.hitTest(x, y, width, height);
        update();
    }

    public void updatePointer() {
        handlePointer();
    }

    public void draw(Canvas g, boolean pressed, boolean focused) {
        // The pressed and focused arguments are ignored; the fields decide the look.
        draw(g, x + width / 2, y + height / 2);
    }

    /** Draws the button centred on (cx, cy). */
    public void draw(Canvas g, int cx, int cy) {
        if (icon != null) {
            icon.draw(g, cx, cy, pressed);
        } else {
            g.setColor(pressed || focused ? 0xC08020 : 0x604020);
            g.fillRect(cx - width / 2, cy - height / 2, width, height);
            g.setColor(0xFFFFFF);
            g.drawRect(cx - width / 2, cy - height / 2, width - 1, height - 1);
        }
        if (caption != null && caption.length() > 0) {
            // The text is raised by half a font height so it sits centred on cy.
            TextDrawer.normalFont.drawString(g, caption, cx, cy - TextDrawer.normalFont.getHeight() / 2, 2, false);
        }
    }
    public static int itemWidth;
    public static int itemHeight;
    public void tick() {}

    /** The image name of a sprite button; its caption when placed. */
    public String imageId;
    /** Runs the command, as perform does (the name the menus and dialogs use). */
    public void activate() {
        perform();
    }
    public String[] wrappedText;
    public String text;
    public String owner;
    public boolean selected;
    public int posX;
    public int posY;
    public String[] lines;
    public String title;
    /** The label as a menu row at (x, y): anchor 0 left, 1 right, 2 centred. */
    public void drawAt(Canvas g, int x, int y, int anchor) {
        TextDrawer.defaultFont.drawString(g, label, x, y, anchor, false);
    }
    public void setOffset(int a0, int a1) {}
    public int commandId;
    public int commandArg;
    public void setPosition(int a0, int a1, int a2, String a3) {}
    public int drawLabel(Canvas a0, int a1, int a2, int a3) { return 0; }

    public int nameIndex;

    /** place with a style number and a frame position (the menu strip's icons). */
    public void place(int x, int y, String imageName, String caption, int frameX, int frameY) {
        // imageName, frameX and frameY are ignored, so the button is drawn as a plain box.
        place(x, y, (IconSprite) null, caption);
    }

    public void setAt(int x, int y, IconSprite icon, String caption) {
        place(x, y, icon, caption);
    }
    public void add(ListItem a0) {}
    public boolean size() { return false; }
    public MenuItem get(int a0) { return null; }
    public int hide() { return 0; }
    public void layout(int a0, int a1, Object a2, String a3) {}
    public String chatCommand;

    public void add(int x, int y, IconSprite icon, String caption) {
        place(x, y, icon, caption);
    }
}
