package unnamed;

import javax.microedition.lcdui.Image;

public class Ui {
    public static Image arrowImage;
    /** The palette of the boxes: 0 text, 1 title text, 2 box, 3 light text, 4 separator, 5 selection. */
    public static int[] colors = {0xffffff, 0xffd75e, 0x2a1c10, 0xe6d6b8, 0x6b5236, 0xa0643c};
    public static Image lockImage;
    public static Image slotImage;
    /** The world's commands that the settings tabs show: the game menu (closeCommand) and its rows. */
    public MenuItem2 closeCommand, listCommand, mode, confirmCommand, statusItem, mapItem;
    public Ui() {}
    public void openMenu() {
        GameApplet.overlayPanel.handleCommand(0, 0);
    }
    public void refresh() {}
    /** A dialog box: filled, with a border. */
    public static void drawBox(Canvas g, int x, int y, int w, int h, int style) {
        // Fill uses colour 2 and the border colour 4; drawRect with w-1 and h-1 keeps the border
        // inside the same w by h area as fillRect.
        g.setColor(colors[2]);
        g.fillRect(x, y, w, h);
        g.setColor(colors[4]);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static int drawHighlightText(Canvas g, String text, int x, int y, int align, byte style, byte p6) {
        // Draws nothing until load() has set defaultFont.
        if (TextRenderer.defaultFont != null)
            TextRenderer.defaultFont.drawString(g, text, x, y, align, true);
        return 0;
    }

    /** A box with its title on a bar at the top. */
    public static void drawTitledBox(Canvas g, int x, int y, int w, int h, String title) {
        drawBox(g, x, y, w, h, 0);
        g.setColor(colors[5]);
        // The bar is inset by one pixel to keep the border visible; if titleHeight is 0 or less it
        // is 16 high.
        g.fillRect(x + 1, y + 1, w - 2, GameApplet.titleHeight > 0 ? GameApplet.titleHeight : 16);
        if (title != null && TextRenderer.defaultFont != null)
            TextRenderer.defaultFont.drawString(g, title, x + w / 2, y + 2, 2, true);
    }

    public static int drawWindow(Canvas g, int x, int y, int w, int h, boolean border, byte style) {
        drawBox(g, x, y, w, h, style);
        return 0;
    }
}
