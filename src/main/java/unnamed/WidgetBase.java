package unnamed;

public class WidgetBase implements Handler {
    public ActionSender ActionSender;
    public int AnimationState;
    public int ButtonState;
    public ClientRegistry ClientRegistry;
    public int RouteHandler;
    public MenuItem2 activeGlyph;
    public int animState;
    public int animationState;
    public MenuItem2 backdropImage;
    public int boxHeight;
    public int boxWidth;
    public String[] chatCommand;
    public int chatPanelEntry;
    public int chatSlotIndex;
    public MenuItem2 cmdListEntry;
    public Object columns;
    public MenuItem2 content;
    public Object counter;
    public MenuItem2 currentItem;
    public MenuItem2 currentWidget;
    public int flags;
    public MenuItem2 footer;
    public int frameCap;
    public int height;
    public Object kind;
    public String[] labels;
    /** The close button in a dialog's corner. */
    public MenuItem2 leftButton = new MenuItem2(Strings.primaryListText, -1);
    public String[] lines;
    public MenuItem2 menuItem;
    public MoveState moveState;
    public int originX;
    public int panelHeight;
    public int panelX;
    public int posX;
    public int posY;
    public int screenType;
    public MenuItem2 selectedItem;
    public int slotSize;
    public int state;
    public String[] text;
    public int tick;
    public int topMargin;
    public int width;
    public int x;
    public int y;
    public WidgetBase() {}
    public void advanceSelection() {}
    public void clearAll() {}
    /** Closes the top dialog: the active one, else the pending one. */
    public void closeDialog() {
        // Only one dialog closes per call: while an active one exists, the pending one is left as
        // it is.
        if (GameApplet.activeDialog != null)
            GameApplet.activeDialog = null;
        else
            GameApplet.pendingDialog = null;
    }
    public void dispatchKey(int p0) {}
    /** The loop's paint: the widget's drawScreen. */
    public void draw(Canvas g) {
        drawScreen(g);
    }
    public void drawEntryAt(int p0) {}
    public void drawLayout(Canvas p0) {}
    public void drawScreen(Canvas p0) {}
    public void drawScrollArrows(Canvas p0) {}
    public int drawStatBar(Canvas p0, int p1, int p2, int p3, int p4) { return 0; }
    /** A chosen item's action goes to the widget's command handler. */
    public void handleAction(int action, int arg) {
        handleCommand(action, arg);
    }

    public void handleCommand(int action, int arg) {}
    /** Paints the widget. */
    public void handleEvent(Canvas g) {
        draw(g);
    }
    public int init(String p0, int p1, int p2, int p3, int p4, int p5) { return 0; }
    public void layoutChildren() {}
    /** The loop's keys: the widget's dispatchKey. */
    public void onKey(int key) {
        dispatchKey(key);
    }
    /** One frame: the widget's timers, then its keys. */
    public void onTick() {
        // Timers advance before the keys are read, so a key handler sees this frame's state.
        tick();
        update();
    }

    public void tick() {}
    /**
     * The soft keys: the left one presses backdropImage, the right one activeGlyph (else the close
     * button, leftButton), fire currentWidget.
     */
    public void render() {
        // Only one item fires per frame: key 12 wins over key 13, and 13 over key 5. With key 13
        // and no activeGlyph, the close button fires.
        MenuItem2 c = GameApplet.keyState[12] ? backdropImage : GameApplet.keyState[13] ? (activeGlyph != null ? activeGlyph : leftButton)
                : GameApplet.keyState[5] ? currentWidget : null;
        if (c != null) {
            // Pointers are cleared before the item acts, so whatever it opens starts with none.
            GameApplet.clearPointers();
            c.activate();
        }
    }

    /** The soft keys' labels. */
    public void renderWidget(Canvas g) {
        if (backdropImage != null)
            TextRenderer.instance.drawString(g, backdropImage.text, 2, GameApplet.height - 14, 0, true);
        if (activeGlyph != null)
            TextRenderer.instance.drawString(g, activeGlyph.text, GameApplet.width - 2, GameApplet.height - 14, 1, true);
    }
    /** Closes the widget: it leaves whichever dialog slot holds it. */
    public void resetHandlers() {
        // Both slots are checked independently, so a widget held in both leaves both.
        if (GameApplet.activeDialog == this)
            GameApplet.activeDialog = null;
        if (GameApplet.pendingDialog == this)
            GameApplet.pendingDialog = null;
    }
    /** The loop's frame: the widget's render. */
    public void update() {
        render();
    }
    public void updateRows() {}
}
