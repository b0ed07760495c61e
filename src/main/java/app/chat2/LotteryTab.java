/*
 * Runs a two-phase lottery screen on top of BoardLayout, and the static byte phase picks the
 * branch taken in paint, advance, onTick and update. In phase 0, CellInfo entries from rewardList
 * are drawn in a grid six to a row. costPerTicket is the cursor; onTick moves it by keys and
 * update moves it by pointer, and advance loads the details of the cell at tabIndex once
 * BoardLayout.cursorIndex counts up to cursorLimit. enableRewardMode switches to phase 1, a draw
 * of five slots: a type-0 event starts rounds in which advance swaps random pairs of slot
 * positions, after round 29 a slot can be chosen, and the next advance sends the pick and starts
 * its effect. Many flags are static and so shared by every instance; the constructor, onEvent case
 * 4 and clears reset them, and refreshRewardList reads them to rebuild the shared command list.
 */
package app.chat2;

/**
 * Lottery tab screen.
 */
public final class LotteryTab extends BoardLayout {
    /**
     * Number of 32-pixel frame tiles across the phase-1 view, set in the constructor from
     * (screenWidth - 8) / 32; for a 240-pixel screen that is 7, and paint's inclusive loop then
     * draws columns 0 to 7.
     */
    private int columnCount2;
    /**
     * Vertical counterpart of columnCount2, (screenHeight - 8) / 32, used as the inclusive row
     * limit of the phase-1 frame loop.
     */
    private int frameTimer;
    /**
     * Index into BoardLayout.tileImages used for every frame tile; initView stores the placeholder
     * tile at this index (12), and paint sets it back to 12 on each cell.
     */
    private int frameIndex = 12;
    /**
     * Grid columns in phase 0: paint places cell i at column i % columnCount and row i /
     * columnCount.
     */
    private int columnCount = 6;
    private int chatItemOffset = 6;
    private int selectedSlot = 0;
    /**
     * Slot chosen with keys in phase 1, cycled through 0 to 4 by onTick while active; -1 means
     * none. onEvent case 3 copies it into selectedCell.
     */
    private int selectedIndex;
    /**
     * Grid cursor into rewardList, with -1 for none. onTick moves it and clamps it to the list,
     * update sets it from the pointer, and phase-1 paint draws the cell it names.
     */
    private int costPerTicket;

    /**
     * Static, so shared by every LotteryTab. advance sets it once a pick is sent; while it is
     * true, refreshRewardList offers focusItem and closeCommand, event -1 calls
     * controller.handleBack instead of closeTab, and event 1 sends nothing.
     */
    private static boolean hasEffect;
    /**
     * True while the shuffle runs: onEvent case 0 sets it, and advance clears it once
     * highlightWaitNum reaches 30. Case 4 and clears also clear it.
     */
    private static boolean closeCommandFlag;
    /**
     * Set by advance at the end of shuffle round 29. While it is true, onTick and update accept a
     * slot choice; advance clears it when the pick is sent.
     */
    private boolean active;
    /**
     * Shuffle sub-state in advance: true means the next frame draws a new pair of slots, false
     * means the current pair is still moving.
     */
    private boolean enabled;
    /**
     * Public and static; advance sets it when the moving highlight reaches its target. From then
     * on the highlight stops moving and paint no longer draws it at activeItem.
     */
    public static boolean debugMode;
    /**
     * Fixed slot centres. They are never moved, and update hit-tests them and paint draws on them
     * once a pick has been made.
     */
    private Vector2[] cellBounds;
    /**
     * Position of the moving highlight; phase-1 paint draws the highlight tile and the current
     * cell here until debugMode is set.
     */
    private Vector2 activeItem;
    /**
     * The five shared menu items below are created anew by each constructor and nulled by clears.
     */
    private static MenuItem ballSprite;
    private static MenuItem bottomFxSprite;
    private static MenuItem focusItem;
    private static MenuItem closeCommand;
    private static MenuItem activeRewardItem;
    /**
     * Command list created once by cinitclone and refilled by refreshRewardList.
     */
    private static ItemList chatStyle;
    /**
     * Phase-1 effect sprites: advance adds one per pick and advances them each frame, and paint
     * renders them after the slots so they sit on top.
     */
    private ItemList effEndVector = new ItemList("TabLottery vecEffEnd");
    /**
     * The CellInfo entries shown on the grid; the constructor replaces this list with its rewards
     * argument.
     */
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");
    private int[] slotIndexes = {-1, -1, -1, -1};
    private Vector2 firstItem;
    private Vector2 pickedB;
    private Vector2 pickedC;
    private Vector2 lastItem;
    private float progress;
    /**
     * Amount added to tempOffset per moving frame of a shuffle round while it is below 16; the
     * constructor sets it to 1.0.
     */
    private float blendStep;
    private float scale;
    /**
     * Screen phase read by every per-frame method: 0 is the grid and 1 is the draw. The
     * constructor and clears set 0, and enableRewardMode sets 1.
     */
    private static byte phase;
    /**
     * -1 until advance sends a pick, then the picked slot. Paint switches from cellPoses to
     * cellBounds once it is set, and leaves this slot without a background tile while isLoaded is
     * false.
     */
    private int lastIndex;

    /**
     * Scroller over the whole view, built in initView; in qty mode advance and update call its
     * update, and update copies its font into sharedFont.height.
     */
    private ActionHandler effectDriver;
    public static boolean isLoaded;

    static {
        // Runs once at class load; cinitclone then creates chatStyle, so refreshRewardList has a
        // list before any instance exists.
        Static.regClass(72);
        cinitclone();
    }

    /**
     * Each call replaces chatStyle with a new empty list, dropping any commands already in it.
     */
    public static void _cinitclone() {
        chatStyle = new ItemList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        Static.regClass(25);
        _cinitclone();
    }

    /**
     * Switches every per-frame method to its draw branch and rebuilds the commands, which no
     * longer show bottomFxSprite because phase is no longer 0.
     */
    public static void enableRewardMode(byte b) {
        phase = 1;
        refreshRewardList();
    }

    /**
     * Paint draws the highlight tile and the current cell at the slot whose index equals this
     * value; -1, or any value outside 0 to 4, matches no slot.
     */
    public static void setRewardType(byte b) {
        highlightIndex = b;
    }

    /**
     * Rebuilds the shared command list according to the current phase and state flags.
     */
    private static void refreshRewardList() {
        // The list is rebuilt only when GameClient2.debugMode is true; otherwise it keeps its
        // previous contents. While the shuffle runs in phase 1 with no effect, nothing is added
        // and the list stays empty.
        if (GameClient2.debugMode) {
            chatStyle.removeAllElements();
            if (phase == 0) {
                chatStyle.addElement(bottomFxSprite);
                return;
            }
            if (hasEffect) {
                chatStyle.addElement(focusItem);
                chatStyle.addElement(closeCommand);
                return;
            }
            if (!closeCommandFlag) {
                chatStyle.addElement(ballSprite);
            }
        }
    }

