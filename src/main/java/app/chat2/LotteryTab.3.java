package app.chat2;

/**
 * Lottery screen with two drawing phases chosen by the static phase field: 0 draws the reward
 * grid, 1 draws the framed draw animation over it.
 */
public final class LotteryTab
extends BaseScreen {
    private int columnCount2;
    private int frameTimer;
    private int frameIndex = 12;
    private int columnCount = 6;
    private int rowCount = 6;
    private int selectedIndex;
    private int costPerTicket;
    private boolean active;
    private boolean enabled;
    public static boolean debugMode;
    private Vector2[] cells;
    private Vector2[] cellBounds;
    private Vector2 activeItem;
    private static ItemList dataHolder;
    private ItemList effEndVector = new ItemList("TabLottery vecEffEnd");
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");
    private float blendStep;
    private static byte phase;
    private static byte highlightIndex;
    private int lastIndex;
    public static boolean isLoaded;

    /**
     * Only phases 0 and 1 draw anything; any other value leaves the frame untouched.
     */
    public final void paint(Graphics g) {
        if (phase == 0) {
            Graphics g2 = g;
            LotteryTab Instance = this;
            try {
                GameClient2.paint(g2);
                int clipX = originX - borderSize;
                int clipY = originY;
                int clipW = viewWidth + (borderSize << 1);
                int clipH = viewHeight - borderSize / 2 + 1;
                g2.clipRect(clipX, clipY, clipW, clipH);
                g2.translate(-Camera.main.x, -Camera.main.y);
                int i = 0;
                while (i < Instance.rewardList.size()) {
                    CellInfo cell;
                    if ((cell = (CellInfo)Instance.rewardList.get(i)) != null) {
                        if (cell.kind == 7) {
                            // kind 7 cells mirror a live slot: refresh from it, or drop the slot when it is gone
                            CellInfo source;
                            if ((source = CellInfo.get(cell.slot)) != null) {
                                cell.setData(source.x, source.count, 7, source.y, source.offsetX, source.height, (short)source.width, source.kindId, source.markTicks, source.speed);
                                // Cells are laid out row-major from the list index and drawn
                                // around the tile centre, e.g. columnCount 6, i 8 gives column 2,
                                // row 1, x = originX + tileSize/2 + 2*tileSize.
                                cell.draw(g2, originX + tileSize / 2 + i % Instance.columnCount * tileSize, originY + tileSize / 2 + i / Instance.columnCount * tileSize, tileSize, 0, 0);
                                if (cell.blinkTicks > 0) {
                                    // Anchor 3 is HCENTER|VCENTER, so the mark is centred on the
                                    // same tile centre as the cell.
                                    g2.drawRegion(ImageStore.markImage, 0, 0, tileSize - 1, tileSize - 1, 0, originX + tileSize / 2 + i % Instance.columnCount * tileSize, originY + tileSize / 2 + i / Instance.columnCount * tileSize, 3);
                                }
                            } else {
                                CellInfo.clearSlot(cell.slot);
                            }
                        } else {
                            cell.draw(g2, originX + tileSize / 2 + i % Instance.columnCount * tileSize, originY + tileSize / 2 + i / Instance.columnCount * tileSize, tileSize, 0, 0);
                            if (cell.blinkTicks > 0) {
                                g2.drawRegion(ImageStore.markImage, 0, 0, tileSize - 1, tileSize - 1, 0, originX + tileSize / 2 + i % Instance.columnCount * tileSize, originY + tileSize / 2 + i / Instance.columnCount * tileSize, 3);
                            }
                        }
                    }
                    ++i;
                }
                g2.setColor(BaseScreen.colors[1]);
                g2.fillRect(originX, originY, viewWidth, tileSize * Instance.rowCount);
                int col = 0;
                while (col < Instance.columnCount / 2) {
                    // The shift doubles col*tileSize, so stripes land on every second column
                    // starting at column 1, e.g. columnCount 6 gives columns 1, 3 and 5.
                    g2.fillRect(originX + tileSize + (col * tileSize << 1), originY, tileSize, tileSize * Instance.rowCount);
                    ++col;
                }
                int row = 0;
                while (row < Instance.rowCount / 2) {
                    // Same pattern for rows: every second row starting at row 1.
                    g2.fillRect(originX, originY + tileSize + (row * tileSize << 1), viewWidth, tileSize);
                    ++row;
                }
                // costPerTicket is used as the cell index of the cursor; -1 or less means no
                // cursor. The cursor is only shown in input mode 1.
                if (Instance.costPerTicket > -1 && BaseScreen.inputMode == 1) {
                    g2.setColor(BaseScreen.colors[2]);
                    g2.fillRect(originX + Instance.costPerTicket % Instance.columnCount * tileSize + 1, originY + Instance.costPerTicket / Instance.columnCount * tileSize + 1, tileSize - 2, tileSize - 2);
                    g2.setColor(BaseScreen.colors[3]);
                    g2.fillRect(originX + Instance.costPerTicket % Instance.columnCount * tileSize, originY + Instance.costPerTicket / Instance.columnCount * tileSize, tileSize, tileSize);
                }
                // Overlay items are drawn only when nothing is locked or pending, input mode is 1
                // and attackCooldown exceeds reviveCount.
                if (!GameClient2.flags.locked && GameClient2.pendingDialog == null && GameClient2.pendingMenu == null && BaseScreen.inputMode == 1 && BaseScreen.attackCooldown > BaseScreen.reviveCount) {
                    Instance.setViewPosition(g2, false);
                    if (dataHolder != null) {
                        int itemIndex = 0;
                        while (itemIndex < dataHolder.size()) {
                            ListItem item;
                            (item = (ListItem)dataHolder.get(itemIndex)).draw(g2, item.x, item.y);
                            ++itemIndex;
                        }
                        return;
                    }
                }
                return;
            }
            catch (Exception e) {
                return;
            }
        }
        if (phase == 1) {
            Graphics g3 = g;
            LotteryTab Instance = this;
            try {
                // Clip is inset 2 px so the frame tiles stay inside the view border.
                g3.setClip(originX + 2, originY + 2, viewWidth - 4, viewHeight - 4);
                if (!GameClient2.isLowDevice) {
                    int col = 0;
                    // Both loops are inclusive. The last column and row are snapped 32 px in from
                    // the right and bottom edges, so the 32 px frame tiles end flush whatever the
                    // view size.
                    while (col <= Instance.columnCount2) {
                        int row = 0;
                        while (row <= Instance.frameTimer) {
                            Instance.frameIndex = 12;
                            if (row == 0) {
                                Instance.frameIndex = 12;
                            }
                            if (col == Instance.columnCount2) {
                                if (row == Instance.frameTimer) {
                                    g3.drawImage(BaseScreen.tileImages[Instance.frameIndex], originX + 4 + (viewWidth - 8) - 32, originY + 4 + viewHeight - 8 - 32, 0);
                                } else {
                                    g3.drawImage(BaseScreen.tileImages[Instance.frameIndex], originX + 4 + (viewWidth - 8) - 32, originY + 4 + (row << 5), 0);
                                }
                            } else if (row == Instance.frameTimer) {
                                g3.drawImage(BaseScreen.tileImages[Instance.frameIndex], originX + 4 + (col << 5), originY + 4 + viewHeight - 8 - 32, 0);
                            } else {
                                g3.drawImage(BaseScreen.tileImages[Instance.frameIndex], originX + 4 + (col << 5), originY + 4 + (row << 5), 0);
                            }
                            ++row;
                        }
                        ++col;
                    }
                } else {
                    // Low devices draw one frame instead of tiling images.
                    BaseScreen.paintFrame(g3, originX + 4, originY + 4, viewWidth - 8, viewHeight - 8, 4);
                }
                // The centre image holds only a 54 px wide left half. This draws it left of
                // centre, and the next line mirrors it (transform 2) to the right.
                g3.drawImage(Instance.centerImage, originX + viewWidth / 2 - 54, originY + viewHeight / 2 - 52, 0);
                g3.drawRegion(Instance.centerImage, 0, 0, 54, 105, 2, originX + viewWidth / 2, originY + viewHeight / 2 - 52, 0);
                CellInfo current = (CellInfo)Instance.rewardList.get(Instance.costPerTicket);
                if (!LotteryTab.debugMode && current != null) {
                    g3.drawImage(ImageStore.highlightTile, (int)Instance.activeItem.offsetX, (int)Instance.activeItem.offsetY, 3);
                    current.draw(g3, (int)Instance.activeItem.offsetX, (int)Instance.activeItem.offsetY, 20, 0, 0);
                }
                int i = 0;
                while (i < Instance.cells.length) {
                    // With lastIndex -1 every slot shows the background tile at its cells position
                    // rather than its cellBounds position.
                    if (Instance.lastIndex == -1) {
                        g3.drawImage(ImageStore.bgTile, (int)Instance.cells[i].offsetX, (int)Instance.cells[i].offsetY, 3);
                    } else if (LotteryTab.isLoaded) {
                        if (LotteryTab.highlightIndex == i) {
                            g3.drawImage(ImageStore.highlightTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                            current.draw(g3, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 20, 0, 0);
                        } else {
                            g3.drawImage(ImageStore.bgTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                        }
                    } else if (LotteryTab.highlightIndex == i) {
                        g3.drawImage(ImageStore.highlightTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                        current.draw(g3, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 20, 0, 0);
                    } else {
                        // When not loaded, the slot at lastIndex is skipped entirely, including
                        // the selection marker below.
                        if (Instance.lastIndex == i) {
                            ++i;
                            continue;
                        }
                        g3.drawImage(ImageStore.bgTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                    }
                    // The marker is drawn only when active, selectedIndex is 0 or more and debug
                    // mode is off.
                    if (GameClient2.debugMode || !Instance.active || Instance.selectedIndex <= -1) {
                        ++i;
                        continue;
                    }
                    // A speed of 0 marks the sizes as not yet computed, so they are derived from
                    // the timer only once.
                    if (AnimationState.speed == 0) {
                        AnimationState.speed = MathUtil2.toTicks(AnimationState.timer.value);
                        AnimationState.delay = MathUtil2.toSeconds(AnimationState.timer.value) / 10;
                    }
                    // The marker bobs 10 to 14 px above the slot, e.g. frameCounter 7 gives 7 % 5
                    // = 2, so 12 px up.
                    g3.drawRegion(AnimationState.timer, 0, 0, AnimationState.speed, AnimationState.delay, 0, (int)Instance.cellBounds[Instance.selectedIndex].offsetX, (int)Instance.cellBounds[Instance.selectedIndex].offsetY - GameClient2.frameCounter % 5 - 10, 3);
                    ++i;
                }
                int effectIndex = 0;
                while (effectIndex < Instance.effEndVector.size()) {
                    Sprite effect;
                    (effect = (Sprite)Instance.effEndVector.get(effectIndex)).render(g3);
                    ++effectIndex;
                }
                // && binds first, so the overlay still shows outside input mode 1 while
                // pendingInput is above 0.
                if (GameClient2.flags.locked || GameClient2.pendingDialog != null || GameClient2.pendingMenu != null || BaseScreen.inputMode != 1 && BaseScreen.pendingInput <= 0 || LotteryTab.dataHolder == null) {
                    return;
                }
                int itemIndex = 0;
                while (itemIndex < dataHolder.size()) {
                    ListItem item;
                    (item = (ListItem)dataHolder.get(itemIndex)).draw(g3, item.x, item.y);
                    ++itemIndex;
                }
                return;
            }
            catch (Exception e) {
                // Unlike phase 0, failures here are printed before the frame is abandoned.
                e.printStackTrace();
                return;
            }
        }
    }

}
