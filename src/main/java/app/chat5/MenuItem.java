/*
 * Builds menu and button entries that carry a label, a command code with an argument, and an
 * optional target, then routes them when fired. perform picks the handler from the target's
 * runtime type. With no target and no open dialog, it goes to the current trade screen or player
 * panel; otherwise it goes to a new ChatMenuScreen. activate, reset and checkPointer all end in
 * perform. The placement methods store only a position, a label, and sometimes an image or enabled
 * flag.
 */
package app.chat5;

/**
 * A menu or button entry: label, command code and argument, and the listener it fires.
 */
public class MenuItem {
    public static int buttonHeight;
    public static int slotColumns;
    public static int panelWidth;
    public static int barHeight;
    public static int padding;

    /**
     * Shared static sizes for menu layout; nothing in this class reads them.
     */
    public String label;
    public String text;
    public String name;
    public String chatName;
    public int id;
    /**
     * perform hands on actionCode and actionArg. commandCode and commandArg further down are
     * separate fields that perform does not read.
     */
    public int actionCode;
    public int actionArg;
    public int rowIndex;
    public int posX;
    public int posY;
    public Object subMenu;
    /**
     * The target's type chooses perform's branch; null sends perform down the fallback chain.
     */
    public Object target;

    public MenuItem() {
    }

    public MenuItem(String label, int code) {
        this(label, code, 0, null);
    }

    public MenuItem(String label, int code, Object target) {
        this(label, code, 0, target);
    }

    /**
     * The row form gives an empty label and argument 0, then records the row.
     */
    public MenuItem(int row, int code, Object target) {
        this("", code, 0, target);
        this.rowIndex = row;
    }

    /**
     * The other constructors delegate here. label, text and name start as one string, and id and
     * actionCode as one code. Reassigning one field later leaves its twins unchanged.
     */
    public MenuItem(String label, int code, int arg, Object target) {
        this.label = label;
        this.text = label;
        this.name = label;
        this.id = code;
        this.actionCode = code;
        this.actionArg = arg;
        this.target = target;
    }

    /** Hands the item's code and argument to its listener; with none, to the dialogs' listener (ChatMenuScreen.handleEvent). */
    public void perform() {
        // The first instanceof test that matches wins. A target that passes more than one test
        // only reaches the earliest branch.
        Object t = this.target;
        if (t instanceof AutoMenu) ((AutoMenu) t).dispatchMenu(actionCode, actionArg);
        else if (t instanceof ListMenu) ((ListMenu) t).onAction(actionCode, actionArg);
        else if (t instanceof TabScreen2) ((TabScreen2) t).handleAction(actionCode, actionArg);
        else if (t instanceof TabScreen) ((TabScreen) t).handleEvent(actionCode, actionArg);
        else if (t instanceof QuickSlotPanel) ((QuickSlotPanel) t).onSubAction(actionCode, actionArg);
        else if (t instanceof TradeScreen) ((TradeScreen) t).handleCommand(actionCode, actionArg);
        else if (t instanceof ChatMenuScreen) ((ChatMenuScreen) t).handleCommand(actionCode, actionArg);
        else if (t instanceof MenuLayout) ((MenuLayout) t).onCommand(actionCode, actionArg);
        else if (t instanceof LotteryTab) ((LotteryTab) t).setState(actionCode, actionArg);
        else if (t instanceof HelpScreen) ((HelpScreen) t).dispatch(actionCode, actionArg);
        else if (t instanceof DialogHelper) {
            // the answer's key stays with the box
            GameMain.clearKeyStates();
            // accept is static, so the DialogHelper instance only selects this branch.
            DialogHelper.accept();
        }
        // the trade's options (accept, add money) are the trade's own
        else if (t == null && GameMain.dialog == null && GameMain.currentScreen instanceof TradeScreen) ((TradeScreen) GameMain.currentScreen).handleSlotCommand(actionCode, actionArg);
        // the rows of another player's panel menu (chat, friend, party, trade, fashion) are the panel's
        else if (t == null && GameMain.dialog == null && GameMain.currentScreen instanceof QuickSlotPanel) ((QuickSlotPanel) GameMain.currentScreen).onExtraAction(actionCode, actionArg);
        else if (t == null) new ChatMenuScreen().handleEvent(actionCode, actionArg);
        else if (GameMain.currentScreen != null) GameMain.currentScreen.handleCommand(actionCode, actionArg);
    }

    /**
     * Only the position changes, plus the label when s is not null; a null s moves the item
     * without renaming it.
     */
    public void setPosition(int x, int y, Object owner, String s) {
        this.posX = x;
        this.posY = y;
        if (s != null) this.label = s;
    }

