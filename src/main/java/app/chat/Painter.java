package app.chat;

/**
 * A view rectangle: the game viewport and the screen, and the tab bar of the in-game menu. It
 * scrolls by an offset and lays out the tab headers.
 */
public class Painter {
    public int x;
    public int y;
    public int left;
    public int baseY;
    public int width = 240;
    public int height = 320;
    public int padding = 4;
    public int frame;
    public int columnCount = 5;

    /** Moves the view by dy pixels; returns the new offset. */
    public int scrollBy(int dy) {
        y += dy;
        return y;
    }

    /** The tile index of a screen point (columns of tileSize). */
    public int tileAt(int px, int py) {
        // Columns span the whole width. For example, width 240 with tileSize 24 gives 10 columns,
        // so a point 50 right of left and 30 below baseY is tile 1 * 10 + 2 = 12.
        int cols = width / GameScreen.tileSize;
        return (py - baseY) / GameScreen.tileSize * cols + (px - left) / GameScreen.tileSize;
    }

    /**
     * Draws the tab headers with their titles in the column left of the panels that TabScreen's
     * pointer takes (from a fifth of the screen down, tabStep apart), the current one highlighted.
     */
    public void layoutTab(Canvas g, int offset, int current, CommandList tabs, boolean compact) {
        int n = tabs.size();
        // With no tabs nothing is drawn and columnCount keeps its old value.
        if (n == 0) {
            return;
        }
        columnCount = n;
        // The box width is one tab step plus padding on both sides: step 20 and padding 4 give 28.
        int w = TabBase.tabStep + (TabBase.tabPadding << 1);
        for (int i = 0; i < n; i++) {
            // With screen height 320, offset 0 and step 20, tab 2 starts at 64 + 40 = 104.
            int y = offset + GameScreen.screenHeight / 5 + i * TabBase.tabStep;
            Draw.drawBox(g, columnCount, y, w, TabBase.tabStep, i == current ? 1 : 0);
            // The title goes at the box's horizontal centre, 6 pixels above its vertical middle.
            TextDrawer.smallFont.drawString(g, ((TabBase) tabs.get(i)).title, columnCount + w / 2, y + TabBase.tabStep / 2 - 6, 2, false);
        }
    }
    public int play() { return 0; }
    public int frameCount;
    public int setOffset(int a0, int a1) { return 0; }
    public void setColor(int a0) {}
    public void fillRect(int a0, int a1, int a2, int a3) {}
    public void init(int a0, int a1, int a2, int a3) {}
}
