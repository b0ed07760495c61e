package app.chat2;

public final class MenuLayout extends AbstractLayoutTask {
    public boolean shown;

    private ItemList items;

    private int selectedIndex;

    private int position;

    private int anchorX;

    private int baseY3;

    private int cellSize;

    private int blockHeight;

    private int baseY;

    private int itemSpacing;

    private static int scrollOffset;

    private int mode;

    private int visibleCount;

    private String title = "";

    public TextLayout listener;

    public static boolean enabled;

    private static boolean allowEmpty;

    private static boolean debugMode;

    private static boolean active;

    public static byte alignment;

    private ItemList secondaryItems;

    public static SpriteSheet currentState;

    private int sheetId;

    private byte sheetVariant;

    private byte subState = 0;

    private int popupWidth;

    private boolean combatStateSuppressed = false;

    private int listenerOffset;

    private boolean leftAligned = false;

    private ListItem activeItem;

    private int capacity;

    /**
     * Draws according to the static alignment: 1 is a framed sheet header with items, 0 is a
     * titled list, and 2 is a tiled popup strip. Only the overlay is drawn while active is false.
     */
    public final void update(Graphics g) {
        GameClient2.paintOverlay(g);
        if(active) {
            int currentIndex;
            if(alignment == 1) {
                Graphics g2 = g;
                MenuLayout menu = this;
                int x = this.anchorX + 6;
                int y = menu.baseY3 + 8;
                AbstractLayoutTask.drawFrame(g2, menu.anchorX, menu.baseY, menu.capacity, menu.blockHeight, 12);
                SpriteSheet sheet;
                // If no sprite sheet matches, only the frame is drawn, with no header, listener or
                // items.
                if((sheet = SpriteSheet.lookup(menu.sheetId, menu.sheetVariant)) != null) {
                    sheet.drawSprite(g2, menu.anchorX + menu.capacity - 10, menu.baseY3);
                    AbstractLayoutTask.drawLabel(g2, sheet.label, x + 10, y, 0);
                    if(menu.listener != null) {
                        menu.listener.paint(g2, menu.listenerOffset);
                    }
                    GameClient2.paintOverlay(g2);
                    currentIndex = 0;

                    while(true) {
                        if(currentIndex >= menu.items.size()) {
                            break;
                        }

                        ListItem item;
                        (item = (ListItem)menu.items.get(currentIndex)).update(g2, item.posX, item.posY);
                        ++currentIndex;
                    }
                }
            } else if(alignment == 0) {
                AbstractLayoutTask.drawFrame(g, this.anchorX - 6, this.baseY - this.itemSpacing - 6, this.capacity + 12, this.blockHeight + this.itemSpacing + 12, 0);
                AbstractLayoutTask.drawPanel(g, this.anchorX, this.baseY, this.capacity, this.blockHeight, (byte)2);
                TextDrawer.textPainter.drawText(g, this.title, this.anchorX + this.capacity / 2, this.baseY - this.itemSpacing + GameClient2.flags / 4, 2, true);
                if(allowEmpty) {
                    if(!GameClient2.isLowDevice) {
                        // This runs capacity / 32 + 1 times. The last tile is right-aligned at
                        // capacity - 32, so a width that is not a multiple of 32 is still covered.
                        // With capacity 100, tiles go at 0, 32, 64 and then 68. With capacity 96,
                        // the last tile lands on 64 again.
                        for(int i = 0; i <= this.capacity / 32; ++i) {
                            if(i < this.capacity / 32) {
                                g.drawTile(BoardLayout.tiles[1], 0, 0, 32, this.cellSize - 4, 0, this.anchorX + (i << 5), this.baseY - this.itemSpacing + GameClient2.flags + 2, 0);
                            } else {
                                g.drawTile(BoardLayout.tiles[1], 0, 0, 32, this.cellSize - 4, 0, this.anchorX + this.capacity - 32, this.baseY - this.itemSpacing + GameClient2.flags + 2, 0);
                            }
                        }
                    } else {
                        // Low devices draw the header strip with a single board call instead of
                        // repeated tiles.
                        BoardLayout.drawBoard(g, this.anchorX, this.baseY3 - this.itemSpacing + GameClient2.flags + 2, this.capacity, this.cellSize - 4, 1);
                    }

                    // Scroll arrows appear only when there is more than one secondary item. They
                    // shift outward by 0 to 2 px as frameCounter cycles.
                    if(this.secondaryItems.size() > 1) {
                        g.drawTile(BoardLayout.tiles[7], 0, 16, 13, 8, 6, this.anchorX + 8 - GameClient2.frameCounter % 3, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 2, 3);
                        g.drawTile(BoardLayout.tiles[7], 0, 24, 13, 8, 6, this.anchorX + this.capacity - 8 + GameClient2.frameCounter % 3, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 2, 3);
                    }

                    AbstractLayoutTask.drawLabelStyled(g, currentState.label, this.anchorX + this.capacity / 2 + 13, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 4 + 3, 2, 2);
                    // The label is centred 13 px right of the middle. The state graphic is placed
                    // just left of the label's measured half-width, so the two stay together as a
                    // pair.
                    int halfWidth = TextDrawer.textPainter.measure(currentState.label) / 2 + 1;
                    currentState.drawText(g, this.anchorX + this.capacity / 2 - halfWidth - 2, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 4 + 8);
                }

                if(debugMode) {
                    if(this.mode == -1) {
                        // Horizontal list: one column per item, scrolled sideways
                        g.setClip(this.anchorX + 2, this.baseY + 2, this.capacity - 4, this.blockHeight - 4);
                        // All items are drawn, and only the clip limits what shows. scrollOffset
                        // is static, so every MenuLayout shares it.
                        g.translate(-scrollOffset, 0);
                        currentIndex = 0;

                        while(true) {
                            if(currentIndex >= this.items.size()) {
                                break;
                            }

                            if(currentIndex == this.selectedIndex) {
                                g.useIcon(AbstractLayoutTask.icons[3]);
                                g.fillRoundRect(this.anchorX + currentIndex * this.cellSize + 3, this.baseY + 3, this.cellSize - 8, this.blockHeight - 6, 6, 6);
                            }

                            String[] lines;
                            // An item without labels is drawn as one line of its text.
                            if((lines = ((ListItem)this.items.get(currentIndex)).labels) == null) {
                                lines = new String[] { ((ListItem)this.items.get(currentIndex)).text};
                            }

                            // Lines are 14 px apart and the block is centred vertically in the
                            // cell. With blockHeight 60 and two lines, the first baseline is at
                            // baseY + 17.
                            int baseLine = this.baseY + (this.blockHeight - lines.length * 14) / 2 + 1;

                            for(int i = 0; i < lines.length; ++i) {
                                if(currentIndex == this.selectedIndex) {
                                    TextDrawer.highlightPainter.drawText(g, lines[i], this.anchorX + currentIndex * this.cellSize + this.cellSize / 2 - 1, baseLine + i * 14, 2, true);
                                } else {
                                    TextDrawer.textPainter.drawText(g, lines[i], this.anchorX + currentIndex * this.cellSize + this.cellSize / 2 - 1, baseLine + i * 14, 2, true);
                                }
                            }

                            ++currentIndex;
                        }

                        // This returns with the clip and translation still applied to g.
                        return;
                    }

                    // Vertical list: one row per item, scrolled up and down
                    g.setClip(this.anchorX + 3, this.baseY3 + 3, this.capacity - 6, this.blockHeight - 6);
                    g.translate(0, -scrollOffset);
                    g.useIcon(AbstractLayoutTask.icons[4]);
                    int cellIndex;
                    if(this.mode == 2 || this.mode == 4) {
                        // These are separators only: items.size() - 1 lines, each on the bottom
                        // edge of a row.
                        for(cellIndex = 0; cellIndex < this.items.size() - 1; ++cellIndex) {
                            g.useIcon(AbstractLayoutTask.icons[4]);
                            g.fillRect(this.anchorX + 8, this.baseY3 + 3 + this.cellSize + cellIndex * this.cellSize, this.capacity - 16, 1);
                        }
                    }

                    int renderStart;
                    // Only a window of rows is drawn: one row before the first visible one and
                    // visibleCount + 2 rows in all. Near the end of the list the window is moved
                    // back so it still spans that many rows. With cellSize 20, scrollOffset 100,
                    // visibleCount 5 and 20 items, rows 4 to 10 are drawn. With only 8 items, rows
                    // 1 to 7 are drawn.
                    if((renderStart = scrollOffset / this.cellSize - 1) < 0) {
                        renderStart = 0;
                    }

                    int renderEnd;
                    if((renderEnd = renderStart + this.visibleCount + 2) > this.items.size()) {
                        renderEnd = this.items.size();
                        if((renderStart = renderEnd - this.visibleCount - 2) < 0) {
                            renderStart = 0;
                        }
                    }

                    // A selectedIndex of -1 means no selection, so no highlight is drawn.
                    if(this.selectedIndex > -1) {
                        AbstractLayoutTask.drawSelection(g, this.anchorX + 3, this.baseY3 + 3 + this.selectedIndex * this.cellSize, this.capacity - 6, this.cellSize + 1);
                    }

                    for(int i = renderStart; i < renderEnd; ++i) {
                        ListItem item = (ListItem)this.items.get(i);
                        // The mode picks the anchor: 2 is centred, 0 and 3 are left, 1 is right,
                        // and 4 is left with a 10 px indent. Any other mode draws no rows.
                        if(this.mode == 2) {
                            item.drawAt(g, this.anchorX + this.capacity / 2, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 2);
                        } else if(this.mode == 0 || this.mode == 3) {
                            item.drawAt(g, this.anchorX + 6, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 0);
                        } else if(this.mode == 1) {
                            item.drawAt(g, this.anchorX + this.capacity - 6, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 1);
                        } else if(this.mode == 4) {
                            item.drawAt(g, this.anchorX + 10, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 0);
                        }
                    }

                    GameClient2.paintOverlay(g);
                    int slotIndex;
                    // The slot field is checked before getSlot() is called, and both must be
                    // non-negative. The hint text sits in a 70 px box left of the frame. The
                    // pointer moves 0 to 3 px over an 8-frame cycle.
                    if(AppContext.pendingAction.slot >= 0 && enabled && (slotIndex = AppContext.pendingAction.getSlot()) >= 0) {
                        CellLayoutParser.drawText(g, this.anchorX - 6 - 70, this.baseY3 + 16 + slotIndex * this.cellSize - GameClient2.scale, 70, GameClient2.scale, -1, Strings.lines);
                        g.drawTile(AbstractLayoutTask.iconPanel, 0, 0, 12, 16, 4, this.anchorX + 4 + GameClient2.frameCounter / 2 % 4, this.baseY3 + 14 + slotIndex * this.cellSize, 10);
                    }

                    // The combat state is drawn last, over the list, unless it is suppressed.
                    if(!this.combatStateSuppressed) {
                        this.updateCombatState(g);
                    }
                    return;
                }
            } else {
                if(alignment == 2) {
                    if(this.leftAligned) {
                        g.drawTile(AnchorFlags.frames[4], 0, 0, 20, 16, 0, this.anchorX - 20, this.baseY3 + this.blockHeight - 16, 0);
                        g.drawTile(AnchorFlags.frames[4], 20, 0, 20, 16, 0, this.anchorX + this.popupWidth, this.baseY3 + this.blockHeight - 16, 0);
                        // When popupWidth equals blockHeight, the strip is one cell built from two
                        // 20 px halves. Otherwise it steps by blockHeight. The first tile uses
                        // transform 2, the last uses the plain source, and the middle ones read
                        // from source offset 20.
                        if(this.popupWidth != this.blockHeight) {
                            for(int i = 0; i < this.popupWidth; i += this.blockHeight) {
                                if(i == 0) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 2, this.anchorX, this.baseY3, 0);
                                } else if(i + this.blockHeight >= this.popupWidth) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 0, this.anchorX + i, this.baseY3, 0);
                                } else {
                                    g.drawTile(AnchorFlags.tiles, 0, 20, 40, 40, 0, this.anchorX + i, this.baseY3, 0);
                                }
                            }
                        } else {
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 2, this.anchorX, this.baseY3, 0);
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 0, this.anchorX + 20, this.baseY3, 0);
                        }

                        // The clip reaches 20 px above baseY3, so anything drawn above the strip
                        // is not cut off.
                        g.setClip(this.anchorX + 5, this.baseY3 - 20, this.popupWidth - 10, this.blockHeight + 20);
                    } else {
                        // Same strip as the left-aligned case, but centred within capacity.
                        g.drawTile(AnchorFlags.frames[4], 0, 0, 20, 16, 0, this.anchorX + this.capacity / 2 - this.popupWidth / 2 - 20, this.baseY3 + this.blockHeight - 16, 0);
                        g.drawTile(AnchorFlags.frames[4], 20, 0, 20, 16, 0, this.anchorX + this.capacity / 2 + this.popupWidth / 2, this.baseY3 + this.blockHeight - 16, 0);
                        if(this.popupWidth != this.blockHeight) {
                            for(int i = 0; i < this.popupWidth; i += this.blockHeight) {
                                if(i == 0) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 2, this.anchorX + this.capacity / 2 - this.popupWidth / 2 + i, this.baseY3, 0);
                                } else if(i + this.blockHeight >= this.popupWidth) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 0, this.anchorX + this.capacity / 2 - this.popupWidth / 2 + i, this.baseY3, 0);
                                } else {
                                    g.drawTile(AnchorFlags.tiles, 0, 20, 40, 40, 0, this.anchorX + this.capacity / 2 - this.popupWidth / 2 + i, this.baseY3, 0);
                                }
                            }
                        } else {
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 2, this.anchorX + this.capacity / 2 - 20, this.baseY3, 0);
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 0, this.anchorX + this.capacity / 2, this.baseY3, 0);
                        }

                        g.setClip(this.anchorX + this.capacity / 2 - this.popupWidth / 2 + 5, this.baseY3 - 20, this.popupWidth - 10, this.blockHeight + 20);
                    }

                    g.translate(-scrollOffset, 0);
                    currentIndex = 0;

                    while(true) {
                        if(currentIndex >= this.items.size()) {
                            break;
                        }

                        ListItem item;
                        (item = (ListItem)this.items.get(currentIndex)).update(g, item.posX, item.posY);
                        ++currentIndex;
                    }

                    GameClient2.paintOverlay(g);
                    g.translate(-scrollOffset, 0);

                    for(currentIndex = 0; currentIndex < this.items.size(); ++currentIndex) {
                        ListItem item;
                        (item = (ListItem)this.items.get(currentIndex)).drawOverlay(g, item.posX, item.posY, 2);
                    }
                }

            }
        }
    }

}
