/*
 * Drawing and index helpers over the client's Canvas. drawFrame fills a dark blue box, outlines it
 * in white and centres a title near its top. wrapIndex and clamp both hand their arguments
 * unchanged to MenuComponent.clampIndex.
 */
package app.chat5;

public class UiUtils {
    public static void drawFrame(Canvas g, int x, int y, int w, int h, String title) {
        g.setColor(0x202040);
        g.fillRect(x, y, w, h);
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, w, h);
        // The title's x is the box's middle, for example x 10 and w 100 give 60; it sits 2 pixels
        // below the top edge.
        TextRenderer.titleFont.drawString(g, title, x + w / 2, y + 2, 2, true);
    }

    public static int drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

    public static MathUtil2 untradableOverlay;

    public static int wrapIndex(int v, int max, boolean wrap) { return MenuComponent.clampIndex(v, max, wrap); }

    public static int clamp(int v, int max, boolean wrap) { return MenuComponent.clampIndex(v, max, wrap); }

    public static void drawBox(Canvas a0, int a1, int a2, int a3, int a4, byte a5) {}

}
