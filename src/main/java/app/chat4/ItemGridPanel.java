package app.chat4;

/**
 * The list menu: a titled list of commands over the screen. Up/down (or a tap) choose a row, fire
 * or a tap runs it, the right soft key closes the list; a list longer than the screen scrolls with
 * the chosen row or a drag. visible, active and active2 all say the list is shown; dirty asks for a
 * new layout.
 */
public class ItemGridPanel {
    public boolean visible;
    public boolean active;
    public boolean active2;
    public boolean dirty;
    public ItemList items;
    public String title = "";
    public int selected;
    private int x;
    private int y;
    private int width;
    private int rowHeight;
    /** The first row shown: a list longer than the screen scrolls. */
    private int top;
    /** While a drag scrolls the list: the pointer's y that the rows follow. */
    private int dragY = -1;

    /**
     * Without keepSelection the list starts at row 0 scrolled to the top; the layout is redone on
     * the next tick or paint.
     */
    public void show(ItemList list, int mode, String title, boolean keepSelection, Object extra) {
        this.items = list;
        // A null title shows as empty.
        this.title = title == null ? "" : title;
        if (!keepSelection) {
            this.selected = 0;
            this.top = 0;
        }
        this.dirty = true;
        setShown(true);
    }

    public void close() {
        setShown(false);
    }

    private void setShown(boolean shown) {
        this.visible = this.active = this.active2 = shown;
    }

    private void layout() {
        this.rowHeight = GameSession.lineHeight + 6;
        this.width = GameSession.screenWidth - 20;
        int rows = this.items == null ? 0 : shownRows();
        // The title row plus the shown rows and 8 px of border: 5 rows of 20 px give 128.
        int h = (rows + 1) * this.rowHeight + 8;
        this.x = 10;
        // Centred vertically, but never above the top edge.
        this.y = (GameSession.screenHeight - h) / 2;
        if (this.y < 0) {
            this.y = 0;
        }
        this.dirty = false;
        scroll(true);
    }

    /** The rows that fit on the screen under the title. */
    private int shownRows() {
        // One row is kept for the title: a 240 px screen with 20 px rows fits 232 / 20 - 1 = 10
        // rows. Needs rowHeight set by layout() first.
        int fit = (GameSession.screenHeight - 8) / this.rowHeight - 1;
        return this.items.size() < fit ? this.items.size() : fit;
    }

    /** Scrolls by the rows dragged, or to the selected row after a key moved it. */
    private void scroll(boolean toSelected) {
        if (GameSession.listMode) {
            // The first frame of a drag records where the pointer started.
            if (this.dragY < 0) {
                this.dragY = GameSession.lastY;
            }
            // Whole rows only: 45 px up with 20 px rows scrolls 2 and keeps the 5 px rest in
            // dragY.
            this.top += (this.dragY - GameSession.curY) / this.rowHeight;
            this.dragY -= (this.dragY - GameSession.curY) / this.rowHeight * this.rowHeight;
        } else {
            // No drag: the next one starts from the pointer's new position.
            this.dragY = -1;
        }
        // Brings the chosen row back on screen at the top or bottom edge.
        if (toSelected && this.selected < this.top) {
            this.top = this.selected;
        } else if (toSelected && this.selected >= this.top + shownRows()) {
            this.top = this.selected - shownRows() + 1;
        }
        this.top = TabBase.clamp(this.top, this.items.size() - shownRows(), false);
    }

    /** Keys and taps: move, run or close. */
    public void tick() {
        if (!this.visible || this.items == null) {
            return;
        }
        if (this.dirty) {
            layout();
        }
        int rows = this.items.size();
        // Keys 2 or 22 move up a row, 8 or 28 down, 5 or 12 run the row, 13 closes.
        if (GameSession.keyStates[2] || GameSession.keyStates[22]) {
            GameSession.releaseKey(2);
            GameSession.releaseDownKey(2);
            GameSession.releaseKey(22);
            GameSession.releaseDownKey(22);
            this.selected = TabBase.clamp(this.selected - 1, rows - 1, true);
            scroll(true);
        } else if (GameSession.keyStates[8] || GameSession.keyStates[28]) {
            GameSession.releaseKey(8);
            GameSession.releaseDownKey(8);
            GameSession.releaseKey(28);
            GameSession.releaseDownKey(28);
            this.selected = TabBase.clamp(this.selected + 1, rows - 1, true);
            scroll(true);
        } else if (GameSession.keyStates[5] || GameSession.keyStates[12]) {
            GameSession.releaseKey(5);
            GameSession.releaseDownKey(5);
            GameSession.releaseKey(12);
            GameSession.releaseDownKey(12);
            choose(this.selected);
        } else if (GameSession.keyStates[13]) {
            GameSession.releaseKey(13);
            GameSession.releaseDownKey(13);
            close();
        } else {
            // No key: a drag may scroll, then a tap on a shown row picks and runs it.
            scroll(false);
            for (int i = this.top; i < this.top + shownRows(); ++i) {
                // Row i's box sits one row below the title, at y + (i - top + 1) * rowHeight.
                if (GameSession.isInTouchRect(this.x, this.y + (i - this.top + 1) * this.rowHeight, this.width, this.rowHeight)) {
                    GameSession.cacheFlag = false;
                    this.selected = i;
                    choose(i);
                    // choose has closed the list, so no further row is checked.
                    return;
                }
            }
        }
    }

    public void advance() {
    }

    /** Runs row i: the list closes first, so the command may open the next one. */
    public void choose(int i) {
        // A row out of range does nothing and leaves the list open.
        if (this.items == null || i < 0 || i >= this.items.size()) {
            return;
        }
        close();
        Object row = this.items.get(i);
        // A row that is not a MenuItem only closes the list.
        if (row instanceof MenuItem) {
            ((MenuItem) row).activate();
        }
    }

    /**
     * Paints the panel, its title and the shown rows, the chosen one on a bar of colour 2.
     */
    public void onTouch(Graphics g) {
        if (!this.visible || this.items == null) {
            return;
        }
        if (this.dirty) {
            layout();
        }
        int rows = shownRows();
        TabBase.drawTitledPanel(g, this.x, this.y, this.width, (rows + 1) * this.rowHeight + 8, this.title);
        for (int i = this.top; i < this.top + rows; ++i) {
            Object row = this.items.get(i);
            // A row that is not a MenuItem shows its toString text.
            String text = row instanceof MenuItem ? ((MenuItem) row).text : String.valueOf(row);
            int ry = this.y + (i - this.top + 1) * this.rowHeight;
            if (i == this.selected) {
                g.setColor(TabBase.colors[2]);
                g.fillRect(this.x + 2, ry, this.width - 4, this.rowHeight);
            }
            TextRenderer.defaultFont.drawText(g, text, this.x + 6, ry + 3, 0, false);
        }
    }
}
