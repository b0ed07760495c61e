/*
 * Draws a dialog box with an optional centred title, and passes index clamping on to
 * MenuComponent.
 */
package app.chat5;

public class PanelUtil {
    /** The dialog's box and its title. */
    public static void drawPanel(Canvas g, int x, int y, int w, int h, String title) {
        MenuComponent.drawBox(g, x, y, w, h, 0);
        // Drawn after the box so the title lands on top; align 2 centres it, so x 10 and w 100
        // centre it at 60, two pixels below the top edge.
        if (title != null) TextRenderer.titleFont.drawString(g, title, x + w / 2, y + 2, 2, false);
    }

    public static int clampIndex(int v, int max, boolean wrap) {
        return MenuComponent.clampIndex(v, max, wrap);
    }

}
