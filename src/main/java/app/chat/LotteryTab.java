/*
 * Runs a two-phase lottery panel: phase 0 draws the rewards as a six-column grid with a movable
 * cursor and a detail popup, and phase 1 shows five balls around the panel centre that are
 * shuffled by swapping pairs before the player picks one. The phase, the pick and most command
 * flags are static, so all instances share them; the constructor resets them and records itself in
 * shown so showReward can name the server's reward. Key and pointer handlers only record a choice
 * in hitIndex or selectedIndex, and update, which advances one tick per call, turns that choice
 * into packets, effects and ball motion, while draw renders whichever phase is current. A shuffle
 * starts from onCommand(0), runs 30 swap steps in update, and only then allows a pick.
 */
package app.chat;

public final class LotteryTab extends BaseScreen {
    /**
     * Distance each moving ball travels per tick during a swap; it starts at the swap count capped
     * at 16 and grows by animationSpeed until it reaches 16.
     */
    private float offsetX;
    private int offsetY;
    private int cellSize = 12;
    /**
     * Replaced in the constructor by (panelWidth - 8) / 32, the number of 32-px background tiles
     * across the inner panel; the phase-1 tile loop runs x from 0 to this value inclusive.
     */
    private int columns = 6;
    private int rows = 6;
    private int scrollIndex = 0;
    private int startX;
    private int startY;
    private int areaWidth;
    private int areaHeight;
    /**
     * When set and the phase is not 0, refreshCommands offers the two paired commands instead of
     * the default one.
     */
    private static boolean pairedCommandsMode;
    private static boolean defaultCommandHidden;
    private boolean active;
    private boolean justOpened;
    public static boolean isVisible;
    private Vector2[] slotPositions;
    private Vector2[] rewardPositions;
    private Vector2[] effectPositions;
    private Vector2 cursorPos;
    private static MenuItem defaultCommand;
    private static MenuItem idleCommand;
    private static MenuItem pairedCommandFirst;
    private static MenuItem pairedCommandSecond;
    private static MenuItem extraCommand;
    /**
     * Static list filled by refreshCommands; _cinitclone creates it during class initialisation,
     * so it exists before any call that clears it.
     */
    private static CommandList commandList;
    private CommandList effectEndList = new CommandList("TabLottery vecEffEnd");
    /**
     * Placeholder only; the constructor replaces it with the rewards passed in, which both phases
     * index.
     */
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private int[] selectedSlots = {-1, -1, -1, -1};
    private Vector2 rewardInfoPos;
    private Vector2 resultPos;
    private Vector2 wheelCenter;
    private Vector2 pointerPos;
    private float selectionAlpha;
    private float revealDelay;
    private float revealAlpha;
    /**
     * Shared by all instances: 0 (STATE_SELECT_REWARD) shows the reward grid, 1
     * (STATE_PICK_REWARD) the ball shuffle and pick; any other value makes draw and update do
     * nothing.
     */
    private static byte phase;
    private static byte pendingMode;
    private int revealedCount;
    private ChatPopupWindow wheelPosition;
    public static boolean globalFlag;

    static {
        // Class registration runs first, then cinitclone builds commandList, which refreshCommands
        // depends on.
        Static.regClass(72);
        cinitclone();
    }

    public static void _cinitclone() {
        commandList = new CommandList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        NHQuyet.regClass(25);
        _cinitclone();
    }

    /**
     * Because phase is static, this moves every instance to the ball phase before the command list
     * is rebuilt for it.
     */
    public static void startLottery(byte mode) {
        phase = 1;
        refreshCommands();
    }

    /**
     * Keeps the byte in pendingMode and passes the same value to showReward as a reward index.
     */
    public static void setPendingMode(byte mode) {
        pendingMode = mode;
        showReward(mode);
    }

    /** The server's reward for the picked ball, as a status line: the reward's name if listed. */
    public static void showReward(byte reward) {
        // Falls back to the number itself: with a two-item list, reward 3 shows "3".
        String name = String.valueOf(reward);
        // shown is null until a tab has been built; a byte above 127 arrives negative and, like an
        // index past the list end, keeps the numeric text.
        if (shown != null && reward >= 0 && reward < shown.rewardList.size()) {
            name = ((ItemInfo) shown.rewardList.get(reward)).name;
        }
        GameScreen.showStatus("Phần thưởng: " + name);
    }

    /** The tab last built; the server's reward goes to it. */
    private static LotteryTab shown;

    // Rebuilds the command list for the current phase and flags.
    private static void refreshCommands() {
        // Nothing changes when the command bar is off; otherwise at most one branch fills the
        // list: the idle command in phase 0, the paired commands when pairedCommandsMode is set,
        // else the default command unless defaultCommandHidden.
        if (GameConfig.useCommandBar) {
            commandList.clear();
            if (phase == 0) {
                commandList.add(idleCommand);
                return;
            }
            if (pairedCommandsMode) {
                commandList.add(pairedCommandFirst);
                commandList.add(pairedCommandSecond);
                return;
            }
            if (!defaultCommandHidden) {
                commandList.add(defaultCommand);
            }
        }
    }
                        // grid columns
    private int frameTick;                      // grid rows
    private int gridPadding = 12;
    private int elapsedTicks;

    /**
     * Ball chosen by key or pointer in phase 1, or -1; update consumes it on its next tick, sends
     * it and sets it back to -1.
     */
    private int hitIndex;
    /**
     * Index into rewardList: in phase 0 the grid cell under the pointer (-1 if none), in phase 1
     * the ball cursor that keys cycle from 0 to 4.
     */
    private int selectedIndex;

    // -- UI flags --
    private static boolean confirmCommand;
    /**
     * While true, update runs the shuffle; onCommand(0) sets it, it is cleared once elapsedTicks
     * reaches 30, and it also refuses a second start.
     */
    private static boolean closeCommand;
    /**
     * True only from the 30th swap step until a pick is made; it gates key and pointer picks and
     * the ripple on the selected ball.
     */
    private boolean dirty;
    /**
     * True between swap steps, when update must choose new balls; false while a chosen pair is
     * travelling.
     */
    private boolean finished;
    /**
     * Static; set once the picked reward icon has reached its ball, after which update stops
     * moving the icon.
     */
    public static boolean enabled;
    /**
     * Resting point of each of the five balls; a finished swap trades the entries of the swapped
     * balls, and the centre icon flies to the picked ball's entry.
     */
    private Vector2[] panelButtons;
    /**
     * Drawn position of each ball while no pick is shown; swap steps move these with add and snap
     * them to resting points on arrival.
     */
    private Vector2[] ballSlots;
    /**
     * Fixed ring of five points, only read after the constructor: picked balls, the ripple, hit
     * effects and pointer hit tests all use it.
     */
    private Vector2[] centerButtons;
    /**
     * Where the chosen reward icon is drawn; it starts at the panel centre and, after a pick,
     * moves toward the picked ball.
     */
    private Vector2 confirmButton;

