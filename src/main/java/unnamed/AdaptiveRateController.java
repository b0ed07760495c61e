package unnamed;

/**
 * The menu that pops up over the screen (a party member's actions and the like): a title and its
 * items, moved through with up and down, chosen with fire; the right soft key closes it.
 */
public class AdaptiveRateController {
    public boolean active;
    public boolean enabled;
    public boolean isActive;
    private CommandList items;
    private String title;
    private int selected;

    public AdaptiveRateController() {}

    public void drawContents(Canvas g) {
        if (items == null)
            return;
        // Three quarters of the screen wide, centred: at 240 wide, w is 180 and x is 30.
        int w = GameApplet.width * 3 / 4;
        // One 18-pixel row per item, one for the title, plus 4: three items give 76.
        int h = 18 * (items.size() + 1) + 4;
        int x = (GameApplet.width - w) / 2;
        int y = (GameApplet.height - h) / 2;
        g.setColor(0x202020);
        g.fillRect(x, y, w, h);
        g.setColor(0xffffff);
        g.drawRect(x, y, w, h);
        TextRenderer f = TextRenderer.defaultFont;
        if (f != null && title != null)
            f.drawString(g, title, x + w / 2, y + 2, 2, false);
        g.setColor(Ui.colors[5]); // the picked row is lit under its white text
        // The highlight is 16 high inside its 18-pixel row, starting 20 down to clear the title.
        g.fillRect(x + 2, y + 20 + 18 * selected, w - 4, 16);
        for (int i = 0; f != null && i < items.size(); i++)
            f.drawString(g, ((MenuItem2) items.get(i)).text, x + w / 2, y + 20 + 18 * i, 2, false);
    }

    public int show(CommandList list, int style, String title, boolean p3, Object p4) {
        items = list;
        this.title = title;
        selected = 0;
        active = list != null && list.size() > 0;
        // active and isActive are kept equal, and both are cleared together on close.
        isActive = active;
        return 0;
    }

    public void showPanel(CommandList list, int style, String title, boolean p3, Object p4) {
        show(list, style, title, p3, p4);
    }

    public void tickAll() {}

    public void updateSelection() {
        if (GameApplet.keyState[2]) {
            selected--;
            GameApplet.clearPointer(2);
        } else if (GameApplet.keyState[8]) {
            selected++;
            GameApplet.clearPointer(8);
        }
        selected = MathUtil.clamp(selected, items.size() - 1, true);
        if (GameApplet.keyState[13]) {
            GameApplet.clearPointer(13);
            // Closing is checked before choosing, so when both keys are set the menu closes
            // without running an item.
            active = isActive = false;
        } else if (GameApplet.keyState[5]) {
            GameApplet.clearPointer(5);
            // Deactivated before the item runs, so an item that reopens a menu through show keeps
            // that new menu active.
            active = isActive = false;
            // Every entry must be a MenuItem2, or the cast throws ClassCastException.
            MenuItem2 item = (MenuItem2) items.get(selected);
            // an entry without a handler is the screen's own menu entry (e.g. the other player's actions)
            if (item.handler == null && GameApplet.activeDialog == null && GameApplet.pendingDialog == null)
                GameApplet.screenState.onSubAction(item.action, item.arg);
            else
                item.activate();
        }
    }
}