    /**
     * The flags value is not passed on; this reaches the Object form with a null owner.
     */
    public void setPosition(int x, int y, int flags, String s) {
        setPosition(x, y, null, s);
    }

    /**
     * Most placement methods below end here, with the same rule: posX and posY are set, and the
     * label is replaced only when s is non-null.
     */
    public void setup(int x, int y, Object icon, String s) {
        this.posX = x;
        this.posY = y;
        if (s != null) this.label = s;
    }

    /**
     * Returns what TextRenderer.Display.draw returns for the label, or 0 with no label.
     */
    public int draw(Canvas g, int x, int y) {
        // the picked item is framed
        if (selected && label != null) {
            g.setColor(0xFFFF00);
            // The frame spans x-18 to x+18 and y-2 to y+14, around text drawn with align 2 at x,
            // y.
            g.drawRect(x - 18, y - 2, 36, 16);
        }
        if (label != null) return TextRenderer.Display.draw(g, label, x, y, 2, false);
        return 0;
    }

    public MathUtil2 image;

    /** Places the item's image at x, y; it is painted with the item. */
    public void draw(int x, int y, Object anchor, MathUtil2 image) {
        this.posX = x;
        this.posY = y;
        this.image = image;
    }

    public boolean enabled = true;

    /** Places the item at x, y with its label. */
    public void draw(int x, int y, String label, boolean enabled, int dx, int dy) {
        // dx and dy shift the stored position: x 10 with dx 5 gives posX 15.
        this.posX = x + dx;
        this.posY = y + dy;
        if (label != null) this.label = label;
        this.enabled = enabled;
    }

    /**
     * Calls draw and drops its width result.
     */
    public void paint(Canvas g, int x, int y) {
        draw(g, x, y);
    }

    public void layout(int x, int y, Sprite owner, String s) {
        setup(x, y, null, s);
    }

    public void tick() {
    }

    public void checkPointer() {
        // The hit box is 60 by 20, centred on posX, posY: from posX-30 to posX+30 and posY-10 to
        // posY+10. The flag is cleared before perform, so no other item checked after this one
        // acts on the same release.
        if (GameMain.pointerReleased && GameMain.isPointerInRect(posX - 30, posY - 10, 60, 20)) {
            GameMain.pointerReleased = false;
            perform();
        }
    }

    public void placeAt(int x, int y, int size, String s) {
        setup(x, y, null, s);
    }

    /**
     * Goes through placeAt to setup; it runs no command.
     */
    public void handleCommand(int x, int y, int size, String s) {
        placeAt(x, y, size, s);
    }

    public void setLabel(int x, int y, Object anchor, String s) {
        setup(x, y, anchor, s);
    }

    public void clearState() {
    }
    public int chatCommand;


    public static int width;

    public static int height;

    public int style;

    public String wrapped;

    public static int itemWidth;

    public static int itemHeight;

    public String owner;

    public boolean focused;

    public int itemIndex;


    /**
     * When true and the label is not null, draw adds the yellow frame.
     */
    public boolean selected;

    public int activate() {
        // Returns the code after the action has run, so perform's effects are already done.
        perform();
        return actionCode;
    }



    public String[] texts;

    /**
     * Unlike draw, this passes a null label on to TextRenderer rather than returning 0.
     */
    public int drawAligned(Canvas g, int x, int y, int align) {
        return TextRenderer.Display.draw(g, label, x, y, align, false);
    }

    public int update() { return 0; }

    public int applyValue(int a0, int a1) { return 0; }

    public Object chatStatus;

    public MenuLayout layout;

    public int commandCode;

    public int commandArg;

    public int setLayout(int a0, int a1, int a2, String a3) { return 0; }

    /**
     * Same effect as setup; the icon is not stored.
     */
    public void place(int x, int y, Object icon, String s) {
        setup(x, y, icon, s);
    }

    public void setLabel(int a0, int a1, int a2, String a3) {}

    public int drawHighlighted(Canvas a0, int a1, int a2, int a3) { return 0; }

    public static int itemSpacing;

    public static int sepHeight;

    public static int lineHeight;

    /**
     * setup gets a null label here, so the current label is kept.
     */
    public void placeAt(int x, int y, Object anchor, int a3) {
        setup(x, y, anchor, null);
    }

    public static int caption;

    public static int chatHeight;

    /** Fire on the item: its action. */
    public int reset() {
        // Returns 0, unlike activate, which returns the code.
        perform();
        return 0;
    }

    public void set(int a0, int a1, int a2, String a3) {}

}
