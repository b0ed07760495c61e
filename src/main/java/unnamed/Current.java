package unnamed;

/**
 * The tab container's frame: the screen cleared, the selected tab's title on the bar at the top and
 * the column of tabs at the left, one row per tab, the selected one marked.
 */
public class Current {
    public int index;
    public Current() {}

    /**
     * Example: on a 320-high screen top is 64, and the tab at row 2 starts at y 64 + 2 * size.
     */
    public int route(Canvas g, int slot, int selected, CommandList tabs, boolean flag) {
        int size = BaseScreen.slotSize;
        int top = GameApplet.height / 5;
        TextRenderer f = TextRenderer.defaultFont;
        g.setColor(Ui.colors[2]);
        g.fillRect(0, 0, GameApplet.width, GameApplet.height);
        // The bar title is centred on the selected tab's text, top / 2 - 6 down.
        f.drawString(g, ((BaseScreen) tabs.get(selected)).built, GameApplet.halfWidth, top / 2 - 6, 2, false);
        for (int i = 0; i < tabs.size(); i++) {
            g.setColor(i == selected ? 0xc08040 : 0x404040);
            // Each row is one pixel shorter than the step, leaving a gap between tabs.
            g.fillRect(index, top + i * size, size + (BaseScreen.slotPad << 1), size - 1);
            String title = ((BaseScreen) tabs.get(i)).built;
            if (f != null && title != null && title.length() > 0)
                f.drawString(g, title.substring(0, 1), index + size / 2 + BaseScreen.slotPad, top + i * size + 2, 2, false);
        }
        return 0;
    }
}
