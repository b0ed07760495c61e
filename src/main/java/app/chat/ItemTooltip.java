package app.chat;

public class ItemTooltip {
    public ScrollBar scrollBar;
    /** A grid cell of the other-player panel. */
    public static int slotSize = 24;
    /** The empty cells' frames (index 6), none loaded: an empty cell shows its grid lines only. */
    public static MathUtil2[] slotFrames = new MathUtil2[7];
    /** Grid and selection colours: 2 inner selection, 3 selection, 4 grid. */
    public static int[] colors = {0xFFFFFF, 0xC0C0C0, 0xFFFF00, 0xE08000, 0x806040};
    public static int hoverTicks;
    /** Frames the selection rests on an item before its tooltip opens. */
    public static int hoverDelay = 10;
    /** The tooltip box with the item's title, lines and extra lines. */
    public void draw(Canvas g, boolean compact) {
        if (title == null && descriptionLines == null) {
            return;
        }
        // The extra 1 is the title row, counted even when the title is null.
        int lines = (descriptionLines == null ? 0 : descriptionLines.length) + (extraLines == null ? 0 : extraLines.length) + 1;
        // 3 px padding above and below: 4 lines at lineHeight 12 give 54.
        int h = lines * Game.lineHeight + 6;
        // Capped only when maxHeight is positive; 0 turns the cap off.
        h = h > maxHeight && maxHeight > 0 ? maxHeight : h;
        Draw.drawBox(g, x, y, width, h, 0);
        // The scroll offset moves the text up while the box stays in place.
        int ty = y + 3 - (scrollBar != null ? scrollBar.offset : 0);
        if (title != null) {
            TextDrawer.normalFont.drawString(g, title, x + width / 2, ty, 2, false);
        }
        String[][] parts = {descriptionLines, extraLines};
        for (int p = 0; p < parts.length; p++) {
            for (int i = 0; parts[p] != null && i < parts[p].length; i++) {
                // Advanced before drawing, so the first line sits one row under the title.
                ty += Game.lineHeight;
                TextDrawer.smallFont.drawString(g, parts[p][i], x + 4, ty, 0, false);
            }
        }
        // the buy button of an item for sale, in the box's lower right corner
        if (actionButton != null) {
            // Centred placement puts the button's edges 2 px inside the box's lower right corner.
            buttonX = x + width - ListItem.buttonWidth / 2 - 2;
            buttonY = y + h - ListItem.buttonHeight / 2 - 2;
            actionButton.place(buttonX, buttonY, null, actionButton.label);
            actionButton.draw(g, actionButton.pressed, false);
        }
    }
    public String[] descriptionLines;
    public String[] attributeLines;
    public String[] extraLines;
    public int width;
    public int x;
    public int[] lineColors;
    public int[] extraColors;
    public MathUtil2 icon;
    public String title;
    public int state;
    public String subtitle;
    /** The panel that shows the tooltip counts the hover frames and runs the scroll bar; a tap on the shown button runs it. */
    public void update() {
        // buttonX stays 0 until the first draw places the button, so no tap is taken before it is
        // shown.
        if (actionButton != null && buttonX != 0 && hoverTicks > hoverDelay) {
            if (Game.isPressedIn(actionButton.x, actionButton.y, actionButton.width, actionButton.height)) {
                // the press is the button's, not the grid's under it
                Game.pointerPressed = false;
            }
            actionButton.updatePointer();
        }
    }
    public int y;
    public static int maxHeight = 90;
    public ListItem actionButton;
    public int buttonX;
    public int buttonY;
}
