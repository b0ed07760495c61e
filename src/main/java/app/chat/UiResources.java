package app.chat;

public class UiResources {
    public static MathUtil2[] tabImages;
    public static void drawTab(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static int[] tabColors;
    /** White, green, blue, purple, yellow, orange: the text colours of the item qualities. */
    private static final int[] QUALITY_COLORS = {0xFFFFFF, 0x00FF00, 0x3399FF, 0xCC66FF, 0xFFCC00, 0xFF6600};
    private static TextDrawer[] qualityFonts;

    /** The font of an item quality (a stat's quality likewise); an unknown quality is white. */
    public static TextDrawer getColoredFont(int quality) {
        // The fonts are built once, on the first call, and reused after that.
        if (qualityFonts == null) {
            qualityFonts = new TextDrawer[QUALITY_COLORS.length];
            for (int i = 0; i < qualityFonts.length; i++) {
                qualityFonts[i] = new TextDrawer(javax.microedition.lcdui.Font.SIZE_SMALL, javax.microedition.lcdui.Font.STYLE_PLAIN, QUALITY_COLORS[i]);
            }
        }
        // Any quality outside 0..5 is shown white, so both 6 and -1 give index 0.
        return qualityFonts[quality < 0 || quality >= qualityFonts.length ? 0 : quality];
    }
    public static int iconSize;
    public static TextDrawer getFont(int quality) {
        return getColoredFont(quality);
    }
}