    // -- sprites --
    private static ListItem defaultSprite;
    private static ListItem activeSprite;
    private static ListItem hoverSprite;
    private static ListItem effectCmd;
    private static ListItem centerEffect;

    // -- state objects --
    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    /**
     * Added to offsetX on each moving tick; the constructor sets 1.0.
     */
    private float animationSpeed;
    /**
     * Step length of the icon flight; it grows by 0.5 per tick from 1.0, so the flight speeds up:
     * 1.5, 2.0, 2.5 px and so on.
     */
    private float elapsed;
    /**
     * Static index of the picked ball, -1 when none; while set, draw places the balls on
     * centerButtons with the reward on this one.
     */
    private static byte currentPick;

    /**
     * Panel frame built by buildLayout at the panel's origin and size; low devices start and show
     * it instead of the shared texture.
     */
    private ChatPopupWindow rewardEffect;

    /**
     * Chooses how a picked ball without a reward is drawn: an empty ball when true, nothing when
     * false.
     */
    public static boolean animationsEnabled;
    public static final byte STATE_SELECT_REWARD = 0; //选择奖励
    public static final byte STATE_PICK_REWARD = 1;
    /**
     * Background tile drawn in phase 1; draw sets it to 12 for every tile.
     */
    private int tileIndex = 12;
    /**
     * Columns of the reward grid: index i sits at column i % 6, row i / 6, so index 8 is column 2,
     * row 1.
     */
    private int cellsPerRow = 6;
    /**
     * Rows drawn in the phase-0 frame; the frame covers cellW * 6 px of height.
     */
    private int cellHeight = 6;
    private boolean stateFlag;
    /**
     * When true, phase 1 does not draw the chosen reward at confirmButton.
     */
    public static boolean focusProtect;
    /**
     * Tip list drawn over either phase when no loading screen, dialog or other screen is up, and
     * ticked by updatePointer under similar checks.
     */
    private static CommandList clickSound;
    private float progress;
    private int animStep;
    private boolean isFull;
    /**
     * Balls in the current swap step: entries 0 and 1 form the first pair, 2 and 3 an optional
     * second; -1 marks an empty entry, and all four are cleared after each step so the duplicate
     * check starts fresh.
     */
    private int[] pickedIndices = {-1, -1, -1, -1};
    /**
     * Unit headings for the swap, built with Vector2.subtract from the pair's slots: centerPoint
     * and bonusPrize for the first pair in each order, lastPrize and fourthPoint for the second.
     */
    private Vector2 centerPoint;
    private Vector2 bonusPrize;
    private Vector2 lastPrize;
    private Vector2 fourthPoint;

    private int amount;
    /**
     * Cursor position in the reward grid, clamped to the reward list.
     */
    private int animFrame;
    private static ListItem listItem;
  private int cursor;
  private int rowCount = 12;
  private int spinTicks;
  private int resultNumber;
  private int pendingNumber;
  /**
   * Bet sent with commands 1 and 4; it is cast to a byte, so 200 goes out as -56.
   */
  private int betAmount;
  /**
   * While set, the close command is passed to the game canvas instead of resetting this tab, and
   * command 1 sends nothing.
   */
  private static boolean busy;
  /**
   * Set by the first onCommand(0) so a second one cannot restart the shuffle; command 4 and clears
   * put it back.
   */
  private static boolean drawing;
  private boolean needsLayout;
  public static boolean resultReady;
  private Vector2 center;
  private static MenuItem drawItem;
  private static MenuItem optionsItem;
  private static MenuItem cancelItem;
  private static MenuItem confirmItem;
  private static MenuItem helpItem;
  private static CommandList commands;
  private float spinProgress;
  private float scale;
  private static byte lastResult;
  private static byte selectedNumber;
  private int highlightIndex;
  public static boolean autoSpin;


