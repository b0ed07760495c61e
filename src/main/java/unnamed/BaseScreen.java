/*
 * Base for tabs shown inside a tab container. The constructor sizes the shared content area,
 * static fields hold layout values and blank image arrays common to every screen, and
 * drawScrollBar paints an item popup from the instance's text, scrollX and button. scrollX must
 * hold a String array and button a MenuItem2, or drawScrollBar and tick throw ClassCastException.
 * Most other methods have empty bodies or return 0, null or false.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class BaseScreen extends Screen {
    public ActionTimer activeTimer;
    public int anchorX;
    public int attackCharges;
    public int attackPhase;
    public int availableHeight;
    public MenuItem2 backButton;
    /**
     * Static, so it is built once when the class loads and shared by every screen.
     */
    public static Image[] barImages = blankImages(3);
    public int baseState;
    public int baseTop;
    public int baseWidth;
    public int baseX;
    public int baseY;
    public int borderSize;
    public static int bottomY;
    public String built;
    public Object button;
    public int buttonSize;
    public static int caret;
    public int category;
    public static int cellSize;
    public int chatHeight;
    public int chatMaxLength;
    public CommandList cmdList;
    public ActionTimer cmdListEntry;
    /**
     * colors, textColors and shapeTableSmall all refer to the array Ui.colors held at class load.
     * Writing an element through any of them changes it for all three.
     */
    public static int[] colors = Ui.colors;
    public static boolean compact;
    public static int delay;
    public static int encoding;
    public int extra;
    public static int focusIndex;
    public static int frameCounter;
    public static int frameGap;
    public static int frameMargin;
    public static int gridSize;
    public int halfWidth;
    public int icon;
    public static int iconSize;
    /**
     * Nine sheets, each around its own 1x1 image, also built once at class load.
     */
    public static MathUtil2[] images = blankSheets(9);
    public int indent;
    public static int index;
    public int info;
    public static int isTrackingPointer;
    public static int itemCount;
    public int itemId;
    public int kind;
    public int listX;
    public int margin;
    public int marginX;
    /** The ticks the cursor rests on an item before its popup opens. */
    public static int maxItems = 10;
    public int menuTop;
    public static int mobCharges;
    public static int mobileFlag;
    public static int mode;
    public static int modeTimer;
    public static int mouseTop;
    public int offsetX;
    public int offsetY;
    public int optionOffset;
    public static int originX;
    public int originY;
    public int[] palette;
    public int panelLeft;
    public Image rebuildImage;
    public MenuItem2 rootItem;
    public static int rowHeight;
    public int rowStep;
    public static int screenHeight;
    public int screenMode;
    public static int screenWidth;
    public static int scrollLimit;
    public Object scrollX;
    public Object scrollY;
    public Object scrollZ;
    public static int selectDelay;
    public int selectedOption;
    public int[] shapeTableSmall = Ui.colors;
    public int slot;
    public static int slotHeight;
    public static int slotPad;
    /**
     * slotSize, together with slotPad, fixes the content width the constructor computes.
     */
    public static int slotSize = 24;
    public static int slotWidth;
    public Image spriteId;
    public static int state;
    public String text;
    public static int[] textColors = Ui.colors;
    /**
     * Per instance, unlike barImages: each new screen builds its own thirteen blank images.
     */
    public Image[] tileImages = blankImages(13);
    public int tileInfo;
    public static int tileSize = 24;
    public static int update;
    public static int visibleHeight;
    public static int waitTicks;
    public int x;
    public int y;
    /** The tab content area: the screen right of the tab column, below the tab bar (GameApplet.height / 5). */
    public BaseScreen() {
        // These sizes are static, so each new screen overwrites them from the current GameApplet
        // size. For example, width 240, slotSize 24 and slotPad 2 give 240 - 24 - 4 = 212.
        screenWidth = GameApplet.width - slotSize - (slotPad << 1);
        // For example, height 320 gives 320 - 64 = 256.
        screenHeight = GameApplet.height - GameApplet.height / 5;
    }

    /** The repo has no pictures for the panel images: each is a blank 1x1 placeholder. */
    private static Image[] blankImages(int n) {
        Image[] a = new Image[n];
        for (int i = 0; i < n; i++)
            a[i] = Image.createImage(1, 1);
        return a;
    }

    /**
     * Like blankImages, but each blank image is wrapped in a MathUtil2 for the sheet arrays.
     */
    private static MathUtil2[] blankSheets(int n) {
        MathUtil2[] a = new MathUtil2[n];
        for (int i = 0; i < n; i++)
            a[i] = new MathUtil2(Image.createImage(1, 1));
        return a;
    }
    public void dispatchEvent(Canvas p0) {}
    public static int drawBar(Canvas p0, int p1, int p2, int p3, int p4, int p5) { return 0; }
    public void drawBox(Canvas p0, int p1, int p2, int p3, int p4, int p5) {}
    /** The item popup: a box at (offsetX, listX), offsetY wide, with the item's text and labels; its button at the right of the last row. */
    public void drawScrollBar(Canvas g, boolean compact) {
        String[] lines = (String[]) scrollX;
        // The rows are the heading, each line, then the button row, so three lines give five rows
        // of GameApplet.cellHeight.
        int n = 2 + (lines == null ? 0 : lines.length);
        Ui.drawBox(g, offsetX, listX, offsetY, n * GameApplet.cellHeight, 0);
        // A set activeTimer lifts all the text by its remaining value; without one, the text
        // starts 2 px below the box top.
        int y = listX + 2 - (activeTimer != null ? activeTimer.remaining : 0);
        if (text != null)
            TextRenderer.font.drawString(g, text, offsetX + 4, y, 0, false);
        for (int i = 0; lines != null && i < lines.length; i++)
            TextRenderer.font.drawString(g, lines[i], offsetX + 4, y += GameApplet.cellHeight, 0, false);
        if (button != null) {
            MenuItem2 b = (MenuItem2) button;
            // For example, offsetX 10, offsetY 200, MenuItem2.width 80, listX 0, cellHeight 16 and
            // five rows place the button at (190, 72).
            b.setPosition(offsetX + offsetY - MenuItem2.width / 4, listX + (n - 1) * GameApplet.cellHeight + GameApplet.cellHeight / 2, null, b.label);
            b.draw(g, b.posX, b.posY);
        }
    }
    /**
     * Both font lookups return null for any id, as do getGame and getInstance below.
     */
    public static TextRenderer fontById(int p0) { return null; }
    public static TextRenderer fontForColor(int p0) { return null; }
    /**
     * One Current for all screens, made at class load; getCurrent returns this same object every
     * time.
     */
    private static Current current = new Current();

    /** The tab column that the tab container draws and hit-tests. */
    public static Current getCurrent() {
        return current;
    }

    public static Game getGame() { return null; }
    public BaseScreen getInstance() { return null; }
    public void handleBack() {}
    /** A tab paints through its render. */
    public void handleEvent(Canvas g) {
        render(g);
    }

    public void keyPressed(int p0) {}
    public void layoutItems() {}

    /** A tab is shown inside its container: its buttons are laid out, the container stays the screen. */
    public void show() {
        layoutItems();
    }
    public void onTap(int p0, int p1) {}
    public void onTick() {}
    public void paintRewards(Canvas p0, boolean p1) {}
    public void processMove() {}
    public void reset() {}
    public void resetFrame() {}
    /** The popup runs its button (a tap on it). */
    public void tick() {
        // With no button set, the tick does nothing.
        if (button != null)
            ((MenuItem2) button).tick();
    }
    public void update() {}
    public void update2() {}
    /**
     * False for any pair of points.
     */
    public boolean verifyPointAllowance(Vector2 p0, Vector2 p1) { return false; }
}
