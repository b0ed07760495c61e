package app.chat3;

public final class LineWrapper extends RangeUtil {

    public int rowIndex = -1;
    public int colIndex = -5;
    private int cursorY = -2;

    public ChunkHandler current;
    private String[] labels;

    private static int[] palette;

    public final void drawSegment(Graphics g, ChatLayout layout, byte slot) {
        // Only draw for the matching slot, or for every slot when set to -1
        if (cursorY != slot && cursorY != -1) {
            return;
        }
        switch (rowIndex) {

            case 2:
                // Without smoothScroll or a loaded server list, columns 4 and 9 draw nothing, not
                // even through the check below.
                if (!GameClient.smoothScroll && !ServerList.loaded && (colIndex == 4 || colIndex == 9)) {
                    return;
                }
                if (colIndex != 4 && colIndex != 9
                        || layout == null || layout.kind != 4 || layout.step != 0
                        || current == null) {
                    break;
                }

                GameClient.resetTouchPoint(g);
                drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                return;

            case 3:
                // This draws but does not return. The colIndex 8 check below cannot also pass, so
                // nothing is drawn twice.
                if (colIndex == 4 && layout != null && layout.kind == 3 && layout.subKind == 6 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                }
                if (colIndex == 8 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                    return;
                }
                break;

            case 4:
                if (colIndex == 9 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                    return;
                }
                break;

            case 9:
                if (colIndex == 1 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                }
                break;

            case 8:
                if (colIndex == 7 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                    return;
                }
                break;

            case 7:
                if (colIndex != 6 && colIndex != 9 || current == null) {
                    break;
                }

                GameClient.resetTouchPoint(g);
                drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                return;

            default:
                break;
        }
    }

    /**
     * y is the bottom edge of the box and x its left edge. For example, y=100 and height=20 give
     * top=80. palette needs at least two entries, and lines must not be null.
     */
    public static void drawCharacters(Graphics g, int x, int y, int width, int height, int style, String[] lines) {
        int top = y - height;
        int left = x;

        // Outer frame
        g.setColor(palette[0]);
        // The two overlapping rectangles form a cross and leave the 3x3 outer corners empty for
        // the corner tiles drawn below.
        g.fillRect(left - 3, top, width + 6, height);
        g.fillRect(left, top - 3, width, height + 6);

        // Inner frame
        g.setColor(palette[1]);
        g.fillRect(left - 2, top - 2, width + 4, height + 4);

        // Draw corner/frame tiles
        g.drawSpriteRegion(Glyphs.frames[0], 0, 0, 3, 3, 0, left - 3, top - 3, 0);
        g.drawSpriteRegion(Glyphs.frames[0], 0, 3, 3, 3, 0, left + width, top - 3, 0);
        g.drawSpriteRegion(Glyphs.frames[0], 0, 9, 3, 3, 0, left - 3, top + height, 0);
        g.drawSpriteRegion(Glyphs.frames[0], 0, 6, 3, 3, 0, left + width, top + height, 0);

        // Draw text lines
        for (int i = 0; i < lines.length; i++) {
            // Lines are centred on the box and spaced GameClient.tickRate pixels apart.
            Fonts.TextRenderer.drawText(g, lines[i], left + width / 2, top + 1 + i * GameClient.tickRate, 2, false);
        }

        // Draw the marker sprite selected by style
        switch (style) {
            case 0:
                // frameCount / 2 % 4 steps through 0..3, changing every two frames, to make the
                // marker bob. For example, frameCount 13 gives 2.
                g.drawSprite(RangeUtil.spriteSheet, x, y + 2 + GameClient.frameCount / 2 % 4, 0);
                return;
            case 1:
                g.drawSprite(RangeUtil.spriteSheet, x + width, y + 2 + GameClient.frameCount / 2 % 4, 24);
                return;
            case 2:
                // Hides the marker only while request code 8 has arg 2 or 3 and neither flag is
                // set.
                if (GameClient.smoothScroll || ServerList.loaded || GameState.request.code != 8 || (GameState.request.arg != 3 && GameState.request.arg != 2)) {
                    g.drawSprite(RangeUtil.spriteSheet, x + width / 2, y + 2 + GameClient.frameCount / 2 % 4, 17);
                    return;
                }
                return;
            case 3:
                // Styles 3 to 5 put the marker 20 pixels above the box top instead of below y.
                g.drawSpriteRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 1, x, y - height - 20 + 2 + GameClient.frameCount / 2 % 4, 0);
                return;
            case 4:
                g.drawSpriteRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 1, x + width, y - height - 20 + 2 + GameClient.frameCount / 2 % 4, 24);
                return;
            case 5:
                g.drawSpriteRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 1, x + width / 2, y - height - 20 + 2 + GameClient.frameCount / 2 % 4, 17);
                return;
            default:
                return;
            case 7:
                g.drawSpriteRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 5, x + GameClient.frameCount / 2 % 4, y - height / 2, 10);
                return;
            case 8:
                g.drawSpriteRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 4, x + width + 1 + GameClient.frameCount / 2 % 4, y - height / 2, 6);
                return;
        }
    }


}
