package app.chat4;

public final class MenuScreen extends ScreenBase {
    private static int[] cache;
    public int row = -1;
    public int column = -5;
    private int guard = -2;
    public AnimatedSprite2 sprite;
    private String[] labels;

    /**
     * Every drawing branch needs a non-null sprite, and labels must then be set too, because
     * drawLabelBox reads its length.
     */
    public final void render(Canvas g, ChatConfig menu, byte refresh) {
        // Draws only for the matching refresh id, or for any id when the guard is -1
        if (guard != refresh && guard != -1) return;
        switch (row) {
            case 2:
                // Outside low-res mode and before ServerConfig is initialized, columns 4 and 9 of
                // row 2 never draw.
                if (!GameSession.lowRes && !ServerConfig.initialized && (column == 4 || column == 9)) {
                    return;
                }
                // Otherwise row 2 draws only for a menu of kind 4 with flag 0.
                if (column != 4 && column != 9 || menu == null || menu.kind != 4 || menu.flag != 0
                        || sprite == null) {
                    break;
                }
                GameSession.prepareCanvas(g);
                MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                        sprite.interval, sprite.maxTicks, labels);
                return;
            case 3:
                if (column == 4 && menu != null && menu.kind == 3 && menu.subKind == 6 && sprite != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                            sprite.interval, sprite.maxTicks, labels);
                }
                if (column == 8 && sprite != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                            sprite.interval, sprite.maxTicks, labels);
                    return;
                }
                break;
            case 4:
                if (column == 9 && sprite != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                            sprite.interval, sprite.maxTicks, labels);
                    return;
                }
                break;
            case 7:
                if (column != 6 && column != 9 || sprite == null) {
                    break;
                }
                GameSession.prepareCanvas(g);
                MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                        sprite.interval, sprite.maxTicks, labels);
                return;
            case 8:
                if (column == 7 && sprite != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                            sprite.interval, sprite.maxTicks, labels);
                    return;
                }
                break;
            case 9:
                if (column == 1 && sprite != null) {
                    GameSession.prepareCanvas(g);
                    MenuScreen.drawLabelBox(g, sprite.posX, sprite.posY, sprite.frames,
                            sprite.interval, sprite.maxTicks, labels);
                }
                break;
            default:
                break;
        }
    }

    // Draws a framed box of centred text lines above posY, then a marker chosen by count
    public static void drawLabelBox(Canvas g, int posX, int posY, int width, int height, int count, String[] labels) {
        // The box reaches height pixels up from posY, so this is its top edge.
        int right = posY - height;
        int left = posX;
        g.setColor(cache[0]);
        // The two rects form a cross that leaves each 3x3 corner empty for the corner tiles below.
        g.fillRect(left - 3, right, width + 6, height);
        g.fillRect(left, right - 3, width, height + 6);
        g.setColor(cache[1]);
        // The inner fill is inset one pixel from the cross, leaving a one-pixel cache[0] frame.
        g.fillRect(left - 2, right - 2, width + 4, height + 4);
        // Corner tiles sit 3 pixels apart in the sheet: top-left 0, top-right 3, bottom-right 6,
        // bottom-left 9.
        g.drawRegion(MessageBox.images[0], 0, 0, 3, 3, 0, left - 3, right - 3, 0);
        g.drawRegion(MessageBox.images[0], 0, 3, 3, 3, 0, left + width, right - 3, 0);
        g.drawRegion(MessageBox.images[0], 0, 9, 3, 3, 0, left - 3, right + height, 0);
        g.drawRegion(MessageBox.images[0], 0, 6, 3, 3, 0, left + width, right + height, 0);
        for (int i = 0; i < labels.length; i++) {
            TextRenderer.font.drawText(g, labels[i], left + width / 2, 
                    right + 1 + i * GameSession.spacing, 2, false);
        }
        // For non-negative tick, tick / 2 % 4 bobs the marker 0 to 3 pixels, stepping every two
        // ticks; tick 10 gives 1.
        switch (count) {
            case 5:
                // Markers 5, 3 and 4 start 18 pixels above the box top (minus 20, plus 2).
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 1, posX + width / 2, 
                        posY - height - 20 + 2 + GameSession.tick / 2 % 4, 17);
                break;
            case 2:
                // This marker is hidden only while the global menu is at row 8, column 2 or 3,
                // outside low-res mode and before initialization.
                if (GameSession.lowRes || ServerConfig.initialized 
                        || GameState.menu.row != 8 || GameState.menu.column != 3 && GameState.menu.column != 2) {
                    g.drawImage(ScreenBase.icons, posX + width / 2, 
                            posY + 2 + GameSession.tick / 2 % 4, 17);
                }
                break;
            case 0:
                g.drawImage(ScreenBase.icons, posX, posY + 2 + GameSession.tick / 2 % 4, 0);
                break;
            case 1:
                g.drawImage(ScreenBase.icons, posX + width, posY + 2 + GameSession.tick / 2 % 4, 24);
                break;
            case 7:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 5, 
                        posX + GameSession.tick / 2 % 4, posY - height / 2, 10);
                break;
            case 8:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 4, 
                        posX + width + 1 + GameSession.tick / 2 % 4, posY - height / 2, 6);
                break;
            case 3:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 1, 
                        posX, posY - height - 20 + 2 + GameSession.tick / 2 % 4, 0);
                break;
            case 4:
                g.drawRegion(ScreenBase.icons, 0, 0, 12, 16, 1, 
                        posX + width, posY - height - 20 + 2 + GameSession.tick / 2 % 4, 24);
                break;
            default:
                break;
        }
    }
}
