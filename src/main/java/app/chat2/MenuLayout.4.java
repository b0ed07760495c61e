package app.chat2;

public final class MenuLayout extends AbstractLayoutTask {
    public boolean visible;
    private CommandList items;
    private int selectedIndex;
    private int anchorX;
    private int baseY;
    private int cellSize;
    private int blockHeight;
    private int baseY3;
    private int baseY2;
    private static int budget;
    private static int borderSize;
    private static int defaultDepth;
    private int mode;
    private int visibleCount;
    private String title = "";
    public TextLayout listener;
    public static boolean enabled;
    private static boolean allowEmpty;
    private static boolean active;
    public static byte alignment;
    private CommandList commands;
    private int anchorX2;
    private int anchorY;
    private boolean dirty = false;
    private int capacity;
    private int cooldown;

    public final void layoutMenu(CommandList entries, int pad, int x,
            int y, String text) {
        active = false;
        dirty = false;
        cooldown = 0;
        super.phase = null;
        listener = null;
        allowEmpty = false;
        commands = null;
        this.title = text;
        enabled = false;
        alignment = 0;
        selectedIndex = 0;
        anchorX2 = x;
        anchorY = y;
        mode = 2;
        visible = true;
        items = new CommandList("Menu2 menuItem2");
        cellSize = GameClient2.cellSize;
        if (GameClient2.isQtyMode) {
            cellSize = 32;
        }
        // rows that fit into three quarters of the screen height
        visibleCount = GameClient2.screenHeight / 4 * 3 / cellSize - 1;
        if (GameClient2.isQtyMode) {
            visibleCount++;
        }
        capacity = GameClient2.screenWidth / 3;
        baseY2 = cellSize;
        int maxWidth = 120;
        // Width is at least 120, or the title width plus 30 if that is wider.
        if (120 < TextDrawer.flags.measure(text) + 30) {
            maxWidth = TextDrawer.flags.measure(text) + 30;
        }
        for (int i = 0; i < entries.size(); i++) {
            ListItem source = (ListItem) entries.get(i);
            ListItem copy = new ListItem(source.label, 2, this);
            int width;
            // Each row needs its label width plus 20.
            if ((width = TextDrawer.flags.measure(source.label) + 20) > maxWidth) {
                maxWidth = width;
            }
            items.add(copy);
        }
        Object placeholder = null;
        ListItem button;
        if (GameClient2.isQtyMode) {
            button = new ListItem(Labels.quantityButton, 1, this);
        } else {
            button = new ListItem(Labels.defaultButton, 1, this);
        }
        // The widest measured text replaces the screen-third value set earlier, but is capped at
        // the screen width.
        capacity = maxWidth;
        if (capacity
                > GameClient2.screenWidth) {
            capacity = GameClient2.screenWidth;
        }
        // When there are more rows than fit, the block shows visibleCount rows plus 8 pixels, and
        // defaultDepth holds the height of the hidden rows. For example, 10 items, visibleCount 6
        // and cellSize 20 give blockHeight 128 and defaultDepth 80.
        if (items.size()
                > visibleCount) {
            blockHeight = visibleCount
                    * cellSize + 8;
            defaultDepth = (items.size()
                    - visibleCount) * cellSize;
        } else {
            blockHeight = items.size()
                    * cellSize + 8;
            defaultDepth = 0;
        }
        budget = 0;
        borderSize = 0;
        updateSlideRate();
        baseY3 = baseY;
        if (GameClient2.isQtyMode) {
            button.place(anchorX + capacity - 11,
                    baseY - baseY2
                    + GameClient2.cellSize / 2 - 2,
                    AnchorFlags.flags, "");
        }
        super.phase = button;
        if (GameClient2.isQtyMode) {
            // In quantity mode, -1 matches no row index.
            selectedIndex = -1;
        }
        // active stays false from the start of this method until every layout field has been set.
        active = true;
        updateBaseY();
    }
}
