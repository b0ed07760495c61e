package app.chat5;

// This file holds part of the MenuLayout class: its rendering code, which draws the menu
// frame and title, the option selector and the item list in each display mode.
public final class MenuLayout extends MenuComponent {
    public boolean active;
    private CommandList items;
    private String title = "";
    public static boolean chatEnabled;
    private static boolean enabled;
    public static byte mode;
    public static ButtonState activeParams;
    private int value;
    private int visibleRows;
    private int selectedIndex;
    private CommandList options;
    private int cellSize;
    private byte phase = 0;
    private int bubbleWidth;
    private boolean hideOverlay = false;
    private int lineOffset;
    private boolean leftAligned = false;
    private ListItem currentItem;
    private int width;
    private int height;
    private int stateId;
    private static boolean selectorVisible;
    public TextLineWriter textWriter;
    private int titleHeight;
    private int posY;
    private int posX;
    private static int scrollOffset;
    private int boxY;
    // -1 lays the items out in a row; 0 to 4 stack them in rows with different alignments
    private int layoutType;
    private byte stateVariant;
    private static boolean built;

    /**
     * Draws the HUD first. Modes 0, 1 and 2 then add their own content; any other mode draws only
     * the HUD.
     */
    public final void render(Graphics g) {
        GameMain.drawHud(g);
        // Until built is set, only the HUD is drawn.
        if (!built) {
            return;
        }
        if (mode == 1) {
            Graphics g2 = g;
            app.chat5.MenuLayout lay = this;
            int x = lay.posX + 6;
            int y = lay.posY + 8;
            drawBox(g2, lay.posX, lay.boxY, lay.width, lay.height, 12);
            ButtonState bs;
            // If no ButtonState matches stateId and stateVariant, only the empty box is shown.
            if ((bs = ButtonState.find(lay.stateId, lay.stateVariant)) != null) {
                bs.drawAtRight(g2, lay.posX + lay.width - 10, lay.posY);
                drawLabel(g2, bs.hoveredItem, x + 10, y, 0);
                if (lay.textWriter != null) {
                    lay.textWriter.drawLines(g2, lay.lineOffset);
                }
                GameMain.drawHud(g2);
                for (int idx = 0; idx < lay.items.size(); idx++) {
                    ListItem it;
                    (it = (ListItem) lay.items.get(idx)).draw(g2, it.itemX, it.itemY);
                }
            }
        } else if (mode == 0) {
            // The outer frame extends 6 pixels past the inner box on every side and also covers
            // the title band above it.
            drawBox(g, posX - 6, boxY - titleHeight - 6, width + 12, height + titleHeight + 12, 0);
            drawBox(g, posX, boxY, width, height, (byte) 2);
            app.chat5.Fonts.plainFont.draw(g, title, posX + width / 2, boxY - titleHeight + GameMain.lineHeight / 4,
                    2, true);
            if (selectorVisible) {
                if (!GameMain.chatEnabled) {
                    // The loop runs to width / 32 inclusive so that the last 32-pixel tile sits
                    // flush with the right edge, overlapping the one before it. Example: width 100
                    // places tiles at offsets 0, 32, 64 and 68.
                    for (int x = 0; x <= width / 32; x++) {
                        if (x < width / 32) {
                            g.drawRegion(BaseScreen.sprites[1], 0, 0, 32, cellSize - 4, 0,
                                    posX + (x << 5), boxY - titleHeight + GameMain.lineHeight + 2, 0);
                        } else {
                            g.drawRegion(BaseScreen.sprites[1], 0, 0, 32, cellSize - 4, 0,
                                    posX + width - 32, boxY - titleHeight + GameMain.lineHeight + 2, 0);
                        }
                    }
                } else {
                    BaseScreen.drawBar(g, posX, posY - titleHeight + GameMain.lineHeight + 2, width,
                            cellSize - 4, 1);
                }
                // The left and right arrows appear only when there is more than one option to
                // cycle through.
                if (options.size() > 1) {
                    g.drawRegion(BaseScreen.sprites[7], 0, 16, 13, 8, 6,
                            posX + 8 - GameMain.columns % 3, boxY - titleHeight + GameMain.lineHeight + cellSize / 2, 3);
                    g.drawRegion(BaseScreen.sprites[7], 0, 24, 13, 8, 6,
                            (posX + width) - 8 + GameMain.columns % 3, boxY - titleHeight + GameMain.lineHeight + cellSize / 2, 3);
                }
                MenuComponent.drawIcon(g, activeParams.hoveredItem, posX + width / 2 + 13, boxY - titleHeight + GameMain.lineHeight
                        + cellSize / 4 + 3, 2, 2);
                // This is half the hovered text's measured width plus one, so the label is centred
                // on posX + width / 2.
                int off = app.chat5.Fonts.plainFont.measure(activeParams.hoveredItem) / 2 + 1;
                activeParams.drawAt(g, posX + width / 2 - off - 2, boxY - titleHeight + GameMain.lineHeight + cellSize / 4 + 8);
            }
            // With enabled false, only the frame, title and selector are drawn, and no items.
            if (!enabled) {
                return;
            }
            if (layoutType == -1) {
                g.setClip(posX + 2, boxY + 2, width - 4, height - 4);
                // Items are laid out in a row at unscrolled positions, and this shifts them left
                // by scrollOffset.
                g.translate(-scrollOffset, 0);
                for (int idx = 0; idx < this.items.size(); idx++) {
                    if (idx == selectedIndex) {
                        g.drawImage(images[3]);
                        g.fillRect(posX + idx * cellSize + 3, boxY + 3,
                                cellSize - 8, height - 6, 6, 6);
                    }
                    String[] tokens;
                    // Items without a texts array fall back to a single line holding their label.
                    if ((tokens = (((ListItem) this.items.get(idx))).texts) == null) {
                        tokens = new String[]{(((ListItem) this.items.get(idx))).label};
                    }
                    // Each text line is 14 pixels tall and the block is centred in the cell.
                    // Example: height 40 with two lines gives an offset of (40 - 28) / 2 + 1 = 7.
                    int textY = boxY + (height - tokens.length * 14) / 2 + 1;
                    for (int t = 0; t < tokens.length; t++) {
                        if (idx == selectedIndex) {
                            app.chat5.Fonts.boldFont.draw(g, tokens[t], posX + idx * cellSize + cellSize
                                            / 2 - 1,
                                    textY + t * 14, 2, true);
                        } else {
                            app.chat5.Fonts.plainFont.draw(g, tokens[t], posX + idx * cellSize + cellSize
                                            / 2 - 1,
                                    textY + t * 14, 2, true);
                        }
                    }
                }
            } else {
                g.setClip(posX + 3, posY + 3, width - 6, height - 6);
                g.translate(0, -scrollOffset);
                g.drawImage(images[4]);
                if (layoutType == 2 || layoutType == 4) {
                    // This draws size - 1 separators, one between each pair of rows, and only for
                    // layouts 2 and 4.
                    for (int idx = 0; idx < this.items.size() - 1; idx++) {
                        g.drawImage(images[4]);
                        g.drawHLine(posX + 8, posY + 3 + cellSize + idx
                                * cellSize, width - 16, 1);
                    }
                }

                // only the rows around the visible part are drawn
                int s;
                // Only rows near the viewport are drawn: one row above it, then visibleRows plus
                // two. Near the end the window is shifted back so it still spans that many rows.
                // Example: cellSize 20, scrollOffset 50, visibleRows 4, six items gives s = 1 and
                // f = 7, so f is clamped to 6 and s becomes 0.
                if ((s = scrollOffset / cellSize - 1) < 0) {
                    s = 0;
                }
                int f;
                if ((f = s + visibleRows + 2) > this.items.size()) {
                    f = this.items.size();
                    if ((s = f - visibleRows - 2) < 0) {
                        s = 0;
                    }
                }
                // A selectedIndex of -1 means nothing is highlighted.
                if (selectedIndex > -1) {
                    drawSelection(g, posX + 3, posY + 3
                            + selectedIndex * cellSize, width - 6, cellSize + 1);
                }
                for(int slot = s; slot < f; ++slot) {
                    ListItem item = (ListItem)this.items.get(slot);
                    // Layout 2 centres items, 1 aligns them to the right edge, 4 indents them to
                    // posX + 10, and 0 or 3 indent them to posX + 6. Any other value draws no
                    // items.
                    if (layoutType == 2) {
                        item.drawAligned(g, posX + width / 2, posY + 6 + cellSize
                                        / 4 + slot * cellSize,
                                2);
                    } else if (layoutType != 0 && layoutType
                            != 3) {
                        if (layoutType == 1) {
                            item.drawAligned(g, posX + width - 6, posY + 6 + cellSize / 4 + slot * cellSize, 1);
                        } else if (layoutType == 4) {
                            item.drawAligned(g, posX + 10, posY + 6 + cellSize / 4 + slot * cellSize, 0);
                        }
                    } else {
                        item.drawAligned(g, posX + 6, posY + 6 + cellSize / 4 + slot * cellSize, 0);
                    }
                }

                GameMain.drawHud(g);
                // The side panel needs a hovered key of at least 0, chatEnabled set, and an index
                // of at least 0. It is placed 70 pixels wide, just left of the box, level with
                // that row.
                if (GameState.hoveredItem.key >= 0) {
                    if (chatEnabled) {
                        int itemIndex;
                        if ((itemIndex = GameState.hoveredItem.index()) >= 0) {
                            HelpScreen.drawPanel(g, posX - 6 - 70,
                                    posY + 16 + itemIndex * cellSize
                                            - GameMain.cellSize, 70, GameMain.cellSize,
                                    -1, ChatConstants.lineGap);
                            g.drawRegion(iconFrame, 0, 0, 12, 16, 4, posX + 4 + GameMain.columns / 2 % 4,
                                    posY + 14 + itemIndex * cellSize, 10);
                        }
                    }
                }


                // The state overlay is drawn last so that it lies over the rows.
                if (!hideOverlay) {
                    drawState(g);
                }
            }
        } else if (mode == 2) {
            if (leftAligned) {
                g.drawRegion(app.chat5.Align.frames[4], 0, 0, 20, 16, 0, posX - 20, posY + height -
                        16, 0);
                g.drawRegion(app.chat5.Align.frames[4], 20, 0, 20, 16, 0, posX + bubbleWidth, posY + height - 16,
                        0);
                if (bubbleWidth != height) {
                    // The bubble is tiled in steps of height. x == 0 takes the first piece, and a
                    // step whose end reaches bubbleWidth takes the last. Example: bubbleWidth 120,
                    // height 40 gives 0 first, 40 middle, 80 last.
                    for (int x = 0; x < bubbleWidth; x += height) {
                        if (x == 0) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 2,
                                    posX, posY, 0);
                        } else if (x + height >= bubbleWidth) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 0,
                                    posX + x, posY, 0);
                        } else {
                            g.drawRegion(app.chat5.Align.tiles, 0, 20, 40, 40, 0,
                                    posX + x, posY, 0);
                        }
                    }
                } else {
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 2, posX, posY, 0);
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 0, posX + 20, posY, 0);
                }

                g.setClip(posX + 5, posY - 20, bubbleWidth - 10, height + 20);
            } else {
                g.drawRegion(app.chat5.Align.frames[4], 0, 0, 20, 16, 0, posX + width / 2 - bubbleWidth / 2 - 20, posY + height - 16, 0);
                g.drawRegion(app.chat5.Align.frames[4], 20, 0, 20, 16, 0, posX + width / 2 + bubbleWidth / 2, posY + height - 16, 0);
                if (bubbleWidth != height) {
                    for (int x = 0; x < bubbleWidth; x += height) {
                        if (x == 0) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 2, posX + width / 2 - bubbleWidth / 2 + x, posY, 0);
                        } else if (x + height >= bubbleWidth) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 0, posX + width / 2 - bubbleWidth / 2 + x, posY, 0);
                        } else {
                            g.drawRegion(app.chat5.Align.tiles, 0, 20, 40, 40, 0, posX + width / 2 - bubbleWidth / 2 + x, posY, 0);
                        }
                    }
                } else {
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 2, posX + width / 2 - 20, posY, 0);
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 0, posX + width / 2, posY, 0);
                }

                g.setClip(posX + width / 2 - bubbleWidth / 2 +
                        5, posY - 20, bubbleWidth - 10, height + 20);
            }

            g.translate(-scrollOffset, 0);

            for (int idx = 0; idx < this.items.size(); ++idx) {
                ((ListItem) this.items.get(idx)).draw(g, ((ListItem) this.items.get(idx)).itemX, ((ListItem) this.items.get(idx)).itemY);
            }

            GameMain.drawHud(g);
            g.translate(-scrollOffset, 0);

            for (int idx = 0; idx < this.items.size(); ++idx) {
                ((ListItem) this.items.get(idx)).drawHighlighted(g, ((ListItem) this.items.get(idx)).itemX, ((ListItem) this.items.get(idx)).itemY, 2);
            }
        }

    }

}
