package app.chat;

// 道具抽卡 抽奖界面
public final class LotteryTab extends BaseScreen {
    public static final byte STATE_SELECT_REWARD = 0; //选择奖励
    public static final byte STATE_PICK_REWARD = 1; //拾取奖励
    private int columns;
    private int rows;
    private int tileIndex = 12;
    private int cellsPerRow = 6;
    private int cellHeight = 6;
    private int rippleIndex;
    private int selectedIndex;
    private boolean dirty;
    private boolean stateFlag;
    public static boolean focusProtect;
    private Vec2[] ballSlots;
    private Vec2[] centerButtons;
    private Vec2 confirmButton;
    private static CommandList clickSound;
    private static byte phase;
    private static byte currentPick;

    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private float progress;
    private int lastHover;
    public static boolean animationsEnabled;

    @Override
    public final void draw(Graphics g) {
        if (phase == STATE_SELECT_REWARD) {
            try {
                GameCanvas.resetGraphics(g);
                g.setClip(posX - borderSize, posY, screenWidth + (borderSize << 1), screenHeight - borderSize / 2 + 1);
                g.translate(-ViewPort.offset.x, -ViewPort.offset.y);
                // 绘制奖励道具
                for (int i = 0; i < rewardList.size(); i++) {
                    ItemInfo item = (ItemInfo) rewardList.get(i);
                    if (item != null) {
                        if (item.kind == 7) {
                            // Kind 7 entries carry only a key, so their icon is copied from the
                            // looked-up item before every draw; when the lookup fails, removeItem
                            // is called with the key and the cell stays empty this frame.
                            ItemInfo reward = ItemInfo.find(item.key);
                            if (reward != null) {
                                item.setIcon(reward.iconX, reward.iconY, 7, reward.iconId, reward.count, reward.slot, (short) reward.flags, reward.tint, reward.scale, reward.alpha);
                                // Cell i sits at column i % cellsPerRow and row i / cellsPerRow,
                                // anchored at the cell centre; with cellsPerRow 6, i = 8 lands at
                                // column 2, row 1, so x = posX + cellW/2 + 2*cellW.
                                item.drawAt(g, posX + (cellW / 2) + (i % cellsPerRow) * cellW, posY + (cellW / 2) + (i / cellsPerRow) * cellW, cellW, 0, 0);
                                // Items with remaining > 0 get an overlay drawn over the icon.
                                if (item.remaining > 0) {
                                    g.drawImage(RangeUtil.fillMode, 0, 0, cellW - 1, cellW - 1, 0, posX + (cellW / 2) + (i % cellsPerRow) * cellW, posY + (cellW / 2) + (i / cellsPerRow) * cellW, 3);
                                }
                            } else {
                                ItemInfo.removeItem(item.key);
                            }
                        } else {
                            item.drawAt(g, posX + (cellW / 2) + (i % cellsPerRow) * cellW, posY + (cellW / 2) + (i / cellsPerRow) * cellW, cellW, 0, 0);
                            if (item.remaining > 0) {
                                g.drawImage(RangeUtil.fillMode, 0, 0, cellW - 1, cellW - 1, 0, posX + (cellW / 2) + (i % cellsPerRow) * cellW, posY + (cellW / 2) + (i / cellsPerRow) * cellW, 3);
                            }
                        }
                    }
                }
                g.setImage(frameStyles[1]);
                g.drawSprite(posX, posY, screenWidth, cellW * cellHeight);
                // Stripes cover every other column, starting at column 1: (i * cellW) << 1 is
                // 2*i*cellW, so cellsPerRow 6 gives stripes at columns 1, 3 and 5.
                for (int i = 0; i < (cellsPerRow / 2); i++) {
                    g.drawSprite(posX + (cellW) + (i * cellW << 1), posY, cellW, cellW * cellHeight);
                }
                // Rows use the same every-other-row pattern, based on cellHeight.
                for (int i = 0; i < (cellHeight / 2); i++) {
                    g.drawSprite(posX, posY + (cellW) + (i * cellW << 1), screenWidth, cellW);
                }
                if (selectedIndex > -1 && BaseScreen.music == 1) {
                    g.setImage(frameStyles[2]);
                    // The fill is inset by one pixel on each side, so the full-cell frame drawn
                    // next stays visible around it.
                    g.drawSprite(posX + (selectedIndex % cellsPerRow * cellW) + 1, posY + (selectedIndex / cellsPerRow * cellW) + 1, cellW - 2, cellW - 2);
                    g.setImage(frameStyles[3]);
                    g.drawSprite(posX + (selectedIndex % cellsPerRow) * cellW, posY + (selectedIndex / cellsPerRow * cellW), cellW, cellW);
                }

                if (!GameCanvas.loading.done && GameCanvas.currentDialog == null && GameCanvas.activeScreen == null
                        && BaseScreen.music == 1 && BaseScreen.ammo > BaseScreen.reserve) {
                    drawCells(g, false);
                    // 点击提示
                    if (clickSound != null) {
                        for (int i = 0; i < clickSound.size(); i++) {
                            PopupTip pop = (PopupTip) clickSound.get(i);
                            pop.draw(g, pop.itemX, pop.itemY);
                        }
                        return;
                    }
                }
                return;
            } catch (Exception ex) {

            }
        } else if (phase == STATE_PICK_REWARD) {
            try {
                g.clipRect(posX + 2, posY + 2, screenWidth - 4, screenHeight - 4);
                if (!GameCanvas.isOday) {
                    // The bounds are inclusive, so columns + 1 by rows + 1 tiles of 32 pixels are
                    // drawn. The last column and row are pinned to the inner right and bottom edge
                    // and overlap the tile before them. With screenWidth 200, the last tile starts
                    // at posX + 164.
                    for (int x = 0; x <= columns; x++) {
                        for (int y = 0; y <= rows; y++) {
                            tileIndex = 12;
                            if (y == 0) {
                                tileIndex = 12;
                            }
                            if (x == columns) {
                                if (y == rows) {
                                    g.drawImage(tiles[tileIndex], posX + 4 + (screenWidth - 8) - 32, posY + 4 + screenHeight - 8 - 32, 0);
                                } else {
                                    g.drawImage(tiles[tileIndex], posX + 4 + (screenWidth - 8) - 32, posY + 4 + (y << 5), 0);
                                }
                            } else {
                                if (y == rows) {
                                    g.drawImage(tiles[tileIndex], posX + 4 + (x << 5), posY + 4 + screenHeight - 8 - 32, 0);
                                } else {
                                    g.drawImage(tiles[tileIndex], posX + 4 + (x << 5), posY + 4 + (y << 5), 0);
                                }
                            }
                        }
                    }
                } else {
                    drawBox(g, posX + 4, posY + 4, screenWidth - 8, screenHeight - 8, 4);
                }
                g.drawImage(panel, posX + (screenWidth / 2) - 54, posY + (screenHeight / 2) - 52, 0);
                // This second call draws a 54 by 105 region of the same image starting at the
                // horizontal centre, meeting the first half drawn at centre minus 54.
                g.drawImage(panel, 0, 0, 54, 105, 2, posX + (screenWidth / 2), posY + (screenHeight / 2) - 52, 0);

                // 我的选择
                ItemInfo myItem = (ItemInfo) rewardList.get(selectedIndex);
                if (!focusProtect && myItem != null) {
                    g.drawImage(RangeUtil.frameMode, (int) confirmButton.x, (int) confirmButton.y, 3);
                    myItem.drawAt(g, (int) confirmButton.x, (int) confirmButton.y, 20, 0, 0);
                }
                for (int i = 0; i < ballSlots.length; i++) {
                    if (lastHover == -1) {
                        g.drawImage(RangeUtil.lineMode, (int) ballSlots[i].x, (int) ballSlots[i].y, 3);
                    } else {
                        if (animationsEnabled) {
                            if (currentPick == i) {
                                g.drawImage(RangeUtil.frameMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                                myItem.drawAt(g, (int) centerButtons[i].x, (int) centerButtons[i].y, 20, 0, 0);
                            } else {
                                g.drawImage(RangeUtil.lineMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                            }
                        } else {
                            if (currentPick == i) {
                                g.drawImage(RangeUtil.frameMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                                myItem.drawAt(g, (int) centerButtons[i].x, (int) centerButtons[i].y, 20, 0, 0);
                            } else {
                                // With animations off, the hovered slot is hidden unless it is the
                                // current pick. The continue also skips the ripple for this pass.
                                if (lastHover == i) {
                                    continue; // 隐去当前
                                }
                                g.drawImage(RangeUtil.lineMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                            }
                        }
                    }
                    //礼盒涟漪效果
                    if (!GameCanvas.countdownActive && dirty && rippleIndex > -1) {
                        // The box size is measured only once, while boxWidth is still 0, and then
                        // reused.
                        if (EffectAssets.boxWidth == 0) {
                            EffectAssets.boxWidth = MathUtil2.measure(EffectAssets.rewardBox.posX);
                            EffectAssets.boxHeight = MathUtil2.measureScaled(EffectAssets.rewardBox.posX) / 10;
                        }
                        // The ripple is always placed at rippleIndex, whatever i is. The y offset
                        // cycles from -10 to -14 over five frames.
                        g.drawImage(EffectAssets.rewardBox, 0, 0, EffectAssets.boxWidth, EffectAssets.boxHeight, 0, (int) centerButtons[rippleIndex].x, (int) centerButtons[rippleIndex].y - (GameCanvas.frameCounter % 5) - 10, 3);
                    }
                }
                // 结束特效
                for (int i = 0; i < effEndVector.size(); i++) {
                    Sprite spt = (Sprite) effEndVector.get(i);
                    spt.draw(g);
                }
                if (!GameCanvas.loading.done && GameCanvas.currentDialog == null && GameCanvas.activeScreen == null
                        && (BaseScreen.music == 1 || BaseScreen.switches > 0) && clickSound != null) {
                    // 点击提示
                    for (int i = 0; i < clickSound.size(); i++) {
                        PopupTip pop = (PopupTip) clickSound.get(i);
                        pop.draw(g, pop.itemX, pop.itemY);
                    }
                    return;
                }
                return;
            } catch (Exception err) {
                err.printStackTrace();
                return;
            }
        }
    }

}
