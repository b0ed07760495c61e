package app.chat2;

public final class MenuLayout extends AbstractLayoutTask {

    public boolean visible;
    private ItemList items;
    private int selectedIndex;
    private int charCount;
    private int anchorX;
    private int baseY;
    private int cellSize;
    private int blockHeight;
    private int baseY3;
    private int baseY2;
    private static int budget;
    private static int borderSize;
    private static int scrollOffset;
    private static int defaultScale;
    private int mode;
    private int visibleCount;
    private String title = "";
    public TextLayout listener;
    public static boolean enabled;
    private static boolean allowEmpty;
    private static boolean active;
    public static byte alignment;
    private ItemList cache;
    public static SpriteSheet currentState;
    private boolean dirty = false;
    private int capacity;
    private int chatItemOffset;

    /**
     * Resets menu state, then lays out either one row (mode -1) or a vertical list. If there are
     * no items, it returns with active still false and visible unchanged.
     */
    public final void layout(ItemList items, int mode, String title, boolean spriteMode,
                             ItemList sprites) {
        active = false;
        this.dirty = false;
        this.chatItemOffset = 0;
        listener = null;
        super.phase = null;
        alignment = 0;
        allowEmpty = spriteMode;
        cache = sprites;
        charCount = 0;
        // In sprite mode with no sprites it stops here, before title, mode and selection are
        // touched.
        if (allowEmpty && (cache == null || cache.size() == 0)) {
            return;
        }
        this.title = title;
        enabled = false;
        selectedIndex = 0;
        this.mode = mode;
        if (items != null && items.size() != 0) {
            this.items = items;
            this.visible = true;
            if (mode == -1) {
                // mode -1 lays the items out in one row
                this.items.add(new ListItem(Strings.closeLabel, 1, this));
                baseY2 = 0;
                cellSize = 60;
                blockHeight = 60;

                for (int index = 0; index < items.size(); ++index) {
                    ListItem item = (ListItem) items.get(index);
                    int width;
                    if ((width = TextDrawer.smallFont.size(item.label)) > cellSize - 8) {
                        item.shortLabel = TextDrawer.smallFontClipper.clip(item.label, cellSize - 8);
                    }
                }

                // For example, 3 items plus close at 60 px each gives 4 * 60 - 1 = 239, capped at
                // screenWidth - 2.
                this.capacity = items.size() * this.cellSize - 1;
                if (this.capacity > GameClient2.screenWidth - 2) {
                    this.capacity = GameClient2.screenWidth - 2;
                }

                // Centres the row on xOffset but never lets it start left of x = 1.
                anchorX = GameClient2.xOffset - this.capacity / 2;
                if (anchorX < 1) {
                    anchorX = 1;
                }

                baseY = GameClient2.screenHeight - this.blockHeight - (GameClient2.cellSize + 1);
                if (GameClient2.isQtyMode) {
                    baseY -= 3;
                }

                baseY += 27;
                this.baseY3 = this.baseY;
                // The scroll range is how far the full row overflows the screen, and never less
                // than 0.
                if ((scrollOffset = this.items.size() * this.cellSize - GameClient2.screenWidth) < 0) {
                    scrollOffset = 0;
                }
                budget = 0;
                borderSize = 0;
                defaultScale = 50;
            } else {
                if (allowEmpty) {
                    // cache has at least one entry here because of the sprite-mode check above.
                    currentState = (SpriteSheet) cache.get(0);
                }

                cellSize = GameClient2.cellSize;
                if (GameClient2.isQtyMode) {
                    cellSize = 32;
                }

                // Integer order matters: a 320 px screen with 32 px cells gives 320 / 4 * 3 / 32 =
                // 7 rows, minus 1, or minus 2 in sprite mode.
                visibleCount = GameClient2.screenHeight / 4 * 3 / cellSize - (spriteMode ? 2 : 1);
                if (GameClient2.isQtyMode) {
                    ++visibleCount;
                }

                capacity = GameClient2.screenWidth / 3;
                if (capacity < TextDrawer.cellSize.size(title) + 30) {
                    capacity = TextDrawer.cellSize.size(title) + 30;
                }

                this.baseY2 = GameClient2.cellSize;
                if (spriteMode) {
                    this.baseY2 += this.cellSize;
                }

                int maxWidth = 120;
                int padding = 30;
                if (spriteMode) {
                    padding = 50;
                }

                for (int index = 0; index < items.size(); ++index) {
                    ListItem item = (ListItem) items.get(index);
                    int width;
                    if ((width = TextDrawer.cellSize.size(item.label) + padding) > maxWidth) {
                        maxWidth = width;
                    }
                }

                if (this.capacity < maxWidth) {
                    this.capacity = maxWidth;
                }

                // The screen width cap comes after the widening, so it wins over long labels.
                if (this.capacity > GameClient2.screenWidth) {
                    this.capacity = GameClient2.screenWidth;
                }

                budget = 0;
                borderSize = 0;
                ListItem closeItem;
                if (GameClient2.isQtyMode) {
                    closeItem = new ListItem(Strings.closeLabel, 1, this);
                } else {
                    closeItem = new ListItem(Strings.cancelLabel, 1, this);
                }
                // For example, 10 items with 6 visible and 32 px cells gives blockHeight 200 and
                // scrollOffset 128.
                if (items.size() > this.visibleCount) {
                    this.blockHeight = this.visibleCount * this.cellSize + 8;
                    scrollOffset = (items.size() - this.visibleCount) * this.cellSize;
                } else {
                    this.blockHeight = items.size() * this.cellSize + 8;
                    scrollOffset = 0;
                }

                this.computePosition();
                this.baseY3 = this.baseY;
                if (GameClient2.isQtyMode) {
                    closeItem.setPosition(this.anchorX + this.capacity - 11,
                                          this.baseY - this.baseY2 + GameClient2.cellSize / 2 - 2,
                                          Icons.close,
                                          "");
                }

                // In list mode the close item is kept in phase and is not added to items.
                super.phase = closeItem;
            }

            if (GameClient2.isQtyMode) {
                selectedIndex = -1;
            }

            active = true;
            this.updateScroll();
            return;
        }
    }

}