    /* ===== Constructor ===== */
    public LotteryTab(String title, CommandList rewards, byte b1) {
        // Static flags are reset here because they are shared: a new tab must not inherit a
        // running shuffle, a pick or a pending close from an earlier one.
        this.title           = title;
        confirmCommand           = false;
        closeCommand          = false;
        drawing = false;
        dirty            = false;
        enabled           = false;
        finished           = true;
        animationsEnabled          = false;
        elapsedTicks           = 0;
        offsetX          = 0.0F;
        animationSpeed           = 1.0F;
        elapsed          = 1.0F;
        // -1 marks no pending hit, no selection and no picked ball.
        hitIndex           = -1;
        selectedIndex           = -1;
        currentPick           = -1;
        rewardList             = rewards;
        // Every new tab opens on the reward grid, and since phase is static this also pulls any
        // other instance back from the ball phase.
        phase              = 0;
        // showReward reads its reward names from the most recently built tab.
        shown = this;
        // The left soft key after a bet: it shuffles the balls.
        drawItem = new MenuItem("Xáo bóng", 0, this);
        super.baseOffset = 0;
        // baseX and chatMaxLength are the panel's left and top edges; with a 320-px screen and
        // gridHeight 20 the top is 320 / 5 + 20 = 84.
        super.baseX           = chatInputEntry + BaseScreen.gridHeight + BaseScreen.cellWidth * 3;
        chatMaxLength           = Game.screenHeight / 5 + BaseScreen.gridHeight;
        // Both counts use 32-px tiles inside a 4-px margin; a 200-px panel gives (200 - 8) / 32 =
        // 6.
        columns             = (BaseScreen.panelWidth - 8) / 32;
        frameTick             = (BaseScreen.panelHeight - 8) / 32;
        // Five points around the panel centre at offsets (-52, -16), (-32, +45), (+32, +45), (+52,
        // -16) and (0, -52); the three arrays get equal values but separate Vector2 objects, so
        // moving a ball slot does not move its resting point or its ring point.
        centerButtons          = new Vector2[5];
        centerButtons[0] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        centerButtons[1] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        centerButtons[2] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        centerButtons[3] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        centerButtons[4] = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2 - 52);
        panelButtons          = new Vector2[5];
        panelButtons[0] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        panelButtons[1] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        panelButtons[2] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        panelButtons[3] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        panelButtons[4] = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2 - 52);
        ballSlots          = new Vector2[5];
        ballSlots[0] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        ballSlots[1] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        ballSlots[2] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        ballSlots[3] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        ballSlots[4] = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2 - 52);
        // The centre point, where the chosen reward is shown before it flies to a ball.
        confirmButton            = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2);

        // The second argument differs per sprite; the close button's -1 is the same value
        // onCommand handles as close.
        defaultSprite     = new ListItem(ImageIds.defaultImage, 0, this);
        activeSprite = new ListItem(ImageIds.activeImage, 1, this);
        hoverSprite = new ListItem(ImageIds.hoverImage, 2, this);
        effectCmd    = new ListItem(ImageIds.effectImage, 4, this);
        centerEffect    = new ListItem(ImageIds.activeImage, 3, this);
        closeButton        = new ListItem(ImageIds.closeImage, -1, this);

        // Touch mode swaps in a different close image.
        if (Game.touchMode) {
            closeButton.imageId = ImageIds.closeImageTouch;
        }

        // With a switch bar the four sprites sit on its centre line, hover to the left and effect
        // to the right; compact mode spaces them 30 px apart and 10 px up, the normal style 42 px
        // and 15 px.
        if (BaseScreen.switchCount > 0) {
            int off = BaseScreen.gridOriginX + switchBarHeight;
            int xb  = BaseScreen.chatSlotIndex;
            if (BaseScreen.compactMode) {
                defaultSprite.place(xb + BaseScreen.switchCount / 2, off - 10, Styles.compactStyle, defaultSprite.imageId);
                activeSprite.place(xb + BaseScreen.switchCount / 2, off - 10, Styles.compactStyle, activeSprite.imageId);
                hoverSprite.place(xb + BaseScreen.switchCount / 2 - 30, off - 10, Styles.compactStyle, hoverSprite.imageId);
                effectCmd.place(xb + BaseScreen.switchCount / 2 + 30, off - 10, Styles.compactStyle, effectCmd.imageId);
            } else {
                defaultSprite.place(xb + BaseScreen.switchCount / 2, off - 15, null, defaultSprite.imageId);
                activeSprite.place(xb + BaseScreen.switchCount / 2, off - 15, null, activeSprite.imageId);
                hoverSprite.place(xb + BaseScreen.switchCount / 2 - 42, off - 15, null, hoverSprite.imageId);
                effectCmd.place(xb + BaseScreen.switchCount / 2 + 42, off - 15, null, effectCmd.imageId);
            }
        } else if (Game.touchMode) {
            // Without a switch bar, touch mode anchors them to the bottom-left corner, hover 42 px
            // left of the others and effect 42 px right.
            defaultSprite.place(ListItem.itemWidth / 2 + 2, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, defaultSprite.imageId);
            activeSprite.place(ListItem.itemWidth / 2 + 2, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, activeSprite.imageId);
            hoverSprite.place(ListItem.itemWidth / 2 + 2 - 42, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, hoverSprite.imageId);
            effectCmd.place(ListItem.itemWidth / 2 + 2 + 42, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, effectCmd.imageId);
        }

        // Runs after the sprites exist, because buildLayout assigns the soft keys from
        // activeSprite and closeButton.
        buildLayout();
    }

    /* Creates the popup frame, assigns the default buttons and loads the background image. */
    public final void buildLayout() {
        // A fresh frame covering the panel, replacing any earlier one.
        rewardEffect = new ChatPopupWindow(
            super.baseX,
            chatMaxLength,
            BaseScreen.panelWidth,
            BaseScreen.panelHeight,
            0,
            0,
            Skin.current.panelFrame);

        refreshLottery();

        // the soft keys are drawn and tapped in touch mode too
        leftCommand = activeSprite;
        rightCommand  = closeButton;

        // Old end-of-pick effects are dropped so a rebuilt layout starts empty.
        effEndVector.clear();
        backgroundImage = MathUtil2.enabled("/interface/rebuild.img");
    }

    @Override
    public final void draw(Canvas g) {
        // Phase 0: rewards in a grid, grid stripes, cursor and tips.
        if (phase == STATE_SELECT_REWARD) {
            try {
                GameCanvas.resetGraphics(g);
                // Clips to the panel widened by borderSize on both sides (borderSize << 1 doubles
                // it) and trimmed by half a border at the bottom.
                g.setClip(baseX - borderSize, chatMaxLength, panelWidth + (borderSize << 1), panelHeight - borderSize / 2 + 1);
                // Drawing is shifted by the viewport offset before the cells are placed.
                g.translate(-ViewPort.offset.x, -ViewPort.offset.y);
                // 绘制奖励道具
                for (int i = 0; i < rewardList.size(); i++) {
                    ItemInfo item = (ItemInfo) rewardList.get(i);
                    if (item != null) {
                        // Kind 7 entries take their icon from ItemInfo.find by key; if the lookup
                        // fails the key goes to ItemInfo.removeItem and the cell stays blank this
                        // frame.
                        if (item.kind == 7) {
                            ItemInfo reward = ItemInfo.find(item.key);
                            if (reward != null) {
                                item.setIcon(reward.iconX, reward.iconY, 7, reward.iconId, reward.count, reward.slot, (short) reward.flags, reward.tint, reward.scale, reward.alpha);
                                item.drawAt(g, baseX + (cellW / 2) + (i % cellsPerRow) * cellW, chatMaxLength + (cellW / 2) + (i / cellsPerRow) * cellW, cellW, 0, 0);
                                // A positive remaining count adds the fillMode overlay across the
                                // cell.
                                if (item.remaining > 0) {
                                    g.drawImage(RangeUtil.fillMode, 0, 0, cellW - 1, cellW - 1, 0, baseX + (cellW / 2) + (i % cellsPerRow) * cellW, chatMaxLength + (cellW / 2) + (i / cellsPerRow) * cellW, 3);
                                }
                            } else {
                                ItemInfo.removeItem(item.key);
                            }
                        } else {
                            item.drawAt(g, baseX + (cellW / 2) + (i % cellsPerRow) * cellW, chatMaxLength + (cellW / 2) + (i / cellsPerRow) * cellW, cellW, 0, 0);
                            if (item.remaining > 0) {
                                g.drawImage(RangeUtil.fillMode, 0, 0, cellW - 1, cellW - 1, 0, baseX + (cellW / 2) + (i % cellsPerRow) * cellW, chatMaxLength + (cellW / 2) + (i / cellsPerRow) * cellW, 3);
                            }
                        }
                    }
                }
                // Frame image over the whole grid, then stripes on every other column and row:
                // cellsPerRow / 2 = 3 vertical stripes at columns 1, 3 and 5, since * binds
                // tighter than <<, giving cellW + 2 * i * cellW.
                g.setImage(frameStyles[1]);
                g.drawSprite(baseX, chatMaxLength, panelWidth, cellW * cellHeight);
                for (int i = 0; i < (cellsPerRow / 2); i++) {
                    g.drawSprite(baseX + (cellW) + (i * cellW << 1), chatMaxLength, cellW, cellW * cellHeight);
                }
                for (int i = 0; i < (cellHeight / 2); i++) {
                    g.drawSprite(baseX, chatMaxLength + (cellW) + (i * cellW << 1), panelWidth, cellW);
                }
                // The cursor is drawn only for a valid index and when BaseScreen.music is 1: an
                // inner fill inset 1 px, then an outline on the cell.
                if (selectedIndex > -1 && BaseScreen.music == 1) {
                    g.setImage(frameStyles[2]);
                    g.drawSprite(baseX + (selectedIndex % cellsPerRow * cellW) + 1, chatMaxLength + (selectedIndex / cellsPerRow * cellW) + 1, cellW - 2, cellW - 2);
                    g.setImage(frameStyles[3]);
                    g.drawSprite(baseX + (selectedIndex % cellsPerRow) * cellW, chatMaxLength + (selectedIndex / cellsPerRow * cellW), cellW, cellW);
                }

                // Tips appear only with no loading screen, dialog or active screen and when ammo
                // exceeds reserve; both branches return, so nothing follows the grid.
                if (!GameCanvas.loadingState.finished && GameCanvas.currentDialog == null && GameCanvas.activeScreen == null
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
                // Phase 1: background, centre panel, balls, ripple, end effects and tips, inside a
                // clip inset 2 px.
                g.clipRect(baseX + 2, chatMaxLength + 2, panelWidth - 4, panelHeight - 4);
                // Tiled background: the last column and row snap to the right and bottom inner
                // edge, so a 202-px inner width with 6 columns puts tiles at 0 to 160 and the last
                // at 170, covering the full width.
                if (!GameCanvas.isOday) {
                    for (int x = 0; x <= columns; x++) {
                        for (int y = 0; y <= rows; y++) {
                            tileIndex = 12;
                            if (y == 0) {
                                tileIndex = 12;
                            }
                            if (x == columns) {
                                if (y == rows) {
                                    g.drawImage(tiles[tileIndex], baseX + 4 + (panelWidth - 8) - 32, chatMaxLength + 4 + panelHeight - 8 - 32, 0);
                                } else {
                                    g.drawImage(tiles[tileIndex], baseX + 4 + (panelWidth - 8) - 32, chatMaxLength + 4 + (y << 5), 0);
                                }
                            } else {
                                if (y == rows) {
                                    g.drawImage(tiles[tileIndex], baseX + 4 + (x << 5), chatMaxLength + 4 + panelHeight - 8 - 32, 0);
                                } else {
                                    g.drawImage(tiles[tileIndex], baseX + 4 + (x << 5), chatMaxLength + 4 + (y << 5), 0);
                                }
                            }
                        }
                    }
                } else {
                    // Otherwise a single box fills the same inner area.
                    drawBox(g, baseX + 4, chatMaxLength + 4, panelWidth - 8, panelHeight - 8, 4);
                }
                // The centre piece is drawn in two halves: the image at centre minus 54, then its
                // 54 × 105 region with transform 2 starting at the centre.
                g.drawImage(panel, baseX + (panelWidth / 2) - 54, chatMaxLength + (panelHeight / 2) - 52, 0);
                g.drawImage(panel, 0, 0, 54, 105, 2, baseX + (panelWidth / 2), chatMaxLength + (panelHeight / 2) - 52, 0);

                // 我的选择
                ItemInfo myItem = selectedIndex >= 0 && selectedIndex < rewardList.size() ? (ItemInfo) rewardList.get(selectedIndex) : null;
                if (!focusProtect && myItem != null) {
                    g.drawImage(RangeUtil.frameMode, (int) confirmButton.x, (int) confirmButton.y, 3);
                    myItem.drawAt(g, (int) confirmButton.x, (int) confirmButton.y, 20, 0, 0);
                }
                // With no pick, balls are drawn at their moving slots; after a pick they are drawn
                // on the fixed ring and only the picked one carries the reward.
                for (int i = 0; i < ballSlots.length; i++) {
                    if (currentPick == -1) {
                        g.drawImage(RangeUtil.lineMode, (int) ballSlots[i].x, (int) ballSlots[i].y, 3);
                    } else {
                        if (animationsEnabled) {
                            if (currentPick == i && myItem != null) {
                                g.drawImage(RangeUtil.frameMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                                myItem.drawAt(g, (int) centerButtons[i].x, (int) centerButtons[i].y, 20, 0, 0);
                            } else {
                                g.drawImage(RangeUtil.lineMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                            }
                        } else {
                            if (currentPick == i && myItem != null) {
                                g.drawImage(RangeUtil.frameMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                                myItem.drawAt(g, (int) centerButtons[i].x, (int) centerButtons[i].y, 20, 0, 0);
                            } else {
                                // Without animations a picked ball lacking a reward is skipped
                                // entirely, and continue also skips the ripple for that pass.
                                if (currentPick == i) {
                                    continue; // 隐去当前
                                }
                                g.drawImage(RangeUtil.lineMode, (int) centerButtons[i].x, (int) centerButtons[i].y, 3);
                            }
                        }
                    }
                    //礼盒涟漪效果
                    if (!GameCanvas.countdownActive && dirty && selectedIndex > -1 && selectedIndex < centerButtons.length) {
                        // Measured once; the strip is ten frames tall and only its top frame is
                        // drawn.
                        if (EffectAssets.boxWidth == 0) {
                            EffectAssets.boxWidth = MathUtil2.getWidth(EffectAssets.rewardBox.image);
                            EffectAssets.boxHeight = MathUtil2.getHeight(EffectAssets.rewardBox.image) / 10;
                        }
                        // The ripple is always placed at selectedIndex, whatever i is. The y offset
                        // cycles from -10 to -14 over five frames.
                        g.drawImage(EffectAssets.rewardBox, 0, 0, EffectAssets.boxWidth, EffectAssets.boxHeight, 0, (int) centerButtons[selectedIndex].x, (int) centerButtons[selectedIndex].y - (GameCanvas.frameCounter % 5) - 10, 3);
                    }
                }
                // 结束特效
                for (int i = 0; i < effEndVector.size(); i++) {
                    Sprite spt = (Sprite) effEndVector.get(i);
                    spt.draw(g);
                }
                // Tips need no loading screen, dialog or other screen, plus music 1 or switches
                // above 0; otherwise drawing simply ends.
                if (!GameCanvas.loadingState.finished && GameCanvas.currentDialog == null && GameCanvas.activeScreen == null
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

    public final void update() {
        try {
            // Phase 0 acts only while BaseScreen.step is 1; any other step resets the detail
            // counter.
            if (phase == 0) {
                if (BaseScreen.step == 1) {
                    if (this.detailPopup != null)
                        this.detailPopup.start();
                    // Low devices animate the panel frame; others play the shared texture.
                    if (Game.isLowDevice) {
                        this.rewardEffect.start();
                    } else {
                        LoadingScreen.sharedTexture.play();
                    }
                    // An empty list ends the step at once.
                    if (rewardList.size() == 0) {
                        BaseScreen.step = 0;
                        return;
                    } else {
                        // index captured before the counter step may clamp the selection
                        final int animIndex = this.selectedIndex;
                        final CommandList vector = this.rewardList;
                        final LotteryTab parentScreen = this;
                        // counter rises each tick until limit + 2, and the detail for the
                        // selection is built only on the tick it equals limit; with limit 3 that
                        // is the third tick, and counting stops at 5.
                        if (BaseScreen.counter < BaseScreen.limit + 2) {
                            final int counterLimit = BaseScreen.limit;
                            if (++BaseScreen.counter == counterLimit) {
                                // Detail from an earlier selection is dropped before the new one
                                // is built.
                                parentScreen.subItems = null;
                                parentScreen.subParent = null;
                                parentScreen.subSource = null;
                                ItemInfo item;
                                // An index past the end is pulled to the last item (6 becomes 3
                                // with four items), a negative one stays; either way counter
                                // restarts, so the delay runs again before any detail shows.
                                if (!(parentScreen.selectedIndex < vector.size()) || !(parentScreen.selectedIndex >= 0)) {
                                    if (parentScreen.selectedIndex > vector.size() - 1) {
                                        parentScreen.selectedIndex = vector.size() - 1;
                                    }
                                    BaseScreen.counter = 0;
                                } else if ((item = (ItemInfo) vector.get(parentScreen.selectedIndex)).isEmpty()) {
                                    BaseScreen.counter = 0;
                                } else {
                                    // Kind 9 items are handed to ChatCommandHandler as a tile
                                    // sprite and flagged with isTile.
                                    if (item.kind == 9) {
                                        ChatCommandHandler.chatScreen = (TileSprite) item;
                                        parentScreen.isTile = true;
                                    } else {
                                        parentScreen.isTile = false;
                                    }
                                    parentScreen.itemValue = item.value;
                                    parentScreen.layoutMode = item.extra;
                                    // Parts and target come along for kind 3 items or screen type
                                    // 8.
                                    if (item.kind == 3
                                            || parentScreen.screenType == 8) {
                                        parentScreen.subSource = item.parts;
                                        parentScreen.subTarget = item.target;
                                    }
                                    parentScreen.detailPopup = null;
                                    // With a track count, sub-items and parts list in a detail
                                    // popup: rows = 1 + sub-items + parts, and a scrolling popup
                                    // appears when rows * tileSize exceeds maxWidth; 6 rows of 20
                                    // px against 100 give 20 px of scroll. Low devices get a popup
                                    // even without overflow.
                                    if (BaseScreen.trackCount > 0) {
                                        int boxSlot = 1;
                                        parentScreen.subItems = item.subItems;
                                        parentScreen.subValues = item.values;
                                        if (item.subItems != null) {
                                            boxSlot += parentScreen.subItems.length;
                                        }
                                        if (item.parts != null) {
                                            boxSlot += item.parts.length;
                                        }
                                        if (boxSlot * Game.tileSize > BaseScreen.maxWidth) {
                                            parentScreen.detailPopup = new ChatPopupWindow(BaseScreen.screenX, BaseScreen.screenY, BaseScreen.trackCount, BaseScreen.maxWidth, 0, 0, boxSlot * Game.tileSize - BaseScreen.maxWidth);
                                        } else if (Game.isLowDevice) {
                                            parentScreen.detailPopup = new ChatPopupWindow(BaseScreen.screenX, BaseScreen.screenY, BaseScreen.trackCount, BaseScreen.maxWidth, 0, 0, 0);
                                        }
                                    } else {
                                        // Otherwise the detail is laid out beside the grid and its
                                        // y follows the cursor column: columns 0 and 1 unshifted,
                                        // 2 to 4 raised by half the item slot, column 5 by the
                                        // whole slot.
                                        parentScreen.itemSlot = item.slot;
                                        parentScreen.layoutRewards(item);
                                        if (parentScreen.selectedIndex % parentScreen.cellsPerRow < 2) {
                                            parentScreen.itemY = parentScreen.baseY + BaseScreen.stepY / 2 + parentScreen.selectedIndex % parentScreen.cellsPerRow * BaseScreen.stepY;
                                        } else if (parentScreen.selectedIndex % parentScreen.cellsPerRow < 5) {
                                            parentScreen.itemY = parentScreen.baseY + BaseScreen.stepY / 2 + parentScreen.selectedIndex % parentScreen.cellsPerRow * BaseScreen.stepY - parentScreen.itemSlot / 2;
                                        } else {
                                            parentScreen.itemY = parentScreen.baseY + BaseScreen.stepY / 2 + parentScreen.selectedIndex % parentScreen.cellsPerRow * BaseScreen.stepY - parentScreen.itemSlot;
                                        }
                                    }
                                }
                            }
                        }
                        // Runs on every phase-0 tick of this step, using the index taken before
                        // any clamp, and only while no sub-items are shown.
                        ItemInfo entry;
                        if (parentScreen.subItems == null && animIndex >= 0 && animIndex < vector.size()) {
                            entry = (ItemInfo) vector.get(animIndex);
                            // Kind 5 entries are left alone. An entry without sub-items advances
                            // its code by one and returns; when the code's last two digits are 3
                            // (e.g. 103) and screenType is 0, a packet with its itemId goes out
                            // first, at most once every hundred increments.
                            if (entry.kind != 5) {
                                if (entry.subItems == null) {
                                    if (entry.code % 100 == 3) {
                                        if (parentScreen.screenType == 0) {
                                            PacketSender
                                                    .getInstance()
                                                    .sendPacket((byte) 0,
                                                            (byte) entry.itemId);
                                        }
                                        ++entry.code;
                                        return;
                                    } else {
                                        ++entry.code;
                                        return;
                                    }
                                } else {
                                    // Entries with sub-items show them and lay out their detail
                                    // instead.
                                    parentScreen.subItems = entry.subItems;
                                    parentScreen.subValues = entry.values;
                                    parentScreen.layoutRewards(entry);
                                }
                            }
                        }
                    }
                } else {
                    BaseScreen.counter = 0;
                }
            } else if (phase == 1) {
                // Each end effect moves one step and is removed once its enabled flag is set.
                for (int i = 0; i < this.effEndVector.size(); ++i) {
                    Sprite lottery_eff = (Sprite) this.effEndVector.get(i);
                    lottery_eff.move();
                    if (lottery_eff.enabled)
                        this.effEndVector.remove(lottery_eff);
                }
                // A pending pick: spawn effect 34 on the ball, send event 2 with its index, record
                // it as currentPick and clear dirty so no second pick is taken.
                if (hitIndex > -1) {
                    EffectCommand hitEffect = new EffectCommand(34,
                            (int) centerButtons[hitIndex].x,
                            (int) centerButtons[hitIndex].y);
                    this.effEndVector.add(hitEffect);
                    PacketSender.getInstance().sendEvent((byte) 2,
                            (byte) hitIndex);
                    currentPick = (byte) hitIndex;
                    hitIndex = -1;
                    this.dirty = false;
                    this.isFull = false;
                    confirmCommand = true;
                    refreshLottery();
                    // after the pick the tab's close key leads out
                    rightCommand = closeButton;
                }
                // After a pick the centre icon flies toward the picked ball's resting point with a
                // growing step; for a point about 54 px away it comes within 20 px after ten ticks
                // (1.5 + 2 + … + 6 = 37.5 px), then the pick clears and enabled stops the flight.
                if (!enabled && currentPick > -1) {
                    Vector2 direction = Vector2.subtract(confirmButton,
                            panelButtons[currentPick]);
                    direction.normalize();
                    this.elapsed += (float) 0.5;
                    confirmButton.add(direction.x * this.elapsed, direction.y
                            * this.elapsed);
                    if (isNear(confirmButton, panelButtons[currentPick])) {
                        currentPick = -1;
                        enabled = true;
                    }
                }
                // Thirty finished swap steps end the shuffle.
                if (this.elapsedTicks >= 30) {
                    closeCommand = false;
                }
                // Shuffle: each step picks distinct balls, moves each pair toward each other's
                // resting point, and swaps them on arrival.
                if (closeCommand) {
                    Game.autoMoveEnabled = false;
                    int swapMode = 0;
                    int pairCount;
                    byte filled;
                    int candidate;
                    // Starting a step: the first 17 steps swap one pair; from step 17 on,
                    // randomInt chooses between one pair and two.
                    if (this.finished) {
                        if (this.elapsedTicks > 16) {
                            swapMode = MathUtil.randomInt(0, 2);
                        }
                        if (swapMode == 0) {
                            pairCount = 2;
                        } else {
                            pairCount = 4;
                        }
                        // pick distinct slots to swap
                        for (filled = 0; filled < pairCount; ) {
                            int duplicate = 0;
                            candidate = MathUtil.randomInt(0, 5);
                            for (byte k = 0; k < this.pickedIndices.length; ++k) {
                                if (candidate == this.pickedIndices[k]) {
                                    duplicate = 1;
                                }
                            }
                            if (duplicate == 0) {
                                this.pickedIndices[filled++] = candidate;
                            }
                        }
                        // Each ball of a pair gets its own unit heading from Vector2.subtract
                        // taken in the two orders.
                        this.centerPoint = Vector2.subtract(
                                ballSlots[this.pickedIndices[0]],
                                ballSlots[this.pickedIndices[1]]);
                        this.bonusPrize = Vector2.subtract(
                                ballSlots[this.pickedIndices[1]],
                                ballSlots[this.pickedIndices[0]]);
                        this.centerPoint.normalize();
                        this.bonusPrize.normalize();
                        // The second pair exists only when both of its entries were filled.
                        if (this.pickedIndices[2] > -1
                                && this.pickedIndices[3] > -1) {
                            this.lastPrize = Vector2.subtract(
                                    ballSlots[this.pickedIndices[2]],
                                    ballSlots[this.pickedIndices[3]]);
                            this.fourthPoint = Vector2.subtract(
                                    ballSlots[this.pickedIndices[3]],
                                    ballSlots[this.pickedIndices[2]]);
                            this.lastPrize.normalize();
                            this.fourthPoint.normalize();
                        }
                        // Later steps start faster: offsetX begins at the step count, capped at
                        // 16, so step 5 starts at 5 and step 20 at 16; motion begins on the next
                        // tick.
                        this.finished = false;
                        this.offsetX = this.elapsedTicks < 16 ? (float) this.elapsedTicks
                                : (float) 16;
                        return;
                    } else {
                        // offsetX grows by animationSpeed up to 16, and each moving ball steps
                        // that far along its heading.
                        if (this.offsetX < 16)
                            this.offsetX += this.animationSpeed;
                        ballSlots[this.pickedIndices[0]]
                                .add(this.centerPoint.x * this.offsetX,
                                        this.centerPoint.y * this.offsetX);
                        ballSlots[this.pickedIndices[1]]
                                .add(this.bonusPrize.x * this.offsetX,
                                        this.bonusPrize.y * this.offsetX);
                        if (this.pickedIndices[2] > -1
                                && this.pickedIndices[3] > -1) {
                            ballSlots[this.pickedIndices[2]]
                                    .add(this.lastPrize.x * this.offsetX,
                                            this.lastPrize.y * this.offsetX);
                            ballSlots[this.pickedIndices[3]]
                                    .add(this.fourthPoint.x * this.offsetX,
                                            this.fourthPoint.y * this.offsetX);
                        }
                        // Arrival is tested on the first ball of the first pair only; once it is
                        // within 20 px of its partner's resting point, every moving ball snaps.
                        if (isNear(ballSlots[this.pickedIndices[0]],
                                panelButtons[this.pickedIndices[1]])) {
                            // ballSlots take their partner's old resting point first, then
                            // panelButtons copy them back, so the two resting points trade places.
                            ballSlots[this.pickedIndices[0]]
                                    .set(panelButtons[this.pickedIndices[1]]);
                            ballSlots[this.pickedIndices[1]]
                                    .set(panelButtons[this.pickedIndices[0]]);
                            panelButtons[this.pickedIndices[0]]
                                    .set(ballSlots[this.pickedIndices[0]]);
                            panelButtons[this.pickedIndices[1]]
                                    .set(ballSlots[this.pickedIndices[1]]);
                            if (this.pickedIndices[2] > -1
                                    && this.pickedIndices[3] > -1) {
                                ballSlots[this.pickedIndices[2]]
                                        .set(panelButtons[this.pickedIndices[3]]);
                                ballSlots[this.pickedIndices[3]]
                                        .set(panelButtons[this.pickedIndices[2]]);
                                panelButtons[this.pickedIndices[2]]
                                        .set(ballSlots[this.pickedIndices[2]]);
                                panelButtons[this.pickedIndices[3]]
                                        .set(ballSlots[this.pickedIndices[3]]);
                            }
                            // Step 29 is the last: the balls stop for good, picking opens, and
                            // non-low devices show the centre effect.
                            if (this.elapsedTicks == 29) {
                                this.isFull = true;
                                // The balls lie still: a pick may be made.
                                this.dirty = true;
                                this.animStep = 0;
                                if (!Game.isLowDevice)
                                    this.layoutEffect = centerEffect;
                            }
                            // elapsedTicks counts finished steps, not frames; reaching 30 here
                            // clears closeCommand on the next tick.
                            this.finished = true;
                            ++this.elapsedTicks;
                            for (int i = 0; i < this.pickedIndices.length; ++i) {
                                this.pickedIndices[i] = -1;
                            }
                            return;
                        }
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the detail popup above or below the cursor row and gives it a scroll range when its
     * lines overflow the view.
     */
    private void layoutRewards(ItemInfo info) {
        int i2;
        int rowTotal = 0;
        // Rows shown by the shared texture, frameCount / rowStep; 0 when it has no frames.
        if (LoadingScreen.sharedTexture.frameCount > 0) {
            rowTotal = LoadingScreen.sharedTexture.frameCount / TabBase.rowStep;
        }
        // Line count: one line plus one per ball slot and one per reward slot.
        int i = 1;
        if (info.ballSlots != null) {
            i = 1 + info.ballSlots.length;
        }
        if (info.rewardSlots != null) {
            i += info.rewardSlots.length;
        }
        // Cursor row above rowTotal: the popup opens below that row, e.g. row 2 with rowStep 30
        // and top 84 puts it at 84 + 90 + 2 = 176, and is pulled up if its bottom passes the
        // screen's lower margin.
        if (animFrame / this.cellsPerRow < rowTotal + 0) {
            this.chatHeight = this.chatMaxLength + ((animFrame / this.cellsPerRow) + 1) * TabBase.rowStep + 2;
            i2 = (this.chatHeight - LoadingScreen.sharedTexture.frameCount) + ((i + 1) * Game.itemHeight);
            if (i2 > Game.screenHeight - (Game.bottomMargin - 5)) {
                this.chatHeight = (Game.screenHeight - (Game.bottomMargin - 5)) - (((i + 1) * Game.itemHeight) - LoadingScreen.sharedTexture.frameCount);
            }
        } else {
            // Otherwise it opens above the row, raised by its line height and the texture's frame
            // count, but no higher than 6 + frameCount.
            this.chatHeight = (this.chatMaxLength + ((animFrame / this.cellsPerRow) * TabBase.rowStep)) - 7;
            this.chatHeight -= i * Game.itemHeight;
            this.chatHeight -= LoadingScreen.sharedTexture.frameCount;
            if (this.chatHeight - LoadingScreen.sharedTexture.frameCount < 6) {
                this.chatHeight = 6 + LoadingScreen.sharedTexture.frameCount;
            }
        }
        // The lines plus one, times itemHeight, beyond viewHeight become the popup's scroll range.
        if ((i + 1) * Game.itemHeight > TabBase.viewHeight) {
            this.popup = new ChatPopupWindow(popupX, this.chatHeight, popupWidth, TabBase.viewHeight, 0, 0, ((i + 1) * Game.itemHeight) - TabBase.viewHeight);
        }
    }

    /**
     * inputMode 0 takes keys away from this tab before the base reset runs.
     */
    public final void reset() {
        TabBase.inputMode = 0;
        super.reset();
    }

    private static boolean isNear(Vector2 pointA, Vector2 pointB) {
        // Strict Euclidean test: points (0, 0) and (12, 16) are exactly 20 apart and do not count
        // as near.
        if (MathUtil.sqrt(((pointB.x - pointA.x) * (pointB.x - pointA.x)) + ((pointB.y - pointA.y) * (pointB.y - pointA.y))) < 20.0f) {
            return true;
        }
        return false;
    }

    public final void updateKeys() {
        CommandList itemVec = this.rewardList;
        // Keys act only while inputMode is 1.
        if (TabBase.inputMode == 1) {
            int oldFrame = animFrame;
            int keyPressed = 0;
            // Ball phase: keys work only after the shuffle; 4 and 6 cycle the cursor over balls 0
            // to 4 with wrap, so from -1 key 4 gives 4 and key 6 gives 0.
            if (phase == 1) {
                if (this.dirty) {
                    if (Game.pressedKeys[4]) {
                        selectedIndex--;
                        if (selectedIndex < 0) {
                            selectedIndex = 4;
                        }
                        Game.consumeKey(4);
                    } else if (Game.pressedKeys[6]) {
                        selectedIndex++;
                        if (selectedIndex > 4) {
                            selectedIndex = 0;
                        }
                        Game.consumeKey(6);
                    } else if (Game.pressedKeys[5] && selectedIndex > -1 && selectedIndex < centerButtons.length) {
                        // Fire picks the ball under the cursor; update sends it.
                        hitIndex = selectedIndex;
                        Game.consumeKey(5);
                    }
                }
            } else {

				// With a detail popup open, keys 2 and 8 scroll it one itemHeight per press; a
				// press at or past a bound sets the bound instead of stepping.
				if (this.popup != null) {
                    if (Game.pressedKeys[2]) {
                        if (this.popup.scrollPos > 0) {
                            ChatPopupWindow popupVar = this.popup;
                            popupVar.scrollPos -= Game.itemHeight;
                        } else {
                            this.popup.scrollPos = 0;
                        }
                        Game.consumeKey(2);
                    } else if (Game.pressedKeys[8]) {
                        if (this.popup.scrollPos < this.popup.scrollMax) {
                            this.popup.scrollPos += Game.itemHeight;
                        } else {
                            this.popup.scrollPos = this.popup.scrollMax;
                        }
                        Game.consumeKey(8);
                    }
                } else if (Game.pressedKeys[2]) {
                    animFrame -= this.cellsPerRow;
                    Game.consumeKey(2);
                    keyPressed = 1;
                } else if (Game.pressedKeys[8]) {
                    animFrame += this.cellsPerRow;
                    Game.consumeKey(8);
                    keyPressed = 1;
                }
                // Key 4 at column 0 hands input back (inputMode 0) instead of moving; otherwise 4
                // and 6 step one cell, even while a popup is open.
                if (Game.pressedKeys[4]) {
                    if (animFrame % this.cellsPerRow == 0) {
                        TabBase.inputMode = 0;
                    } else {
                        animFrame--;
                    }
                    Game.consumeKey(4);
                    keyPressed = 1;
                } else if (Game.pressedKeys[6]) {
                    animFrame++;
                    Game.consumeKey(6);
                    keyPressed = 1;
                }
                // Any move closes the popup and wraps the cursor through Draw.wrap over 0 to size
                // - 1.
                if (keyPressed != 0) {
                    this.popup = null;
                    animFrame = Draw.wrap(animFrame, itemVec.size() - 1, false);
                    TabScreen.idleCounter = 10;
                }
                // A changed cursor scrolls the texture to keep its row one row from the top: row 3
                // with rowStep 30 gives offset 60, row 0 gives -30.
                if (oldFrame != animFrame) {
                    LoadingScreen.sharedTexture.setOffset(0, ((animFrame / this.cellsPerRow) - 1) * TabBase.rowStep);
                    TabBase.scrollOffset = 0;
                }
            }
        }
        super.updateKeys();
    }

    public final void updatePointer() {
        // Ball phase: once picking is open, the first ball whose box, the full rewardBox image
        // centred on its ring point, contains the pointer becomes hitIndex for update to send.
        if (phase == 1) {
            int width = MathUtil2.getWidth(EffectAssets.rewardBox.image);
            int height = MathUtil2.getHeight(EffectAssets.rewardBox.image);

            if (dirty) {
                for (int i = 0; i < this.panelButtons.length; i++) {
                    int hx0 = (int) this.centerButtons[i].x - width / 2;
                    int hy0 = (int) this.centerButtons[i].y - height / 2;
                    if (GameScreen.isInside(hx0, hy0, width, height)) {
                        this.hitIndex = i;
                        GameScreen.nearbyFlag = false;
                        break;
                    }
                }
            }
        } else if (phase == 0) {
            boolean flag = false;
            // A tap on the command entry activates it and keeps the same tap from selecting a grid
            // cell.
            if (cmdListEntry != null) {
                boolean rect = GameScreen.hitTest(cmdListEntry.x, cmdListEntry.y, cmdListEntry.width, cmdListEntry.height);
                if(rect){
                    cmdListEntry.activate();
                    flag = true;
                }
            }

            // Low devices show the frame and copy its effectY into the texture's y.
            if (GameScreen.isLowDevice && !flag) {
                this.rewardEffect.show();
                LoadingScreen.sharedTexture.y = this.rewardEffect.effectY;
            }

            // super.finished serves as the grid's left edge; the box spans cellsPerRow cells of
            // lastAggroId each.
            int hx1 = super.finished;
            int hy1 = this.chatMaxLength;
            int w = this.cellsPerRow * BaseScreen.lastAggroId;
            int hy = BaseScreen.rowY - BaseScreen.aggroStreak / 2;

            boolean inside = GameScreen.isInside(hx1, hy1, w, hy);

            if(inside && !flag){
                // Convert the pointer position into a cell index of the scrolled reward grid
                int rowH = BaseScreen.lastAggroId;
                int row1 = (GameScreen.mouseY - super.finished) / rowH;
                int row2 = (GameScreen.petSkillIndex - this.chatMaxLength + LoadingScreen.sharedTexture.y) / rowH;
                int hitIdx = row1 + row2 * this.cellsPerRow;

                // Indexes outside the list clear the selection to -1.
                if (hitIdx >= 0 && hitIdx < this.rewardList.length()) {
                    GameScreen.nearbyFlag = false;
                    BaseScreen.skillCharges = 0;
                    this.selectedIndex = hitIdx;
                    if (BaseScreen.autoMoveEnabled != 1) {
                        BaseScreen.autoMoveEnabled = 1;
                    }
                } else {
                    BaseScreen.skillCharges = 0;
                    this.selectedIndex = -1;
                }
            }
        }

        // Tips tick only with no loading screen, dialog or popup and with either auto-move on or a
        // switch count.
        boolean feedbackActive = LotteryTab.clickSound != null
                && !GameScreen.loadingState.active
                && GameScreen.currentDialog == null
                && GameScreen.currentPopup == null
                &&( BaseScreen.autoMoveEnabled == 1
                || BaseScreen.switchCount > 0);

        if (feedbackActive) {
            for (int i = 0; i < LotteryTab.clickSound.length(); i++) {
                ListItem item = (ListItem) LotteryTab.clickSound.get(i);
                item.tick();
            }
        }
        super.updatePointer();
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
    }

  @Override
  public final void onCommand(int i, int i2) {
    // Every handled id falls through to super.onCommand except a refused 0, which returns first.
    switch (i) {
      case -1:
        // A busy tab hands close to the game canvas instead of resetting.
        if (busy) {
          AppState.gameCanvas.onButtonClick(-1, 0);
          break;
        }
        reset();
        break;
      case 0:
        // Starts the shuffle once; drawing and closeCommand both refuse a repeat.
        if (!drawing && !closeCommand) {
          drawing = true;
          // The shuffle runs in update while closeCommand is set; elapsedTicks counts its swaps.
          closeCommand = true;
          this.elapsedTicks = 0;
          this.spinTicks = 0;
          this.spinProgress = 0.0f;
          // Soft keys are cleared during the shuffle unless the app hides them anyway.
          if (!AppState.softKeysHidden) {
            leftCommand = null;
            centerCommand = null;
            rightCommand = null;
          }
          startDrawing();
          break;
        } else {
          return;
        }
      case 1:
        // Sends the bet as command 1 and offers the shuffle key next.
        if (!busy) {
          PacketSender.getInstance().sendCommand(
              (byte) 1, (byte) this.betAmount);
          if (!AppState.softKeysHidden) {
            leftCommand = drawItem;
            centerCommand = null;
            rightCommand = null;
          }
        }
        break;
      case 2:
        // Sends command 0 with a zero argument.
        PacketSender.getInstance()
            .sendCommand(
                (byte) 0, (byte) 0);
        break;
      case 3:
        // Takes the pending number as the result and offers confirm, cancel and a clock caption in
        // the centre.
        this.resultNumber = this.pendingNumber;
        if (!AppState.softKeysHidden) {
          leftCommand = confirmItem;
          rightCommand = cancelItem;
          timerItem.caption = Clock.getTimeText();
          centerCommand = timerItem;
        }
        break;
      case 4:
        // Sends the bet again and puts every shuffle and result field back to its idle value.
        PacketSender.getInstance()
            .sendCommand(
                (byte) 1, (byte) this.betAmount);
        if (!AppState.softKeysHidden) {
          leftCommand = drawItem;
          centerCommand = null;
          rightCommand = null;
        }
        busy = false;
        drawing = false;
        this.finished = true;
        this.needsLayout = true;
        autoSpin = false;
        this.spinTicks = 0;
        this.resultNumber = -1;
        this.pendingNumber = -1;
        this.highlightIndex = -1;
        selectedNumber = -1;
        this.scale = 1.0f;
        // Centre of the visible area
        this.center = new Vector2(super.originX + (BaseScreen.viewWidth / 2),
            originY + (BaseScreen.viewHeight / 2));
        break;
      default:
        break;
    }
    super.onCommand(i, i2);
  }

  /**
   * Both methods set the same static fields to idle; drawItem stays null until a constructor
   * recreates it.
   */
  public static void _clears() {
    busy = false;
    drawing = false;
    resultReady = false;
    drawItem = null;
    optionsItem = null;
    cancelItem = null;
    confirmItem = null;
    helpItem = null;
    commands = null;
    lastResult = 0;
    selectedNumber = 0;
    autoSpin = false;
  }

  public static void clears() {
    busy = false;
    drawing = false;
    resultReady = false;
    drawItem = null;
    optionsItem = null;
    cancelItem = null;
    confirmItem = null;
    helpItem = null;
    commands = null;
    lastResult = 0;
    selectedNumber = 0;
    autoSpin = false;
  }
}
