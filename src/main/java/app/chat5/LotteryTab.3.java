package app.chat5;

/**
 * Screen that paints one of two layouts chosen by the static effectMode: 0 is the reward grid, 1
 * is the lottery wheel, and any other value paints nothing.
 */
public final class LotteryTab extends BaseScreen {
    private int cols;
    private int rows;
    private int tileFrame = 12;
    private int slotColumns = 6;
    private int slotRows = 6;
    private int pointerIndex;
    private int selectedIndex;
    private boolean showPointer;
    private boolean active;
    public static boolean centerHidden;
    private Vec2[] ballPoints;
    private Vec2[] cardPositions;
    private Vec2 centerPoint;
    private static CommandList cmdList;
    private CommandList effectEndList = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private float easeStep;
    /**
     * Static, so every LotteryTab instance shares the same layout mode and active slot.
     */
    private static byte effectMode;
    private static byte activeSlot;
    private int hiddenIndex;
    public static boolean showAllSlots;

    public final void paint(GameGraphics g) {
        if (effectMode == 0) {
            // Reward grid layout
            try {
                GameMain.beginPaint(g);
                g.setClip(left - BaseScreen.borderSize,
                        top,
                        BaseScreen.contentWidth + (BaseScreen.borderSize << 1),
                        BaseScreen.contentHeight - BaseScreen.borderSize / 2 + 1);
                // The clip above is set before the camera shift, so it stays in screen coordinates
                // while the items below are placed in world coordinates.
                g.translate(-Camera.current.x, -Camera.current.y);
                for (int i = 0; i < rewardList.size(); i++) {
                    Item item;
                    if ((item = (Item) rewardList.elementAt(i)) != null) {
                        // Items of type 7 take their data from a template that may still have to be requested
                        if (item.type == 7) {
                            Item template;
                            if ((template = Item.findTemplate(item.id)) != null) {
                                item.applyTemplate(template.iconId,
                                        template.name, 7,
                                        template.quality,
                                        template.level,
                                        template.price,
                                        (short) template.stackSize,
                                        template.subType,
                                        template.description,
                                        template.extra);
                                // Cells fill row by row. With slotColumns 6, index 8 is column 2,
                                // row 1, so its centre is left + cellSize/2 + 2 * cellSize.
                                item.paint(g,
                                        left + BaseScreen.cellSize / 2
                                        + i % slotColumns * BaseScreen.cellSize,
                                        top + BaseScreen.cellSize / 2
                                        + i / slotColumns * BaseScreen.cellSize,
                                        BaseScreen.cellSize,
                                        0, 0);
                                // The overlay is drawn only for a quantity above zero; an empty
                                // stack shows the bare item.
                                if (item.quantity > 0) {
                                    g.drawRegion(UiImages.slotOverlay,
                                            0, 0,
                                            BaseScreen.cellSize - 1,
                                            BaseScreen.cellSize - 1, 0,
                                            left + BaseScreen.cellSize / 2
                                            + i % slotColumns * BaseScreen.cellSize,
                                            top + BaseScreen.cellSize / 2
                                            + i / slotColumns * BaseScreen.cellSize,
                                            3);
                                }
                            } else {
                                // Until the template arrives the cell stays empty, and the request
                                // is sent again on every frame that finds no template.
                                Item.requestTemplate(item.id);
                            }
                        } else {
                            item.paint(g,
                                    left + BaseScreen.cellSize / 2
                                    + i % slotColumns * BaseScreen.cellSize,
                                    top + BaseScreen.cellSize / 2
                                    + i / slotColumns * BaseScreen.cellSize,
                                    BaseScreen.cellSize, 0,
                                    0);
                            if (item.quantity > 0) {
                                g.drawRegion(UiImages.slotOverlay,
                                        0, 0,
                                        BaseScreen.cellSize - 1,
                                        BaseScreen.cellSize - 1, 0,
                                        left + BaseScreen.cellSize / 2
                                        + i % slotColumns * BaseScreen.cellSize,
                                        top + BaseScreen.cellSize / 2
                                        + i / slotColumns * BaseScreen.cellSize,
                                        3);
                            }
                        }
                    }
                }
                // Grid lines: outer frame, then every other column and row
                g.setColor(BaseScreen.frameColors[1]);
                // The outer frame uses contentWidth, so the column lines only meet it when
                // contentWidth equals slotColumns * cellSize.
                g.drawRect(left,
                        top,
                        BaseScreen.contentWidth,
                        BaseScreen.cellSize * slotRows);
                // One rectangle over every second column draws both its side lines. With 6 columns
                // the rectangles start at 1, 3 and 5 cells, which covers all five inner lines.
                for (int i = 0; i < slotColumns / 2; i++) {
                    g.drawRect(left + BaseScreen.cellSize
                            + (i * BaseScreen.cellSize << 1),
                            top,
                            BaseScreen.cellSize,
                            BaseScreen.cellSize * slotRows);
                }
                for (int i = 0; i < slotRows / 2; i++) {
                    g.drawRect(left,
                            top + BaseScreen.cellSize
                            + (i * BaseScreen.cellSize << 1),
                            BaseScreen.contentWidth,
                            BaseScreen.cellSize);
                }
                // A selectedIndex of -1 means nothing is selected. The highlight shows only while
                // layer 1 has focus, as a 1 pixel inset rectangle inside a full-cell one.
                if (selectedIndex > -1 && BaseScreen.activeLayer == 1) {
                    g.setColor(BaseScreen.frameColors[2]);
                    g.drawRect(left + selectedIndex % slotColumns * BaseScreen.cellSize + 1,
                            top + selectedIndex / slotColumns * BaseScreen.cellSize + 1,
                            BaseScreen.cellSize - 2,
                            BaseScreen.cellSize - 2);
                    g.setColor(BaseScreen.frameColors[3]);
                    g.drawRect(left + selectedIndex % slotColumns * BaseScreen.cellSize,
                            top + selectedIndex / slotColumns * BaseScreen.cellSize,
                            BaseScreen.cellSize,
                            BaseScreen.cellSize);
                }
                // Soft keys and buttons wait until no popup, dialog or menu is open and the
                // opening animation has passed animDelay.
                if (!GameMain.popup.visible
                        && GameMain.dialog == null
                        && GameMain.menu == null
                        && BaseScreen.activeLayer == 1
                        && BaseScreen.animTick > BaseScreen.animDelay) {
                    drawSoftKeys(g, false);
                    if (cmdList != null) {
                        for (int i = 0; i < cmdList.size(); i++) {
                            ListItem button;
                            (button = (ListItem) cmdList.elementAt(i)).paint(g, button.x, button.y);
                        }
                    }
                }
            } catch (Exception e) {}
        } else if (effectMode == 1) {
            // Lottery wheel layout
            try {
                g.clipRect(left + 2, top + 2,
                        BaseScreen.contentWidth - 4,
                        BaseScreen.contentHeight - 4);
                if (!GameMain.simpleBackground) {
                    // Tiled background of 32 pixel tiles, the last row and column aligned to the far edges
                    for (int i = 0; i <= cols; i++) {
                        for (int j = 0; j <= rows; j++) {
                            tileFrame = 12;
                            if (j == 0) {
                                tileFrame = 12;
                            }
                            if (i == cols) {
                                if (j == rows) {
                                    g.drawImage(BaseScreen.tileImages[tileFrame],
                                            left + 4 + (BaseScreen.contentWidth - 8) - 32,
                                            top + 4 + BaseScreen.contentHeight - 8 - 32, 0);
                                } else {
                                    g.drawImage(BaseScreen.tileImages[tileFrame],
                                            left + 4 + (BaseScreen.contentWidth - 8) - 32,
                                            top + 4 + (j << 5), 0);
                                }
                            } else if (j == rows) {
                                g.drawImage(BaseScreen.tileImages[tileFrame],
                                        left + 4 + (i << 5),
                                        top + 4 + BaseScreen.contentHeight - 8 - 32, 0);
                            } else {
                                g.drawImage(BaseScreen.tileImages[tileFrame],
                                        left + 4 + (i << 5), top + 4 + (j << 5), 0);
                            }
                        }
                    }
                } else {
                    BaseScreen.drawPanel(g,
                            left + 4,
                            top + 4,
                            BaseScreen.contentWidth - 8,
                            BaseScreen.contentHeight - 8, 4);
                }
                // Centre ornament: left half as is, right half mirrored
                g.drawImage(ornamentImage,
                        left + BaseScreen.contentWidth / 2 - 54,
                        top + BaseScreen.contentHeight / 2 - 52, 0);
                // The mirrored half starts exactly at the centre. Together with the unmirrored
                // draw at centre - 54, the two 54 pixel halves give a 108 pixel ornament centred
                // on the panel.
                g.drawRegion(ornamentImage, 0, 0, 54,
                        105, 2,
                        left + BaseScreen.contentWidth / 2,
                        top + BaseScreen.contentHeight / 2 - 52, 0);
                Item selected = (Item) rewardList.elementAt(selectedIndex);
                // centerHidden is static, so hiding the centre card affects every instance.
                if (!centerHidden && selected != null) {
                    g.drawImage(UiImages.selectedFrame,
                            (int) centerPoint.x,
                            (int) centerPoint.y,
                            3);
                    selected.paint(g,
                            (int) centerPoint.x,
                            (int) centerPoint.y,
                            20, 0, 0);
                }
                // hiddenIndex -1 draws every slot empty at its ballPoints position. Any other
                // value draws at cardPositions, and the active slot shows the selected item.
                for (int i = 0; i < ballPoints.length; i++) {
                    if (hiddenIndex == -1) {
                        g.drawImage(UiImages.slotFrame,
                                (int) ballPoints[i].x,
                                (int) ballPoints[i].y,
                                3);
                    } else if (showAllSlots) {
                        if (activeSlot == i) {
                            g.drawImage(UiImages.selectedFrame,
                                    (int) cardPositions[i].x,
                                    (int) cardPositions[i].y,
                                    3);
                            selected.paint(g,
                                    (int) cardPositions[i].x,
                                    (int) cardPositions[i].y,
                                    20, 0, 0);
                        } else {
                            g.drawImage(UiImages.slotFrame,
                                    (int) cardPositions[i].x,
                                    (int) cardPositions[i].y,
                                    3);
                        }
                    } else if (activeSlot == i) {
                        g.drawImage(UiImages.selectedFrame,
                                (int) cardPositions[i].x,
                                (int) cardPositions[i].y,
                                3);
                        selected.paint(g,
                                (int) cardPositions[i].x,
                                (int) cardPositions[i].y,
                                20, 0, 0);
                    } else {
                        // Without showAllSlots the hidden slot is skipped entirely. The continue
                        // also skips the pointer for that iteration.
                        if (hiddenIndex == i) {
                            continue;
                        }
                        g.drawImage(UiImages.slotFrame,
                                (int) cardPositions[i].x,
                                (int) cardPositions[i].y,
                                3);
                    }
                    // This sits inside the slot loop, so the arrow is drawn once per visited slot,
                    // always over pointerIndex.
                    if (!GameMain.hideHints
                            && showPointer
                            && pointerIndex > -1) {
                        // The arrow image is a strip of 10 frames; its size is measured once
                        if (Icons.arrowWidth == 0) {
                            // A width of 0 marks the size as not yet measured. Once set, these
                            // static values are reused by every later frame.
                            Icons.arrowWidth = ImageUtil.getWidth(Icons.arrowImage.image);
                            Icons.arrowFrameHeight = ImageUtil.getHeight(Icons.arrowImage.image)
                                    / 10;
                        }
                        // Only the first frame of the strip is shown. Its offset cycles through 10
                        // to 14 pixels above the card every 5 frames, which makes it bob.
                        g.drawRegion(Icons.arrowImage,
                                0, 0, Icons.arrowWidth,
                                Icons.arrowFrameHeight, 0,
                                (int) cardPositions[pointerIndex].x,
                                (int) cardPositions[pointerIndex].y
                                - GameMain.frameCount % 5 - 10,
                                3);
                    }
                }
                // Effects are painted after the slots so they appear on top of them.
                for (int i = 0; i < effectEndList.size(); i++) {
                    Effect effect;
                    (effect = (Effect) effectEndList.elementAt(i))
                            .paint(g);
                }
                // Unlike the grid, the wheel draws its buttons while overlays are open too,
                // without soft keys and without the animation delay.
                if (!GameMain.popup.visible
                        && GameMain.dialog == null
                        && GameMain.menu == null
                        && (BaseScreen.activeLayer == 1
                        || BaseScreen.overlayCount > 0)
                        && cmdList != null) {
                    for (int i = 0; i < cmdList.size(); i++) {
                        ListItem button;
                        (button = (ListItem) cmdList.elementAt(i))
                                .paint(g, button.x,
                                button.y);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
