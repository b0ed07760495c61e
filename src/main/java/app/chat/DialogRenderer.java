/*
 * Draws a framed message box in a given style, then its text lines at the box's middle x, one line
 * height apart.
 */
package app.chat;

public class DialogRenderer {
    /** A message frame with its wrapped lines. */
    public static void draw(Canvas g, int x, int y, int w, int h, int style, String[] lines) {
        Draw.drawFrame(g, x, y, w, h, style);
        // A null lines array draws only the frame.
        for (int i = 0; lines != null && i < lines.length; i++) {
            TextDrawer.defaultFont.drawString(g, lines[i], x + w / 2, y + 6 + i * GameScreen.lineHeight, 2, false);
        }
    }
}