	private static boolean active2;

	private static byte highlightIndex;

	/**
	 * Sets up a new tab and resets the static flags, because they are shared with any previous
	 * instance. Slot geometry is built from baseX and chatMaxLength, so those two are assigned
	 * first, and initView is called last because it reads them too.
	 */
	public LotteryTab(String title, ItemList rewards, byte tabIndex) {
		this.effEndVector = new ItemList("TabLottery vecEffEnd");
		this.rewardList = new ItemList("TabLottery vecRewardList");
		built = title;
		hasEffect = false;
		active2 = false;
		this.active = false;
		debugMode = false;
		highlightTo = 0;
		this.enabled = true;
		isLoaded = false;
		this.highlightWaitNum = 0;
		this.progress = 0.0F;
		this.blendStep = 1.0F;
		this.scale = 1.0F;
		this.selectedCell = -1;
		this.selectedIndex = -1;
		this.lastIndex = -1;
		highlightIndex = -1;
		this.rewardList = rewards;
		phase = 0;
		super.baseY = 0;
		// Left edge of the screen area, shifted by the shared margin plus three spacings.
		super.baseX = xOffset + BoardLayout.margin + BoardLayout.spacing * 3;
		// Top of the screen area. For example, with screenHeight 320 and margin 4 it is 64 + 4 =
		// 68.
		chatMaxLength = 0 + GameClient2.screenHeight / 5 + BoardLayout.margin;
		// Frame tiles fit between 4-pixel borders on each side, hence the minus 8 before dividing
		// by the 32-pixel tile size.
		this.columnCount2 = (BoardLayout.screenWidth - 8) / 32;
		this.frameTimer = (BoardLayout.screenHeight - 8) / 32;
		// the draw's view is the whole screen (originX, originY 0), as its frame tiles count above
		this.viewWidth = BoardLayout.screenWidth;
		this.viewHeight = BoardLayout.screenHeight;
		// five slots placed around the centre of the panel
		this.cellBounds = new Vector2[5];
		this.cellBounds[0] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellBounds[1] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellBounds[2] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellBounds[3] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellBounds[4] = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2 - 52);
		// Separate Vector2 objects with the same coordinates as cellBounds, so the shuffle can
		// move cellStartPoses and cellPoses without disturbing the fixed slot centres.
		// cellStartPoses holds each slot's resting place between shuffle rounds.
		this.cellStartPoses = new Vector2[5];
		this.cellStartPoses[0] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellStartPoses[1] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellStartPoses[2] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellStartPoses[3] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellStartPoses[4] = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2 - 52);
		// Live positions that advance moves frame by frame during a shuffle round; paint draws
		// slots here until a pick sets lastIndex.
		this.cellPoses = new Vector2[5];
		this.cellPoses[0] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellPoses[1] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellPoses[2] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellPoses[3] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellPoses[4] = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2 - 52);
		// The highlight starts at the exact centre of the area, inside the ring of slots.
		this.activeItem = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2);
		ballSprite = new MenuItem(Strings.ballImage, 0, this);
		bottomFxSprite = new MenuItem(Strings.fxImage, 1, this);
		focusItem = new MenuItem(Strings.focusImage, 2, this);
		closeCommand = new MenuItem(Strings.closeImage, 4, this);
		activeRewardItem = new MenuItem(Strings.fxImage, 3, this);
		exitItem = new MenuItem(Strings.exitImage, -1, this);
		// In qty mode the exit item uses the quantity image instead.
		if (GameClient2.isQtyMode) {
			exitItem.image = Strings.qtyImage;
		}

		// When a cell width is known, the buttons sit under the slot: ballSprite and
		// bottomFxSprite share the middle spot, which works because refreshRewardList never lists
		// both at once. focusItem and closeCommand flank them 30 pixels (inverted) or 42 pixels
		// away.
		if (BoardLayout.cellWidth > 0) {
			int buttonY = BoardLayout.groupY + EFFECT_COUNT;
			int slotX = BoardLayout.chatSlotIndex;
			if (BoardLayout.inverted) {
				ballSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 10, AnchorFlags.anchorCenter, ballSprite.image);
				bottomFxSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 10, AnchorFlags.anchorCenter, bottomFxSprite.image);
				focusItem.draw(slotX + BoardLayout.cellWidth / 2 - 30, buttonY - 10, AnchorFlags.anchorCenter, focusItem.image);
				closeCommand.draw(slotX + BoardLayout.cellWidth / 2 + 30, buttonY - 10, AnchorFlags.anchorCenter, closeCommand.image);
			} else {
				ballSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 15, null, ballSprite.image);
				bottomFxSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 15, null, bottomFxSprite.image);
				focusItem.draw(slotX + BoardLayout.cellWidth / 2 - 42, buttonY - 15, null, focusItem.image);
				closeCommand.draw(slotX + BoardLayout.cellWidth / 2 + 42, buttonY - 15, null, closeCommand.image);
			}
		} else if (GameClient2.isQtyMode) {
			ballSprite.draw(MenuItem.itemWidth / 2 + 2, GameClient2.screenHeight - MenuItem.itemHeight / 2 - 2, null, ballSprite.image);
			bottomFxSprite.draw(MenuItem.itemWidth / 2 + 2, GameClient2.screenHeight - MenuItem.itemHeight / 2 - 2, null, bottomFxSprite.image);
			focusItem.draw(MenuItem.itemWidth / 2 + 2 - 42, GameClient2.screenHeight - MenuItem.itemHeight / 2 - 2, null, focusItem.image);
			closeCommand.draw(MenuItem.itemWidth / 2 + 2 + 42, GameClient2.screenHeight - MenuItem.itemHeight / 2 - 2, null, closeCommand.image);
		}

		this.initView();
	}

	/**
	 * Builds the parts that depend on position and images: the view scroller, the command list,
	 * the bottom and exit slots outside qty mode, an empty effect list, and the frame and centre
	 * pictures that phase-1 paint draws.
	 */
	public final void initView() {
		effectDriver = new ActionHandler(super.baseX, chatMaxLength, BoardLayout.screenWidth, BoardLayout.screenHeight, 0, 0, GameScreen.sharedFont.font);
		refreshRewardList();
		if (!GameClient2.isQtyMode) {
			super.bottomSlot = bottomFxSprite;
			super.exitSlot = exitItem;
		}

		this.effEndVector.clear();
		chatDefaultY = MathUtil2.loadImage("/interface/rebuild.img");
		// the draw's frame tile and centre picture: plain placeholders (the client has none)
		BoardLayout.tileImages[frameIndex] = MathUtil2.box(32, 32, 0x3A2410);
		// 54 by 105 pixels; paint draws it left of centre and a mirrored copy right of centre,
		// forming a 108-pixel-wide picture.
		centerImage = MathUtil2.box(54, 105, 0x604020);
	}
    /**
     * Rows drawn in the phase-0 background and cells per row for cursor moves in onTick and row
     * maths in layoutRewardItems.
     */
    private int rowCount = 6;
    /**
     * Extra menu items, drawn by paint and ticked by update only when non-null; clears sets it to
     * null.
     */
    private static ItemList dataHolder;

    /**
     * Phase 0 draws the grid background, each reward cell and the cursor, then the extra items.
     * Phase 1 draws the frame, the centre picture, the moving highlight, the five slots, the
     * selection marker and the effects. Any exception ends the frame early.
     */
    public final void paint(Graphics g) {
        if (phase == 0) {
            Graphics g2 = g;
            LotteryTab Instance = this;
            try {
                GameClient2.drawGame(g2);
                int clipX = originX - borderSize;
                int clipY = originY;
                int clipW = viewWidth + (borderSize << 1);
                int clipH = viewHeight - borderSize / 2 + 1;
                // Clips to the view widened by borderSize on each side, then shifts by the camera
                // so grid coordinates are in world space.
                g2.clipRect(clipX, clipY, clipW, clipH);
                g2.translate(-Camera.main.x, -Camera.main.y);
                g2.setColor(BoardLayout.colors[1]);
                g2.fillRect(originX, originY, viewWidth, tileSize * Instance.rowCount);
                int col = 0;
                // Stripes sit on every odd column, because (col * tileSize) << 1 doubles the step:
                // with tileSize 24 they start 24, 72 and 120 pixels from originX.
                while (col < Instance.columnCount / 2) {
                    g2.fillRect(originX + tileSize + (col * tileSize << 1), originY, tileSize, tileSize * Instance.rowCount);
                    ++col;
                }
                int row = 0;
                while (row < Instance.rowCount / 2) {
                    g2.fillRect(originX, originY + tileSize + (row * tileSize << 1), viewWidth, tileSize);
                    ++row;
                }
                int i = 0;
                // Cell i is centred at column i % 6 and row i / 6. For example, with tileSize 24
                // cell 8 lands at originX + 60, originY + 36.
                while (i < Instance.rewardList.size()) {
                    CellInfo cell;
                    if ((cell = (CellInfo)Instance.rewardList.get(i)) != null) {
                        if (cell.kind == 7) {
                            // kind 7 cells mirror a live slot: refresh from it, or drop the slot when it is gone
                            CellInfo source;
                            if ((source = CellInfo.get(cell.slot)) != null) {
                                cell.setData(source.x, source.count, 7, source.y, source.offsetX, source.height, (short)source.width, source.kindId, source.markTicks, source.speed);
                                cell.draw(g2, originX + tileSize / 2 + i % Instance.columnCount * tileSize, originY + tileSize / 2 + i / Instance.columnCount * tileSize, tileSize, 0, 0);
                                // A marked cell gets markImage over it; anchor 3 is HCENTER |
                                // VCENTER in MIDP Graphics, so the overlay is centred on the cell.
                                if (cell.blinkTicks > 0) {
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
                // Cursor box, drawn only while the board has focus (boardMode 1) and a cell is
                // chosen.
                if (Instance.costPerTicket > -1 && BoardLayout.boardMode == 1) {
                    g2.setColor(BoardLayout.colors[2]);
                    g2.fillRect(originX + Instance.costPerTicket % Instance.columnCount * tileSize + 1, originY + Instance.costPerTicket / Instance.columnCount * tileSize + 1, tileSize - 2, tileSize - 2);
                    g2.setColor(BoardLayout.colors[3]);
                    g2.fillRect(originX + Instance.costPerTicket % Instance.columnCount * tileSize, originY + Instance.costPerTicket / Instance.columnCount * tileSize, tileSize, tileSize);
                }
                // The extra items are drawn only when nothing else holds input and attackCooldown
                // has passed reviveCount.
                if (!GameClient2.controller.locked && GameClient2.pendingDialog == null && GameClient2.pendingMenu == null && BoardLayout.boardMode == 1 && BoardLayout.attackCooldown > BoardLayout.reviveCount) {
                    Instance.setViewPosition(g2, false);
                    if (dataHolder != null) {
                        int itemIndex = 0;
                        while (itemIndex < dataHolder.size()) {
                            MenuItem item;
                            (item = (MenuItem)dataHolder.get(itemIndex)).draw(g2, item.x, item.y);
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
                // Clip to the view inset by 2 pixels so the frame tiles cannot spill past it.
                g3.setClip(originX + 2, originY + 2, viewWidth - 4, viewHeight - 4);
                // The frame is tiled with 32-pixel tiles. The loops run inclusive, and the last
                // column and row are snapped flush to the right and bottom edges. For a 240-wide
                // view, columns 0 to 6 start at originX + 4 + col * 32 and column 7 sits at
                // originX + 204, overlapping the one before.
                if (!GameClient2.chatEnabled) {
                    int col = 0;
                    while (col <= Instance.columnCount2) {
                        int row = 0;
                        while (row <= Instance.frameTimer) {
                            Instance.frameIndex = 12;
                            if (row == 0) {
                                Instance.frameIndex = 12;
                            }
                            if (col == Instance.columnCount2) {
                                if (row == Instance.frameTimer) {
                                    g3.drawImage(BoardLayout.tileImages[Instance.frameIndex], originX + 4 + (viewWidth - 8) - 32, originY + 4 + viewHeight - 8 - 32, 0);
                                } else {
                                    g3.drawImage(BoardLayout.tileImages[Instance.frameIndex], originX + 4 + (viewWidth - 8) - 32, originY + 4 + (row << 5), 0);
                                }
                            } else if (row == Instance.frameTimer) {
                                g3.drawImage(BoardLayout.tileImages[Instance.frameIndex], originX + 4 + (col << 5), originY + 4 + viewHeight - 8 - 32, 0);
                            } else {
                                g3.drawImage(BoardLayout.tileImages[Instance.frameIndex], originX + 4 + (col << 5), originY + 4 + (row << 5), 0);
                            }
                            ++row;
                        }
                        ++col;
                    }
                } else {
                    // With chat enabled, the frame comes from BoardLayout.paintFrame with the same
                    // 4-pixel inset instead of tiles.
                    BoardLayout.paintFrame(g3, originX + 4, originY + 4, viewWidth - 8, viewHeight - 8, 4);
                }
                g3.drawImage(Instance.centerImage, originX + viewWidth / 2 - 54, originY + viewHeight / 2 - 52, 0);
                // Transform 2 in MIDP drawRegion is a mirror, so this is the right half of the
                // centre picture, starting at the centre line.
                g3.drawRegion(Instance.centerImage, 0, 0, 54, 105, 2, originX + viewWidth / 2, originY + viewHeight / 2 - 52, 0);
                // The reward cell under the grid cursor, or null when costPerTicket is -1.
                CellInfo current = Instance.costPerTicket > -1 ? (CellInfo)Instance.rewardList.get(Instance.costPerTicket) : null;
                if (!LotteryTab.debugMode && current != null) {
                    g3.drawImage(ImageStore.highlightTile, (int)Instance.activeItem.offsetX, (int)Instance.activeItem.offsetY, 3);
                    current.draw(g3, (int)Instance.activeItem.offsetX, (int)Instance.activeItem.offsetY, 20, 0, 0);
                }
                int i = 0;
                while (i < Instance.cellPoses.length) {
                    // With lastIndex -1 every slot shows the background tile at its cellPoses position
                    // rather than its cellBounds position.
                    if (Instance.lastIndex == -1) {
                        g3.drawImage(ImageStore.bgTile, (int)Instance.cellPoses[i].offsetX, (int)Instance.cellPoses[i].offsetY, 3);
                    } else if (LotteryTab.isLoaded) {
                        if (LotteryTab.highlightIndex == i) {
                            g3.drawImage(ImageStore.highlightTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                            if (current != null) current.draw(g3, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 20, 0, 0);
                        } else {
                            g3.drawImage(ImageStore.bgTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                        }
                    } else if (LotteryTab.highlightIndex == i) {
                        g3.drawImage(ImageStore.highlightTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                        if (current != null) current.draw(g3, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 20, 0, 0);
                    } else {
                        // Before isLoaded, the picked slot is left empty so its pick effect shows
                        // alone; the continue also skips the marker for this slot.
                        if (Instance.lastIndex == i) {
                            ++i;
                            continue;
                        }
                        g3.drawImage(ImageStore.bgTile, (int)Instance.cellBounds[i].offsetX, (int)Instance.cellBounds[i].offsetY, 3);
                    }
                    // The bobbing marker is drawn only outside debug mode, while a choice is
                    // allowed and a slot is selected with keys.
                    if (GameClient2.debugMode || !Instance.active || Instance.selectedIndex <= -1) {
                        ++i;
                        continue;
                    }
                    // Frame size is measured once, lazily: the full image width and a tenth of its
                    // height, then cached in AnimationState.
                    if (AnimationState.speed == 0) {
                        AnimationState.speed = MathUtil2.getWidth(AnimationState.timer.image);
                        AnimationState.delay = MathUtil2.getHeight(AnimationState.timer.image) / 10;
                    }
                    // The marker bobs above the selected slot by 10 to 14 pixels; for example,
                    // frameCounter 7 gives 7 % 5 = 2, so it is drawn 12 pixels up.
                    g3.drawRegion(AnimationState.timer, 0, 0, AnimationState.speed, AnimationState.delay, 0, (int)Instance.cellBounds[Instance.selectedIndex].offsetX, (int)Instance.cellBounds[Instance.selectedIndex].offsetY - GameClient2.frameCounter % 5 - 10, 3);
                    ++i;
                }
                int effectIndex = 0;
                while (effectIndex < Instance.effEndVector.size()) {
                    Sprite effect;
                    (effect = (Sprite)Instance.effEndVector.get(effectIndex)).render(g3);
                    ++effectIndex;
                }
                // Because && binds tighter than ||, the items are drawn when the board has focus
                // or input is pending, and only with no lock, dialog or menu and a non-null
                // dataHolder.
                if (GameClient2.controller.locked || GameClient2.pendingDialog != null || GameClient2.pendingMenu != null || BoardLayout.boardMode != 1 && BoardLayout.pendingInput <= 0 || LotteryTab.dataHolder == null) {
                    return;
                }
                int itemIndex = 0;
                while (itemIndex < dataHolder.size()) {
                    MenuItem item;
                    (item = (MenuItem)dataHolder.get(itemIndex)).draw(g3, item.x, item.y);
                    ++itemIndex;
                }
                return;
            }
            catch (Exception e) {
                // The exception is printed and the frame ends; the next paint starts again from
                // the top.
                e.printStackTrace();
                return;
            }
        }
    }
	private int viewX;
	private int viewY;
	private int gridSize = 12;
	/**
	 * Count of finished shuffle rounds, from 0; round 29 enables the choice and 30 stops the
	 * shuffle.
	 */
	private int highlightWaitNum;
	/**
	 * Slot to pick, set by update from the pointer or by onEvent case 3; advance handles it on its
	 * next phase-1 frame and sets it back to -1.
	 */
	private int selectedCell;
	private int pickTimer;
	/**
	 * Index of the grid cell whose details advance loads. When it is beyond the list, advance
	 * pulls it down to the last entry.
	 */
	private int tabIndex;


	private Vector2[] cellStartPoses;
	private Vector2[] cellPoses;
	private static MenuItem slotSprite;
	/**
	 * Slots drawn for the current shuffle round; entries 0 and 1 swap, and 2 and 3 swap when a
	 * second pair was drawn. -1 marks an empty entry, and every entry must be -1 before a new
	 * draw.
	 */
	private int[] randoms = { -1, -1, -1, -1 };
	/**
	 * Unit directions from each slot of a pair towards its partner, computed once per round and
	 * scaled by tempOffset each frame.
	 */
	private Vector2 random0to1;
	private Vector2 random1to0;
	private Vector2 random2to3;
	private Vector2 random3to2;
	/**
	 * Distance each shuffled slot moves per frame in the current round.
	 */
	private float tempOffset;
	/**
	 * Per-frame step of the moving highlight, raised by 0.5 every phase-1 frame before it arrives.
	 */
	private float highlightSpeed;
	/**
	 * Static slot index that the highlight moves towards; advance sets it to -1 on arrival.
	 */
	private static byte highlightTo;

	/**
	 * Per-frame logic. Phase 0 updates scrollers, loads cell details after the cursor settles and
	 * ticks the focused cell. Phase 1 advances effects, sends a pending pick, moves the highlight
	 * and runs the shuffle. Exceptions are printed and the frame is dropped.
	 */
	public final void advance()
	{
		try
		{
			if (phase == 0) {
				// When the grid loses focus, the settle counter goes back to 0 so the detail load
				// waits again after the next move.
				if (BoardLayout.boardMode != 1) {
					BoardLayout.cursorIndex = 0;
					return;
				}
				if (actionHandler != null) {
					actionHandler.update();
				}
				if (GameClient2.isQtyMode)
					effectDriver.update();
				else {
					GameScreen.sharedFont.reset();
				}

				// With no rewards, the grid gives up focus and nothing else runs this frame.
				if (rewardList.size() == 0) {
					BoardLayout.boardMode = 0;
					return;
				}

				// tabIndex is captured before the block below may clamp it; the later range check
				// keeps the stale value from indexing out of bounds.
				final int tempInt = tabIndex;
				final ItemList tempVector = rewardList;

				final LotteryTab tempTab = this;
				CellInfo rewardCell;

				// refresh the selected cell once the cursor reaches its limit
				if (BoardLayout.cursorIndex < BoardLayout.cursorLimit + 2
						&& ++BoardLayout.cursorIndex == BoardLayout.cursorLimit) {
					// Reached once per settle: the pre-increment runs only while cursorIndex <
					// cursorLimit + 2. With limit 5 the counter goes 1 to 5 (details load on 5),
					// then 6 and 7, and stays at 7 until reset to 0. Pending path, animation and
					// target are cleared before they are refilled from the cell.
					tempTab.pendingPath = null;
					tempTab.pendingAnim = null;
					tempTab.pendingTarget = null;

					if ((tabIndex < tempVector.size()) && (tabIndex >= 0))
					{
						// An empty cell resets the counter, so the load is tried again after
						// another cursorLimit frames.
						if ((rewardCell = (CellInfo)tempVector.get(tabIndex)).isEmpty()) {
							BoardLayout.cursorIndex = 0;
						}
						else {
							// Type-9 cells are shared with ChatCommandScreen as its current entry,
							// and isRewardItem records whether this happened.
							if (rewardCell.type == 9) {
								ChatCommandScreen.currentEntry = (AnimSprite)rewardCell;
								isRewardItem = true;
							}
							else {
								isRewardItem = false;
							}

							tempTab.pendingLabel = rewardCell.label;
							tempTab.activeSprite = rewardCell.spriteRef;
							// Route steps and reward template are taken for type-3 cells, or for
							// any cell when screenKind is 8.
							if ((rewardCell.type == 3) || (screenKind == 8)) {
								tempTab.pendingTarget = rewardCell.routeSteps;
								tempTab.rewardTarget = rewardCell.rewardTemplate;
							}

							tempTab.actionHandler = null;
							// With fields, the detail list holds 1 row plus one per path point and
							// route step; a scroller is made for the overflow. For example, 4 path
							// points and 2 route steps at tileSize 16 give 7 rows = 112 pixels,
							// and with maxPixels 80 the scroll range is 32.
							if (BoardLayout.fieldCount > 0) {
								int steps = 1;
								tempTab.pendingPath = rewardCell.pathPoints;
								tempTab.pendingDriver = rewardCell.pathTarget;

								if (rewardCell.pathPoints != null)
									steps = 1 + tempTab.pendingPath.length;

								if (rewardCell.routeSteps != null)
									steps += rewardCell.routeSteps.length;

								if (steps * GameClient2.tileSize > BoardLayout.maxPixels) {
									tempTab.actionHandler = new ActionHandler(BoardLayout.cellSize,
											BoardLayout.mapIndex, BoardLayout.fieldCount, BoardLayout.maxPixels, 0, 0, steps *
											GameClient2.tileSize - BoardLayout.maxPixels);
								}
								else if (GameClient2.isQtyMode) {
									tempTab.actionHandler = new ActionHandler(BoardLayout.cellSize,
											BoardLayout.mapIndex, BoardLayout.fieldCount, BoardLayout.maxPixels, 0, 0, 0);
								}
							}
							else {
								// Without fields, the label list is laid out and slotX is aligned
								// to the cell's column: columns 0 and 1 start at the cell centre,
								// 2 to 4 are centred by half of lastOffset, and column 5 ends at
								// the centre. For example, with spacing 30, column 3 and
								// lastOffset 40: originX + 15 + 90 - 20 = originX + 85.
								tempTab.lastOffset = rewardCell.offsetValue;
								tempTab.layoutRewardItems(rewardCell);

								if (tabIndex % tempTab.columnCount < 2) {
									tempTab.slotX = (tempTab.originX + BoardLayout.cellSpacing / 2 + tabIndex %
											tempTab.columnCount * BoardLayout.cellSpacing);
								}
								else if (tabIndex % tempTab.columnCount < 5) {
									tempTab.slotX = (tempTab.originX + BoardLayout.cellSpacing / 2 + tabIndex %
											tempTab.columnCount * BoardLayout.cellSpacing - tempTab.lastOffset / 2);
								}
								else {
									tempTab.slotX = (tempTab.originX + BoardLayout.cellSpacing / 2 + tabIndex %
											tempTab.columnCount * BoardLayout.cellSpacing - tempTab.lastOffset);
								}
							}
						}
					}
					else {
						// The list is non-empty here, so the clamp gives at least 0; a negative
						// tabIndex is not changed, and only the counter resets.
						if (tabIndex > tempVector.size() - 1) {
							tabIndex = (tempVector.size() - 1);
						}
						BoardLayout.cursorIndex = 0;
					}
				}

				// While no path is pending, the focused cell (other than type 5) is ticked: a cell
				// with no path counts tickCode up once per frame, and one with a path has it
				// adopted and laid out.
				if (tempTab.pendingPath == null && tempInt >= 0 && tempInt < tempVector.size()
						&& (rewardCell = (CellInfo)tempVector.get(tempInt)).type != 5)
				{
					if (rewardCell.pathPoints == null)
					{
						// Fires whenever tickCode % 100 is 3, so for example at 103, then at 203 a
						// hundred frames later; the event is sent only when screenKind is 0.
						if (rewardCell.tickCode % 100 == 3)
						{
							if (screenKind == 0)
							{
								MessageSender.getInstance().sendEvent((byte)0, (byte)rewardCell.cellState);
							}

							rewardCell.tickCode += 1;
							return;
						}
						rewardCell.tickCode += 1;

						return;
					}
					tempTab.pendingPath = rewardCell.pathPoints;
					tempTab.pendingDriver = rewardCell.pathTarget;
					tempTab.layoutRewardItems(rewardCell);
				}
				return;
			}
			if (phase == 1)
			{
				// Each effect advances one step; an effect whose active flag is set is removed
				// from the list, so paint stops rendering it.
				for (int i = 0; i < effEndVector.size(); i++)
				{
					final Sprite localSprite = (Sprite)effEndVector.get(i);
					localSprite.advance();

					if (localSprite.active) {
						effEndVector.remove(localSprite);
					}

				}

				// A pending pick starts a GameMessage effect at the slot, sends the route message
				// with the slot index, and records it in lastIndex. It then closes the choice and
				// sets hasEffect, so the command list shows the focus and close items.
				if (selectedCell > -1) {
					final GameMessage localGameMessage2 = new GameMessage(34, (int)cellBounds[selectedCell].offsetX, (int)cellBounds[selectedCell].offsetY);
					effEndVector.add(localGameMessage2);
					MessageSender.getInstance().sendRoute((byte)2, (byte)selectedCell);
					lastIndex = selectedCell;
					selectedCell = -1;
					active = false;
					hasEffect = true;
					resetView();
				}

				// move the highlight towards its target cell
				if (!debugMode)
				{
					// The highlight speeds up by 0.5 each frame. Setting debugMode on arrival
					// keeps this block from indexing with highlightTo once it is -1.
					final Vector2 localVector2 = Vector2.subtract(activeItem, cellStartPoses[highlightTo]);
					localVector2.normalize();
					// Starting from 0, after 8 frames the step is 4 pixels and the highlight has
					// covered 0.5 × (1 + … + 8) = 18 pixels.
					highlightSpeed += 0.5F;
					activeItem.add(localVector2.offsetX * highlightSpeed, localVector2.offsetY * highlightSpeed);

					// Arrival means within 20 pixels, as tested by isWithinDistance.
					if (isWithinDistance(activeItem, cellStartPoses[highlightTo])) {
						highlightTo = -1;
						debugMode = true;
					}
				}

				// Thirty completed rounds end the shuffle; the next frames skip the block below.
				if (highlightWaitNum >= 30) {
					closeCommandFlag = false;
				}

				// shuffle: swap two (or four) random cells per round
				if (closeCommandFlag)
				{
					// Input stays off for every shuffle frame.
					GameClient2.inputEnabled = false;
					if (enabled)
					{
						int j = 0;
						int i = 0;

						// Rounds 0 to 16 always swap one pair; later rounds may swap two, when
						// MathUtil.randomInt returns a non-zero j.
						if (highlightWaitNum > 16) {
							j = MathUtil.randomInt(0, 2);
						}

						if (j == 0)
							i = 2;
						else {
							i = 4;
						}

						int k = 0;

						// Draws slot numbers until i distinct ones are collected; a number already
						// in randoms is rejected and drawn again, which relies on randoms being
						// all -1 at the start of the round.
						while (k < i)
						{
							int m = 0;
							int n = MathUtil.randomInt(0, 5);

							for (int i1 = 0; i1 < randoms.length; i1++)
							{
								if (n == randoms[i1]) {
									m = 1;
								}

							}

							if (m != 1)
							{
								randoms[k] = n;
								k++;
							}

						}

						random0to1 = Vector2.subtract(cellPoses[randoms[0]], cellPoses[randoms[1]]);

						random1to0 = Vector2.subtract(cellPoses[randoms[1]], cellPoses[randoms[0]]);

						random0to1.normalize();
						random1to0.normalize();

						// The second pair exists only when four numbers were drawn, and the same
						// test guards its movement and snapping below.
						if ((randoms[2] > -1) && (randoms[3] > -1))
						{
							random2to3 = Vector2.subtract(cellPoses[randoms[2]], cellPoses[randoms[3]]);

							random3to2 = Vector2.subtract(cellPoses[randoms[3]], cellPoses[randoms[2]]);

							random2to3.normalize();
							random3to2.normalize();
						}

						enabled = false;

						// Starting step length is min(highlightWaitNum, 16), so later rounds move
						// faster. In round 3 the step starts at 3 and, with blendStep 1, the slots
						// move 4, 5, 6… pixels on the following frames, up to 16.
						tempOffset = (highlightWaitNum < 16 ? highlightWaitNum : 16);
						return;
					}
					else {
						if (tempOffset < 16.0F) {
							tempOffset += blendStep;
						}
						cellPoses[randoms[0]].add(random0to1.offsetX * tempOffset, random0to1.offsetY * tempOffset);
						cellPoses[randoms[1]].add(random1to0.offsetX * tempOffset, random1to0.offsetY * tempOffset);

						if ((randoms[2] > -1) && (randoms[3] > -1)) {
							cellPoses[randoms[2]].add(random2to3.offsetX * tempOffset, random2to3.offsetY * tempOffset);
							cellPoses[randoms[3]].add(random3to2.offsetX * tempOffset, random3to2.offsetY * tempOffset);
						}

					}

					// Only the first slot's arrival is tested, within 20 pixels of its partner's
					// start. All moved slots are then snapped exactly. The order matters: live
					// positions take the partner's old start first, and the starts are then copied
					// from them, which swaps the starts without a temporary.
					if (isWithinDistance(cellPoses[randoms[0]], cellStartPoses[randoms[1]]))
					{
						cellPoses[randoms[0]].set(cellStartPoses[randoms[1]]);
						cellPoses[randoms[1]].set(cellStartPoses[randoms[0]]);
						cellStartPoses[randoms[0]].set(cellPoses[randoms[0]]);
						cellStartPoses[randoms[1]].set(cellPoses[randoms[1]]);

						if ((randoms[2] > -1) && (randoms[3] > -1)) {
							cellPoses[randoms[2]].set(cellStartPoses[randoms[3]]);
							cellPoses[randoms[3]].set(cellStartPoses[randoms[2]]);
							cellStartPoses[randoms[2]].set(cellPoses[randoms[2]]);
							cellStartPoses[randoms[3]].set(cellPoses[randoms[3]]);
						}

						// The end of round 29 is the last round: choosing is enabled, and outside
						// qty mode activeRewardItem becomes the active sprite.
						if (highlightWaitNum == 29) {
							active = true;
							pickTimer = 0;

							if (!GameClient2.isQtyMode) {
								((BoardLayout)this).activeSprite = activeRewardItem;
							}
						}

						enabled = true;

						highlightWaitNum += 1;

						// Clearing randoms lets the next round draw any slot again and makes a
						// one-pair round leave entries 2 and 3 at -1.
						for (int i1 = 0; i1 < randoms.length; i1++)
						{
							randoms[i1] = -1;
						}
						return;
					}
				}
				return;
			}
			return;
		}
		catch (Exception localException) {
			localException.printStackTrace();
			return;
		}
	}
    private int rowHeight = 6;

    /**
     * Places the detail list for a cell: the row count is 1 plus its labels and extra labels, and
     * chatHeight is set beside the cursor row. A scroller is made when the rows do not fit the
     * view.
     */
    private void layoutRewardItems(CellInfo info) {
        int rowOffset = 0;
        if (GameScreen.sharedFont.contentHeight > 0) {
            // Rows already scrolled past, as whole cell heights of sharedFont's content height.
            rowOffset = GameScreen.sharedFont.contentHeight / BoardLayout.cellWidth;
        }
        int itemCount = 1;
        labelList = info.labels;
        lastCellIndex = info.cellIndex;
        if (info.labels != null) {
            itemCount = 1 + labelList.length;
        }
        if (info.extraLabels != null) {
            itemCount += info.extraLabels.length;
        }
        // When the cursor row lies above the scrolled rows, the list goes just under the cursor
        // row and is pulled up to stay above the footer. For example, with chatMaxLength 68, row 1
        // and cellWidth 30, chatHeight is 68 + 60 + 2 = 130.
        if (costPerTicket / rowHeight < rowOffset + 0) {
            chatHeight = chatMaxLength + (costPerTicket / rowHeight + 1) * BoardLayout.cellWidth + 2;
            if (chatHeight - GameScreen.sharedFont.contentHeight + (itemCount + 1) * GameClient2.tileSize > GameClient2.screenHeight - (GameClient2.footerRows - 5)) {
                chatHeight = GameClient2.screenHeight - (GameClient2.footerRows - 5) - ((itemCount + 1) * GameClient2.tileSize - GameScreen.sharedFont.contentHeight);
            }
        } else {
            // Otherwise the list ends above the cursor row, and its top is kept at least 6 pixels
            // below the scroll content height.
            chatHeight = chatMaxLength + costPerTicket / rowHeight * BoardLayout.cellWidth - 7 - itemCount * GameClient2.tileSize - GameScreen.sharedFont.contentHeight;
            if (chatHeight - GameScreen.sharedFont.contentHeight < 6) {
                chatHeight = 6 + GameScreen.sharedFont.contentHeight;
            }
        }
        // Overflow rows become the scroll range of cmdListEntry; for example, 5 items at tileSize
        // 16 give 96 pixels, so with viewHeight 80 the range is 16.
        if ((itemCount + 1) * GameClient2.tileSize > BoardLayout.viewHeight) {
            cmdListEntry = new ActionHandler(availableHeight, chatHeight, rewardFlag, BoardLayout.viewHeight, 0, 0, (itemCount + 1) * GameClient2.tileSize - BoardLayout.viewHeight);
        }
    }

    /** The tab's step in the tab container while it has the keys: its keys (onTick), then the draw (advance). */
    public final void navigate() {
        onTick();
        advance();
    }

    /**
     * Focus is dropped from the grid before the base reset runs.
     */
    @Override
    public final void onReset() {
        BoardLayout.boardMode = 0;
        super.onReset();
    }

    /**
     * Euclidean distance below 20 pixels; for example, points 12 and 15 apart on the two axes are
     * sqrt(369) ≈ 19.2 apart, which counts as within.
     */
    private static boolean isWithinDistance(Vector2 a, Vector2 b) {
        Vector2 bv = b, av = a; float dx, dy;
        float dist;
        return (dist = MathUtil.sqrt((dx = (bv.offsetX - av.offsetX)) * dx + (dy = (bv.offsetY - av.offsetY)) * dy)) < 20F;
    }

    /**
     * Key handling while the board has focus, followed by the base class's onTick. Phase 1 only
     * cycles the slot choice; phase 0 scrolls the detail list or moves the grid cursor.
     */
    @Override
    public final void onTick() {
        ItemList items = rewardList;
        if (BoardLayout.boardMode == 1) {
            int savedCost = costPerTicket;
            int moved = 0;
            if (phase == 1) {
                if (active) {
                    // Keys 4 and 6 step the choice around the five slots with wrap-around: from
                    // -1, key 4 gives -2 and wraps to 4, and key 6 gives 0.
                    if (GameClient2.keyState[4]) {
                        selectedIndex--;
                        if (selectedIndex < 0)
                            selectedIndex = 4;
                        GameClient2.sendKey(4);
                    } else if (GameClient2.keyState[6]) {
                        selectedIndex++;
                        if (selectedIndex > 4)
                            selectedIndex = 0;
                        GameClient2.sendKey(6);
                    }
                }
            } else {
                // With a detail scroller open, keys 2 and 8 scroll it by one tile instead of
                // moving the cursor, pinned to 0 and to its limit.
                if (cmdListEntry != null) {
                    if (GameClient2.keyState[2]) {
                        if (cmdListEntry.remaining > 0)
                            cmdListEntry.remaining -= GameClient2.tileSize;
                        else
                            cmdListEntry.remaining = 0;
                        GameClient2.sendKey(2);
                    } else if (GameClient2.keyState[8]) {
                        if (cmdListEntry.remaining < cmdListEntry.limit)
                            cmdListEntry.remaining += GameClient2.tileSize;
                        else
                            cmdListEntry.remaining = cmdListEntry.limit;
                        GameClient2.sendKey(8);
                    }
                } else if (GameClient2.keyState[2]) {
                    costPerTicket -= rowHeight;
                    GameClient2.sendKey(2);
                    moved = 1;
                } else if (GameClient2.keyState[8]) {
                    costPerTicket += rowHeight;
                    GameClient2.sendKey(8);
                    moved = 1;
                }
                if (GameClient2.keyState[4]) {
                    // In the leftmost column, key 4 hands focus away from the grid instead of
                    // moving the cursor.
                    if (costPerTicket % rowHeight == 0) {
                        BoardLayout.boardMode = 0;
                    } else {
                        costPerTicket--;
                    }
                    GameClient2.sendKey(4);
                    moved = 1;
                } else if (GameClient2.keyState[6]) {
                    costPerTicket++;
                    GameClient2.sendKey(6);
                    moved = 1;
                }
                // Any cursor move closes the detail scroller, keeps the cursor inside the list and
                // sets the tab cooldown to 10.
                if (moved != 0) {
                    cmdListEntry = null;
                    costPerTicket = BoardLayout.clamp(costPerTicket, items.size() - 1, false);
                    TabScreen.cooldown = 10;
                }
                if (savedCost != costPerTicket) {
                    // Scrolls so the cursor row shows one row below the top; cursor 14 is row 2,
                    // giving scrollTo(0, cellWidth).
                    GameScreen.sharedFont.scrollTo(0, (costPerTicket / rowHeight - 1) * BoardLayout.cellWidth);
                    BoardLayout.scrollOffset = 0;
                }
            }
        }
        super.onTick();
    }

	/**
	 * Pointer handling. In phase 1 a press on a slot becomes the pick; in phase 0 a press goes
	 * first to the detail scroller, otherwise to the grid. Extra items are ticked afterwards,
	 * before the base class's update.
	 */
	public final void update() {
		if (phase == 1) {
			int rw = SpriteSize.w(BoardLayout.defaultSize.value);
			int rh = SpriteSize.h(BoardLayout.defaultSize.value);
			if (active) {
				for (int i = 0; i < cellStartPoses.length; i++) {
					// Hit boxes are defaultSize rectangles centred on each fixed slot; the first
					// hit wins and advance handles it on the next frame.
					if (GameClient2.isInRect(((int) cellBounds[i].offsetX
							- rw / 2), ((int) cellBounds[i].offsetY - rh / 2),
							rw, rh)) {
						selectedCell = i;
						GameClient2.lotteryTicketSpent = false;
						break;
					}
				}
			}
		} else if (phase == 0) {
			// d records that the detail scroller took the press, so the grid below ignores it.
			int d = 0;
			if ((cmdListEntry != null)
					&& (GameClient2.isPressedInRect(cmdListEntry.x,
							cmdListEntry.y, cmdListEntry.w,
							cmdListEntry.h))) {
				cmdListEntry.activate();
				d = 1;
			}
			if ((GameClient2.isQtyMode) && (d == 0)) {
				effectDriver.update();
				// Copies the scroller position into sharedFont.height, which the slot calculation
				// below adds as the vertical scroll offset.
				BoardLayout.sharedFont.height = effectDriver.font;
			}
			if ((GameClient2.isInRect(super.enabled, chatMaxLength,
					rowHeight * BoardLayout.cellWidth, BoardLayout.baseY
							- BoardLayout.cellHeight / 2))
					&& (d == 0)) {
				// grid cell under the pointer, taking the scroll offset into account
				int slot = ((GameClient2.viewX - super.enabled)
						/ BoardLayout.cellWidth + (GameClient2.viewY
						- chatMaxLength + BoardLayout.sharedFont.height)
						/ BoardLayout.cellWidth * rowHeight);
				// A hit on a real cell moves the cursor there and gives the grid focus; a miss
				// clears the cursor to -1.
				if ((slot >= 0) && (slot < rewardList.size())) {
					GameClient2.lotteryTicketSpent = false;
					BoardLayout.attackCooldown = 0;
					costPerTicket = slot;
					if (BoardLayout.boardMode != 1)
						BoardLayout.boardMode = 1;
				} else {
					BoardLayout.attackCooldown = 0;
					costPerTicket = -1;
				}
			}
		}
		// Extra items are ticked only with no busy state, dialog or menu, and only while the grid
		// has focus or modeCount is positive.
		if ((dataHolder != null)
				&& (!GameClient2.state.busy)
				&& (GameClient2.pendingDialog == null)
				&& (GameClient2.pendingMenu == null)
				&& ((BoardLayout.boardMode == 1)
						|| (BoardLayout.modeCount > 0))) {
			for (int i = 0; i < dataHolder.size(); i++) {
				MenuItem ci = (MenuItem) dataHolder
						.get(i);
				ci.tick();
			}
		}
		super.update();
	}

	public final void setBounds(int w, int h) {
		super.setBounds(w, h);
	}

    /**
     * Command handling by event type. Every case except an already-running or already-active case
     * 0 falls through to super.onEvent.
     */
    public final void onEvent(int type, int id) {
        switch (type) {
            case -1:
                if (hasEffect) {
                    GameClient2.controller.handleBack();
                    break;
                }
                closeTab();
                break;
            case 0:
                // closeCommandFlag latches on the first accepted request. Later type-0 events then
                // return early and skip super.onEvent, until case 4 or clears resets it.
                if (!closeCommandFlag && !active) {
                    closeCommandFlag = true;
                    highlightWaitNum = 0;
                    progress = 0.0F;
                    if (!GameClient2.isQtyMode) {
                        super.centerCommand = null;
                        super.labelItem = null;
                        super.sideItem = null;
                    }
                    refreshRewardList();
                    break;
                }
                return;
            case 1:
                // Sends command 1 with the current grid cursor, and outside qty mode restores
                // ballSprite as the centre command.
                if (!hasEffect) {
                    MessageSender.chatEventHandler().infoCommand((byte) 1, (byte) costPerTicket);
                    if (!GameClient2.isQtyMode) {
                        super.centerCommand = ballSprite;
                        super.labelItem = null;
                        super.sideItem = null;
                    }
                }
                break;
            case 2:
                MessageSender.chatEventHandler().infoCommand((byte) 0, (byte) 0);
                break;
            case 3:
                // Hands the key-chosen slot to advance, which sends the pick on its next phase-1
                // frame; -1 leaves nothing to send.
                selectedCell = selectedIndex;
                if (!GameClient2.isQtyMode) {
                    super.centerCommand = closeCommand;
                    super.sideItem = focusItem;
                    subLabel.text = TextRes.subtitleText;
                    super.labelItem = subLabel;
                }
                break;
            case 4:
                // Starts a fresh draw: sends command 1 with the cursor and clears the pick,
                // shuffle and highlight state.
                MessageSender.chatEventHandler().infoCommand((byte) 1, (byte) costPerTicket);
                if (!GameClient2.isQtyMode) {
                    super.centerCommand = ballSprite;
                    super.labelItem = null;
                    super.sideItem = null;
                }
                hasEffect = false;
                closeCommandFlag = false;
                active = false;
                enabled = true;
                isLoaded = false;
                highlightWaitNum = 0;
                // -1 means no slot is chosen; case 3 later copies selectedIndex into
                // selectedCell.
                selectedCell = -1;
                selectedIndex = -1;
                lastIndex = -1;
                highlightIndex = -1;
                scale = 1.0F;
                // centre of the screen area
                activeItem = new Vector2(
                        super.posX + BoardLayout.screenWidth / 2,
                        posY + BoardLayout.screenHeight / 2);
                break;
            default:
                break;
        }
        super.onEvent(type, id);
    }

    /**
     * Resets the static state to its defaults. Until a constructor runs again, the menu item
     * fields are null and highlightIndex is 0, so paint's highlight matches slot 0.
     */
    public static void _clears() {
        hasEffect = false;
        closeCommandFlag = false;
        debugMode = false;
        ballSprite = null;
        bottomFxSprite = null;
        focusItem = null;
        closeCommand = null;
        activeRewardItem = null;
        dataHolder = null;
        phase = 0;
        highlightIndex = 0;
        isLoaded = false;
    }

    /**
     * Same reset as _clears, field for field.
     */
    public static void clears() {
        hasEffect = false;
        closeCommandFlag = false;
        debugMode = false;
        ballSprite = null;
        bottomFxSprite = null;
        focusItem = null;
        closeCommand = null;
        activeRewardItem = null;
        dataHolder = null;
        phase = 0;
        highlightIndex = 0;
        isLoaded = false;
    }
    /**
     * Scroller for the detail list, created by layoutRewardItems when its rows overflow the view
     * and dropped on any cursor move; while it exists, keys 2 and 8 scroll it.
     */
    private ActionHandler cmdListEntry;
}
