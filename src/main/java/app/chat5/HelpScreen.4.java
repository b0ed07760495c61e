package app.chat5;

public final class HelpScreen extends MenuComponent {

    // ----- Fields -----
    public int commandId = -1;
    public int helpState = -5;
    private int pendingWho = -2;
    public Counter pendingInfo;
    private String[] wrappedLines;
    private static int[] cache;

    /**
     * Help box dispatcher.
     * The {@code helpState} transitions gate which help box gets overlaid.
     *
     * @param g    canvas
     * @param cmd  command record
     * @param who  source event selector; honoured when {@link #pendingWho} is {@code -1}
     *             or matches it.
     */
    public final void emitCommand(Canvas g, AppConfig cmd, byte who) {
        // A pendingWho of -1 accepts events from any source; any other value lets only the
        // matching who through.
        if (pendingWho != who
                && pendingWho != -1) {
            return;
        }
        // commandId picks the help box, and each case draws it only in the helpState values
        // listed, so a new box needs both a case here and a state check.
        switch (commandId) {
            case 4:
                if (helpState == 9 && pendingInfo != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                    return;
                }
                return;

            case 3:
                if (helpState == 4 && cmd != null
                        && cmd.kind == 3
                        && cmd.step == 6 && pendingInfo != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                }
                if (helpState == 8 && pendingInfo != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                }
                return;

            case 2:
                // In states 4 and 9 the box stays hidden while GameMain is not locked and
                // ServerList is not initialized, even if cmd would match.
                if (!GameMain.locked
                        && !ServerList.initialized
                        && (helpState == 4
                        || helpState == 9)) {
                    return;
                }
                if ((helpState != 4
                        && helpState != 9)
                        || cmd == null
                        || cmd.kind != 4
                        || cmd.slot != 0
                        || pendingInfo == null) {
                    return;
                }
                GameMain.renderTo(g);
                drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                return;

            case 7:
                if (helpState != 6
                        && helpState != 9
                        || pendingInfo == null) {
                    return;
                }
                GameMain.renderTo(g);
                drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                return;

            case 9:
                if (helpState == 1 && pendingInfo != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                    return;
                }
                return;

            case 8:
                if (helpState == 7 && pendingInfo != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pendingInfo.x, pendingInfo.y, pendingInfo.w, pendingInfo.h, pendingInfo.style, wrappedLines);
                    return;
                }
                return;

            default:
                return;
        }
    }

    /**
     * Draws a framed box of text rows above the given point, with a bobbing pointer icon.
     * @param g       canvas
     * @param x       left coordinate
     * @param y       bottom coordinate
     * @param w       width
     * @param h       height
     * @param arrow   pointer position selector
     * @param lines   text rows
     */
    public static void drawTextRows(Canvas g, int x, int y, int w, int h, int arrow, String[] lines) {
        // y is the box's bottom edge, so y = 100 and h = 30 give a top of 70.
        int top = y - h;
        int left = x;
        g.setColor(cache[0]);
        // These two rects overlap into a cross that leaves each 3x3 corner empty for the corner
        // tiles below. With w = 50 the frame spans 56 px.
        g.fillRect(left - 3, top, w + 6, h);
        g.fillRect(left, top - 3, w, h + 6);
        g.setColor(cache[1]);
        // This fill is inset by 1 px from the outer colour, which leaves a 1 px border.
        g.fillRect(left - 2, top - 2, w + 4, h + 4);
        // rounded corners
        g.drawRegion(WrappedTextPanel.images[0], 0, 0, 3, 3, 0, left - 3, top - 3, 0);
        g.drawRegion(WrappedTextPanel.images[0], 0, 3, 3, 3, 0, left + w, top - 3, 0);
        g.drawRegion(WrappedTextPanel.images[0], 0, 9, 3, 3, 0, left - 3, top + h, 0);
        g.drawRegion(WrappedTextPanel.images[0], 0, 6, 3, 3, 0, left + w, top + h, 0);
        for (int k = 0; k < lines.length; k++) {
            // lines must not be null. Each row is centred on the box and placed one rowHeight
            // lower than the last.
            TextRenderer.font.drawText(g, lines[k], left + w / 2, top + 1 + k * GameMain.rowHeight, 2, false);
        }
        // (animFrame / 2) % 4 makes the pointer bob
        switch (arrow) {
            case 0:
                // The bob offset steps 0, 0, 1, 1, 2, 2, 3, 3 as animFrame counts 0 to 7.
                g.drawImage(MenuComponent.iconSheet, x, y + 2 + (GameMain.animFrame / 2) % 4, 0);
                return;

            case 1:
                g.drawImage(MenuComponent.iconSheet, x + w, y + 2 + (GameMain.animFrame / 2) % 4, 24);
                return;

            case 2:
                // In session mode 8, phases 2 and 3, the pointer is hidden while neither locked
                // nor initialized holds.
                if (!GameMain.locked
                        && !ServerList.initialized
                        && AppContext.session.mode == 8
                        && (AppContext.session.phase == 3
                        || AppContext.session.phase == 2)) {
                    return;
                }
                g.drawImage(MenuComponent.iconSheet, x + w / 2, y + 2 + (GameMain.animFrame / 2) % 4, 17);
                return;

            case 5:
                // Arrows 3 to 5 sit 20 px above the box top instead of below its bottom.
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 1, x + w / 2, y - h - 20 + 2 + (GameMain.animFrame / 2) % 4, 17);
                return;

            case 3:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 1, x, y - h - 20 + 2 + (GameMain.animFrame / 2) % 4, 0);
                return;

            case 4:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 1, x + w, y - h - 20 + 2 + (GameMain.animFrame / 2) % 4, 24);
                break;


            case 7:
                // Arrows 7 and 8 bob sideways at the box's vertical middle.
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 5, x + (GameMain.animFrame / 2) % 4, y - h / 2, 10);
                return;

            case 8:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 4, x + w + 1 + (GameMain.animFrame / 2) % 4, y - h / 2, 6);
                break;

            default:
                return;
        }
    }
}
