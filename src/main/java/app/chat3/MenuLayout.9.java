package app.chat3;

public final class MenuLayout extends BaseEffect {
    public boolean attached;
    private ItemList itemFactory;
    private int selectedIndex;
    private int state;
    private int cursorX;
    private int bottomOffset;
    private int lineHeight;
    private int contentHeight;
    private int baseY;
    private int itemSpacing;
    private static int drift;
    private int anchor;
    private int columnCount;
    private String title = "";
    public PanelOverlay listener;
    public static boolean showBorder;
    private static boolean showTabs;
    private static boolean showList;
    private static boolean built;
    public static byte mode;
    private ItemList tabs;
    public static Countdown firstItem;
    private int itemId;
    private byte chatMaxCount;
    private byte style = 0;
    private int chatEventCount;
    private boolean singleColumn = false;
    private int chatLastIndex;
    private boolean compact = false;
    private MenuItem focusedItem;
    private int contentWidth;

    /**
     * Paints according to the static mode, 0, 1 or 2. Any other mode draws nothing beyond the
     * first reset. Nothing is drawn until built is set.
     */
    public final void paintPanel(Graphics g) {
        GameClient.resetTouchPoint(g);
        if (!built) {
            return;
        }
        if (mode == 1) {
            final int textX = cursorX + 6;
            final int textY = bottomOffset + 8;
            BaseEffect.drawPanel(g, cursorX, baseY, contentWidth,
                    contentHeight, 12);
            final Countdown h;
            // In mode 1 the content is drawn only when a Countdown exists for itemId and
            // chatMaxCount. Otherwise only the panel appears.
            if ((h = Countdown.get(itemId,
                    chatMaxCount)) != null) {
                h.draw(g,
                        cursorX + contentWidth - 10,
                        bottomOffset);
                BaseEffect.drawPanel(g, h.chatEventHandler, textX + 10,
                        textY, 0);
                if (listener != null) {
                    listener.draw(g,
                            chatLastIndex);
                }
                GameClient.resetTouchPoint(g);
                MenuItem p;
                for (int n = 0; n < itemFactory.size(); ++n) {
                    p = (MenuItem) itemFactory.get(n);
                    p.draw(g, p.posX, p.posY);
                }
            }
        } else if (mode == 0) {
            // The outer frame is 6 pixels larger on every side. It also reaches itemSpacing above
            // baseY to enclose the title strip.
            BaseEffect.drawPanel(g, cursorX - 6, baseY - itemSpacing - 6,
                    contentWidth + 12,
                    contentHeight + itemSpacing + 12, 0);
            BaseEffect.drawPanel(g, cursorX, baseY, contentWidth,
                    contentHeight, (byte) 2);
            Fonts.font.drawText(g, title, cursorX + contentWidth / 2,
                    baseY - itemSpacing + GameClient.lineHeight / 4, 2, true);
            if (showTabs) {
                if (!GameClient.showBorder) {
                    // This draws contentWidth / 32 + 1 strips of 32 pixels. The last strip is
                    // anchored to the right edge so the row ends flush. With width 100, strips
                    // start at 0, 32, 64 and then 68.
                    for (int n = 0; n <= contentWidth / 32; ++n) {
                        if (n < contentWidth / 32) {
                            g.drawRegion(BoardState.sprites[1], 0, 0, 32,
                                    lineHeight - 4, 0,
                                    cursorX + (n << 5), baseY - itemSpacing +
                                    GameClient.lineHeight + 2, 0);
                        } else {
                            g.drawRegion(BoardState.sprites[1], 0, 0, 32,
                                    lineHeight - 4, 0,
                                    cursorX + contentWidth - 32, baseY - itemSpacing +
                                    GameClient.lineHeight + 2, 0);
                        }
                    }
                } else {
                    BoardState.drawBox(g, cursorX,
                            bottomOffset - itemSpacing + GameClient.lineHeight + 2,
                            contentWidth, lineHeight - 4, 1);
                }
                // The side arrows appear only when there is more than one tab. They shift by
                // GameClient.anchor % 3.
                if (tabs.size() > 1) {
                    g.drawRegion(BoardState.sprites[7], 0, 16, 13, 8, 6,
                            cursorX + 8 - GameClient.anchor % 3,
                            baseY - itemSpacing + GameClient.lineHeight + lineHeight / 2, 3);
                    g.drawRegion(BoardState.sprites[7], 0, 24, 13, 8, 6,
                            cursorX + contentWidth - 8 + GameClient.anchor % 3,
                            baseY - itemSpacing + GameClient.lineHeight + lineHeight / 2, 3);
                }
                BaseEffect.drawPanel(g, firstItem.chatEventHandler,
                        cursorX + contentWidth / 2 + 13,
                        baseY - itemSpacing + GameClient.lineHeight + lineHeight / 4 + 3, 2, 2);
                // The icon is placed left of the centred text. With a text width of 40, info is 21
                // and the icon sits 23 pixels left of centre.
                final int info = Fonts.font.measureText(firstItem.chatEventHandler) / 2 + 1;
                firstItem.paintPanel(g, cursorX + contentWidth / 2 - info - 2,
                        baseY - itemSpacing + GameClient.lineHeight + lineHeight / 4 + 8);
            }
            // Once the title and tabs are drawn, the list can be hidden on its own.
            if (!showList) {
                return;
            }
            // When anchor is -1, items are laid out as columns lineHeight wide and scrolled
            // horizontally. Any other anchor lays them out as rows scrolled vertically.
            if (anchor == -1) {
                g.fillRect(cursorX + 2, baseY + 2, contentWidth - 4,
                        contentHeight - 4);
                g.translate(-drift, 0);
                for (int n = 0; n < itemFactory.size(); ++n) {
                    if (n == selectedIndex) {
                        g.setColor(BaseEffect.icons[3]);
                        g.fillRect(cursorX + n * lineHeight + 3,
                                baseY + 3, lineHeight - 8,
                                contentHeight - 6, 6, 6);
                    }
                    final MenuItem menuItem = (MenuItem) itemFactory.get(n);
                    String[] labels;
                    // An item without a labels array falls back to its single label.
                    if ((labels = menuItem.labels) == null) {
                        labels = new String[]{menuItem.label};
                    }
                    // This centres the label block vertically at 14 pixels per line. With
                    // contentHeight 60 and two labels, text starts at baseY + 17.
                    final int num2 = baseY + (contentHeight - labels.length * 14) / 2 + 1;
                    for (int n2 = 0; n2 < labels.length; ++n2) {
                        if (n == selectedIndex) {
                            Fonts.smallFont.drawText(g,
                                    labels[n2], cursorX + n * lineHeight + lineHeight / 2 - 1,
                                    num2 + n2 * 14, 2, true);
                        } else {
                            Fonts.font.drawText(g,
                                    labels[n2], cursorX + n * lineHeight + lineHeight / 2 - 1,
                                    num2 + n2 * 14, 2, true);
                        }
                    }
                }
            } else {
                g.fillRect(cursorX + 3, bottomOffset + 3,
                        contentWidth - 6, contentHeight - 6);
                g.translate(0, -drift);
                g.setColor(BaseEffect.icons[4]);
                // Separators go between rows, so there are size - 1 of them. None are drawn for
                // zero or one item.
                if (anchor == 2 || anchor == 4) {
                    for (int n = 0; n < itemFactory.size() - 1; ++n) {
                        g.setColor(BaseEffect.icons[4]);
                        g.drawRegion(cursorX + 8,
                                bottomOffset + 3 + lineHeight + n * lineHeight,
                                contentWidth - 16, 1);
                    }
                }
                // range of rows that may be visible at the current scroll offset
                int num3;
                // The rows drawn start one row above the first row the scroll offset reaches. With
                // drift 95 and lineHeight 30 that is row 2. lineHeight must not be zero here, or
                // the division throws.
                if ((num3 = drift / lineHeight - 1) < 0) {
                    num3 = 0;
                }
                int num4;
                // The range covers columnCount + 2 rows. When that runs past the list end, the
                // start is pulled back so the same count still shows. With 10 items, columnCount 5
                // and start 5, the end is clamped to 10 and the start becomes 3.
                if ((num4 = num3 + columnCount + 2) > itemFactory.size()) {
                    num4 = itemFactory.size();
                    if ((num3 = num4 - columnCount - 2) < 0) {
                        num3 = 0;
                    }
                }
                // The highlight is painted before the items so their text stays on top. -1 means
                // nothing is selected.
                if (selectedIndex > -1) {
                    BaseEffect.drawPanel(g, cursorX + 3,
                            bottomOffset + 3 + selectedIndex * lineHeight,
                            contentWidth - 6, lineHeight + 1);
                }
                for (int n = num3; n < num4; ++n) {
                    final MenuItem menuItem2 = (MenuItem) itemFactory.get(n);
                    // Alignment depends on anchor: 2 centres, 0 and 3 align left at 6 pixels, 1
                    // aligns right, and 4 aligns left at 10 pixels. Other values draw no rows.
                    if (anchor == 2) {
                        menuItem2.drawAt(g,
                                cursorX + contentWidth / 2,
                                bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 2);
                    } else if (anchor == 0 || anchor == 3) {
                        menuItem2.drawAt(g, cursorX + 6, bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 0);
                    } else if (anchor == 1) {
                        menuItem2.drawAt(g, cursorX + contentWidth - 6,
                                bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 1);
                    } else if (anchor == 4) {
                        menuItem2.drawAt(g, cursorX + 10,
                                bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 0);
                    }
                }
                GameClient.resetTouchPoint(g);
                int selected;
                // The hint box sits 76 pixels left of the panel, which is 70 pixels wide plus a
                // 6-pixel gap. It needs a non-negative lineIndex, showBorder, and a non-negative
                // selection.
                if (AppState.current.lineIndex >= 0 &&
                        showBorder && (selected = AppState.current.getSelected()) >= 0) {
                    HintBox.drawSegment(g, cursorX - 6 - 70,
                            bottomOffset + 16 + selected * lineHeight - GameClient.arrow, 70,
                            GameClient.arrow, -1, Resources.arrowIcon);
                    g.drawRegion(BaseEffect.pointerImage, 0, 0, 12, 16, 4,
                            cursorX + 4 + GameClient.anchor / 2 % 4,
                            bottomOffset + 14 + selected * lineHeight, 10);
                }
                if (!singleColumn) {
                    this.drawBorder(g);
                }
            }
        } else if (mode == 2) {
            // The compact strip starts at cursorX. Otherwise it is centred on contentWidth / 2.
            // Both variants add 20-pixel caps on each side.
            if (compact) {
                g.drawRegion(Skin.frames[4], 0, 0, 20, 16, 0, cursorX - 20, bottomOffset +
                        contentHeight - 16, 0);
                g.drawRegion(Skin.frames[4], 20, 0, 20, 16, 0, cursorX + chatEventCount,
                        bottomOffset + contentHeight - 16, 0);
                if (chatEventCount != contentHeight) {
                    // Tiles step by contentHeight across a strip chatEventCount wide.
                    // contentHeight must be positive, or this loop never ends. The first tile is
                    // drawn with transform 2, the last with the plain source, and the middle ones
                    // from source row 20.
                    for (int n = 0; n < chatEventCount; n += contentHeight) {
                        if (n == 0) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 2, cursorX, bottomOffset, 0);
                        } else if (n + contentHeight >= chatEventCount) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 0, cursorX + n, bottomOffset, 0);
                        } else {
                            g.drawRegion(Skin.slotSprite, 0, 20, 40, 40, 0, cursorX + n, bottomOffset, 0);
                        }
                    }
                } else {
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 2, cursorX, bottomOffset, 0);
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 0, cursorX + 20, bottomOffset, 0);
                }
                // The fill is inset 5 pixels on each side and extends 20 pixels above the strip.
                g.fillRect(cursorX + 5, bottomOffset - 20, chatEventCount - 10,
                        contentHeight + 20);
            } else {
                g.drawRegion(Skin.frames[4], 0, 0, 20, 16, 0, cursorX +
                        contentWidth / 2 - chatEventCount / 2 - 20, bottomOffset + contentHeight - 16, 0);
                g.drawRegion(Skin.frames[4], 20, 0, 20, 16, 0, cursorX +
                        contentWidth / 2 + chatEventCount / 2, bottomOffset + contentHeight - 16, 0);
                if (chatEventCount != contentHeight) {
                    for (int n = 0; n < chatEventCount; n += contentHeight) {
                        if (n == 0) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 2, cursorX +
                                    contentWidth / 2 - chatEventCount / 2 + n, bottomOffset, 0);
                        } else if (n + contentHeight >= chatEventCount) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 0, cursorX +
                                    contentWidth / 2 - chatEventCount / 2 + n, bottomOffset, 0);
                        } else {
                            g.drawRegion(Skin.slotSprite, 0, 20, 40, 40, 0, cursorX +
                                    contentWidth / 2 - chatEventCount / 2 + n, bottomOffset, 0);
                        }
                    }
                } else {
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 2, cursorX +
                            contentWidth / 2 - 20, bottomOffset, 0);
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 0, cursorX +
                            contentWidth / 2, bottomOffset, 0);
                }
                g.fillRect(cursorX + contentWidth / 2 - chatEventCount / 2 + 5,
                        bottomOffset - 20, chatEventCount - 10, contentHeight + 20);
            }
            g.translate(-drift, 0);
            MenuItem p;
            // Items are drawn twice, first with draw and then with drawCentered using alignment 2.
            for (int n = 0; n < itemFactory.size(); ++n) {
                p = (MenuItem) itemFactory.get(n);
                p.draw(g, p.posX, p.posY);
            }
            GameClient.resetTouchPoint(g);
            g.translate(-drift, 0);
            for (int n = 0; n < itemFactory.size(); ++n) {
                p = (MenuItem) itemFactory.get(n);
                p.drawCentered(g, p.posX, p.posY, 2);
            }
        }
    }
}
