/*
 * Shows a grid of rewards and then a five-ball shuffle game for picking one of them. The static
 * phase switches between the two: 0 is the grid and 1 is the game. In phase 0, keys and taps move
 * the selection, and update fetches or requests detail data for the selected entry after a short
 * frame delay. In phase 1, setEffectMode sends the centre card to a ball and setState(0) runs 30
 * rounds of random swaps in update; a tap or setState(3) then stores a slot, which the next update
 * reports through ChatConnection and marks as picked. The phase, the round flags, the buttons and
 * cmdList are static and shared by every instance: refreshCmds rebuilds the button list from them,
 * setState(4) resets a round, and clears or _clears reset the static part.
 */
package app.chat5;

public final class LotteryTab extends BaseScreen {
   /**
    * Number of 32-pixel background tiles across and down the panel after a 4-pixel inset on each
    * side; paint's tile loops run up to these values inclusive.
    */
   private int cols;
   private int rows;
   /**
    * Index into BaseScreen.tileImages used for every background tile; paint sets it back to 12 on
    * each tile.
    */
   private int animFrames = 12;

   /**
    * Grid width in cells; every index-to-cell conversion here uses it, so index i sits in column i
    * % columnCount and row i / columnCount.
    */
   private int columnCount = 6;
   /**
    * Row count used to draw the phase 0 frame and row stripes, whatever the number of rewards.
    */
   private int chatItemOffset = 6;

   /**
    * Number of completed swap rounds in the current shuffle; the round that finishes while it is
    * 29 opens picking, and reaching 30 ends the shuffle.
    */
   private int tickCount;
   /**
    * Slot chosen by setState(3), or -1; update acts on it once and then sets it back to -1.
    */
   private int hitIndex;
   /**
    * Slot 0 to 4 that the pointer arrow marks, or -1 until the shuffle finishes; keys wrap it and
    * a tap sets it directly.
    */
   private int cursorIndex;

   /**
    * Index into rewardList chosen in the grid, -1 after a tap that misses; phase 1 paints this
    * reward as the centre card, and setState(1) and setState(4) send it.
    */
   int selectedIndex;

   /**
    * Set once a slot is picked; it switches refreshCmds to the after-pick buttons, blocks
    * setState(1) and changes what setState(-1) does.
    */
   private static boolean effectsEnded;

   /**
    * True while the swap rounds run; while it is set, refreshCmds lists no button and setState(0)
    * is ignored.
    */
   private static boolean animating;

   /**
    * True only between the end of the shuffle and the pick; it gates the arrow, the left and right
    * keys and tapping a slot.
    */
   private boolean active;
   /**
    * In update, true means the next animated frame chooses a new set of balls to swap, and false
    * means the current swap is still moving.
    */
   private boolean isActive;
   /**
    * While false, update moves centerPoint toward balls[effectMode] and paint draws the centre
    * card; it turns true when the card arrives.
    */
   public static boolean debugMode;

   /**
    * Rest positions of the five balls; each completed swap exchanges two entries, and the moving
    * ballPoints are tested against these as targets.
    */
   private Vec2[] balls;
   /**
    * Positions where the balls are drawn before a pick; update moves them each frame and snaps
    * them onto balls when a swap ends.
    */
   private Vec2[] ballPoints;
   /**
    * Fixed slot positions used for tap hit-testing, the arrow, the pick effect and slot drawing
    * once hiddenIndex is set; nothing here moves them.
    */
   private Vec2[] cardPositions;
   /**
    * Position of the centre card; it starts at the panel centre, moves in update, and setState(4)
    * replaces it with a fresh centre point.
    */
   private Vec2 centerPoint;

   /**
    * Buttons shared by all instances and rebuilt by each constructor with the newest tab as owner;
    * refreshCmds and the soft-key assignments choose among them.
    */
   private static MenuItem ballSprite;
   private static MenuItem activeState;
   private static MenuItem lightSprite;
   private static MenuItem finalState;
   private static MenuItem errorState;

   /**
    * Buttons painted and ticked in qty mode; only _cinitclone creates it, so after clears it stays
    * null until that runs again.
    */
   private static CommandList cmdList;
   /**
    * Sprites of effects still running in phase 1; update moves them and paint draws them above the
    * slots.
    */
   private CommandList effectEndList = new CommandList("TabLottery vecEffEnd");
   CommandList rewardList = new CommandList("TabLottery vecRewardList");

   /**
    * Ball indexes of the current swap, held as two pairs, entries 0 and 1 and entries 2 and 3; -1
    * marks an unused entry, and the second pair moves only when both of its entries are set.
    */
   private int[] shuffledSlotOrder = new int[]{-1, -1, -1, -1};

   /**
    * Unit direction vectors for the moving balls of a swap: firstSwapPoint and rewardEffect for
    * the first pair, hideEffect and fourthSwapPoint for the second.
    */
   private Vec2 firstSwapPoint;
   private Vec2 rewardEffect;
   private Vec2 hideEffect;
   private Vec2 fourthSwapPoint;

   /**
    * Pixels per frame that the swapping balls travel along their directions; each round starts it
    * at min(tickCount, 16) and adds easeStep until it reaches 16.
    */
   private float easeProgress;
   private float easeStep;
   /**
    * Speed of the centre card in pixels per frame; it starts at 1 and grows by 0.5 before each
    * step.
    */
   private float fadeAlpha;
   /**
    * 0 shows the reward grid and 1 the shuffle game; being static, it is shared with every
    * instance.
    */
   private static byte phase;
   /**
    * Ball the centre card flies to, which is also the slot drawn holding the reward; -1 when there
    * is none.
    */
   private static byte effectMode;

   /**
    * Slot that was picked, or -1; any other value makes paint draw the slots at cardPositions
    * instead of ballPoints.
    */
   int hiddenIndex;

   private Cursor cursor;

   public static boolean enabled;
    private static MenuItem pendingItem;

   /**
    * Grid position moved by the arrow keys in onUpdate and clamped to the reward list; initList
    * derives its row from it.
    */
   private int rewardIndex;

	private int lotteryState;
	private static MenuItem listItem;
    private int blinkStart;

   /**
    * Switches to the game and rebuilds the buttons; the mode argument is not read.
    */
   public static void setSpinMode(byte mode) {
      phase = 1;
      refreshCmds();
   }

   /**
    * Names the target ball for the centre card; update indexes balls with this value, so anything
    * outside 0 to 4 only suits times when debugMode is true.
    */
   public static void setEffectMode(byte mode) {
      effectMode = mode;
   }

   static {
      // Registers the class and creates the static cmdList when the class loads, before any
      // constructor runs.
      Static.regClass(72);
      cinitclone();
   }

   /**
    * Rebuilds cmdList from the static state, only in qty mode: phase 0 gives activeState, a
    * finished pick gives lightSprite and finalState, an idle game gives ballSprite, and a running
    * shuffle gives no button at all.
    */
   private static void refreshCmds() {
      if (GameMain.isQtyMode) {
         cmdList.clear();
         if (phase == 0) {
            cmdList.add(activeState);
         } else if (effectsEnded) {
            cmdList.add(lightSprite);
            cmdList.add(finalState);
         } else if (!animating) {
            cmdList.add(ballSprite);
         }
      }
   }

   public static void _cinitclone() {
      cmdList = new CommandList("TabLottery vecListCmd");
   }

   public static void cinitclone() {
      NHQuyet.regClass(25);
      _cinitclone();
   }
    public LotteryTab(String text, CommandList rewards, byte style) {
        this.animFrames = 12;
        this.effectEndList = new CommandList("TabLottery vecEffEnd");
        this.rewardList = new CommandList("TabLottery vecRewardList");
        this.title = text;
        // These round flags are static, so building a tab resets them for every instance.
        LotteryTab.effectsEnded = false;
        LotteryTab.animating = false;
        this.active = false;
        LotteryTab.debugMode = false;
        this.isActive = true;
        LotteryTab.enabled = false;
        this.tickCount = 0;
        this.easeProgress = 0.0f;
        this.easeStep = 1.0f;
        this.fadeAlpha = 1.0f;
        this.hitIndex = -1;
        this.cursorIndex = -1;
        this.hiddenIndex = -1;
        LotteryTab.effectMode = -1;
        // The caller's list replaces the one made just above; paint, update and the input handlers
        // read rewards from it.
        this.rewardList = rewards;
        LotteryTab.phase = 0;
        super.active = 0;
        super.originX = BaseScreen.chatInputEntry + BaseScreen.panelMargin + BaseScreen.rowHeight * 3;
        super.originY = 0 + Game.screenHeight / 5 + BaseScreen.panelMargin;
        // With screenWidth 210, cols is (210 - 8) / 32 = 6, so paint draws tile columns 0 to 6 and
        // pins the seventh against the right edge.
        this.cols = (BaseScreen.screenWidth - 8) / 32;
        this.rows = (BaseScreen.screenHeight - 8) / 32;
        // five slots placed around the panel centre
        (this.cardPositions = new Vec2[5])[0] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.cardPositions[1] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.cardPositions[2] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.cardPositions[3] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.cardPositions[4] = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2 - 52);
        (this.balls = new Vec2[5])[0] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        // balls here and ballPoints below get their own Vec2 objects at the same five points as
        // cardPositions, so moving or swapping them leaves cardPositions where it was.
        this.balls[1] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.balls[2] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.balls[3] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.balls[4] = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2 - 52);
        (this.ballPoints = new Vec2[5])[0] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.ballPoints[1] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.ballPoints[2] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.ballPoints[3] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.ballPoints[4] = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2 - 52);
        this.centerPoint = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2);
        // The ids 0 to 4 given to these buttons are the same values setState switches on;
        // ballSprite and activeState share one spot, and refreshCmds never lists both of them at
        // once.
        LotteryTab.ballSprite = new MenuItem(Images.iconIdle, 0, this);
        LotteryTab.activeState = new MenuItem(Images.iconHover, 1, this);
        LotteryTab.lightSprite = new MenuItem(Images.iconFocus, 2, this);
        LotteryTab.finalState = new MenuItem(Images.iconDown, 4, this);
        LotteryTab.errorState = new MenuItem(Images.iconHover, 3, this);
        super.baseSprite = new MenuItem(Images.iconDisabled, -1, this);
        if (Game.isQtyMode) {
            super.baseSprite.image = Images.iconAlt;
        }
        // When msgCounter is positive the buttons sit beside the chat slot, with the side buttons
        // 30 px from centre in the alt layout and 42 px otherwise; with no msgCounter and qty mode
        // on, they sit at the bottom left of the screen; otherwise they are not positioned here.
        if (BaseScreen.msgCounter > 0) {
            int rowY = BaseScreen.petCounter + BaseScreen.screenYStart;
            final int slotX = BaseScreen.chatSlotIndex;
            if (BaseScreen.altLayout) {
                LotteryTab.ballSprite.draw(slotX + BaseScreen.msgCounter / 2, rowY - 10, Layout.anchor, LotteryTab.ballSprite.image);
                LotteryTab.activeState.draw(slotX + BaseScreen.msgCounter / 2, rowY - 10, Layout.anchor, LotteryTab.activeState.image);
                LotteryTab.lightSprite.draw(slotX + BaseScreen.msgCounter / 2 - 30, rowY - 10, Layout.anchor, LotteryTab.lightSprite.image);
                LotteryTab.finalState.draw(slotX + BaseScreen.msgCounter / 2 + 30, rowY - 10, Layout.anchor, LotteryTab.finalState.image);
            }
            else {
                LotteryTab.ballSprite.draw(slotX + BaseScreen.msgCounter / 2, rowY - 15, null, LotteryTab.ballSprite.image);
                LotteryTab.activeState.draw(slotX + BaseScreen.msgCounter / 2, rowY - 15, null, LotteryTab.activeState.image);
                LotteryTab.lightSprite.draw(slotX + BaseScreen.msgCounter / 2 - 42, rowY - 15, null, LotteryTab.lightSprite.image);
                LotteryTab.finalState.draw(slotX + BaseScreen.msgCounter / 2 + 42, rowY - 15, null, LotteryTab.finalState.image);
            }
        }
        else if (Game.isQtyMode) {
            LotteryTab.ballSprite.draw(MenuItem.width / 2 + 2, Game.screenHeight - MenuItem.height / 2 - 2, null, LotteryTab.ballSprite.image);
            LotteryTab.activeState.draw(MenuItem.width / 2 + 2, Game.screenHeight - MenuItem.height / 2 - 2, null, LotteryTab.activeState.image);
            LotteryTab.lightSprite.draw(MenuItem.width / 2 + 2 - 42, Game.screenHeight - MenuItem.height / 2 - 2, null, LotteryTab.lightSprite.image);
            LotteryTab.finalState.draw(MenuItem.width / 2 + 2 + 42, Game.screenHeight - MenuItem.height / 2 - 2, null, LotteryTab.finalState.image);
        }
        this.initViews();
    }
    
    /**
     * Builds the scroll cursor over the panel, rebuilds the buttons, sets the soft keys outside
     * qty mode, drops any running effects and loads the centre ornament image.
     */
    public final void initViews() {
        this.cursor = new Cursor(super.originX, super.originY, BaseScreen.screenWidth, BaseScreen.screenHeight, 0, 0, Gui.instance.font);
        refreshCmds();
        if (!Game.isQtyMode) {
            leftCommand = LotteryTab.activeState;
            ((BaseScreen) this).chatScale = super.baseSprite;
        }
        this.effectEndList.clear();
        super.ornamentImage = MathUtil2.loadImage("/interface/rebuild.img");
    }

    /**
     * Draws the grid for phase 0 or the game for phase 1; any other phase draws nothing.
     */
    public final void paint(Canvas g) {
        if (phase == 0) {
            // Reward grid layout
            try {
                GameMain.beginPaint(g);
                g.setClip(originX - BaseScreen.borderSize,
                        originY,
                        BaseScreen.screenWidth + (BaseScreen.borderSize << 1),
                        BaseScreen.screenHeight - BaseScreen.borderSize / 2 + 1);
                g.translate(-Camera.current.x, -Camera.current.y);
                for (int i = 0; i < rewardList.size(); i++) {
                    Item item;
                    // A null entry leaves its cell empty but still holds its index's place in the
                    // grid.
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
                                // Cells fill row by row. With columnCount 6, index 8 is column 2,
                                // row 1, so its centre is left + cellSize/2 + 2 * cellSize.
                                item.paint(g,
                                        originX + BaseScreen.cellSize / 2
                                        + i % columnCount * BaseScreen.cellSize,
                                        originY + BaseScreen.cellSize / 2
                                        + i / columnCount * BaseScreen.cellSize,
                                        BaseScreen.cellSize,
                                        0, 0);
                                // The overlay marks cells whose quantity is above zero and is
                                // drawn on the same cell centre as the item.
                                if (item.quantity > 0) {
                                    g.drawRegion(UiImages.slotOverlay,
                                            0, 0,
                                            BaseScreen.cellSize - 1,
                                            BaseScreen.cellSize - 1, 0,
                                            originX + BaseScreen.cellSize / 2
                                            + i % columnCount * BaseScreen.cellSize,
                                            originY + BaseScreen.cellSize / 2
                                            + i / columnCount * BaseScreen.cellSize,
                                            3);
                                }
                            } else {
                                // Until the template arrives the cell stays empty, and each frame
                                // asks for it again while it is missing.
                                Item.requestTemplate(item.id);
                            }
                        } else {
                            item.paint(g,
                                    originX + BaseScreen.cellSize / 2
                                    + i % columnCount * BaseScreen.cellSize,
                                    originY + BaseScreen.cellSize / 2
                                    + i / columnCount * BaseScreen.cellSize,
                                    BaseScreen.cellSize, 0,
                                    0);
                            if (item.quantity > 0) {
                                g.drawRegion(UiImages.slotOverlay,
                                        0, 0,
                                        BaseScreen.cellSize - 1,
                                        BaseScreen.cellSize - 1, 0,
                                        originX + BaseScreen.cellSize / 2
                                        + i % columnCount * BaseScreen.cellSize,
                                        originY + BaseScreen.cellSize / 2
                                        + i / columnCount * BaseScreen.cellSize,
                                        3);
                            }
                        }
                    }
                }
                // Grid lines: outer frame, then every other column and row
                g.setColor(BaseScreen.frameColors[1]);
                // The outer frame uses contentWidth, so the column lines only meet it when
                // contentWidth equals columnCount * cellSize.
                g.drawRect(originX,
                        originY,
                        BaseScreen.screenWidth,
                        BaseScreen.cellSize * chatItemOffset);
                // With columnCount 6 this draws three rectangles, around columns 1, 3 and 5; with
                // cellSize 20 their left edges lie 20, 60 and 100 px from originX, so their sides
                // give a line at every column border.
                for (int i = 0; i < columnCount / 2; i++) {
                    g.drawRect(originX + BaseScreen.cellSize
                            + (i * BaseScreen.cellSize << 1),
                            originY,
                            BaseScreen.cellSize,
                            BaseScreen.cellSize * chatItemOffset);
                }
                // Rows use the same trick: chatItemOffset 6 gives stripes over rows 1, 3 and 5.
                for (int i = 0; i < chatItemOffset / 2; i++) {
                    g.drawRect(originX,
                            originY + BaseScreen.cellSize
                            + (i * BaseScreen.cellSize << 1),
                            BaseScreen.screenWidth,
                            BaseScreen.cellSize);
                }
                // Two frames, one inset by a pixel, mark the selected cell, but only while the
                // grid has focus (tabActive 1).
                if (selectedIndex > -1 && BaseScreen.tabActive == 1) {
                    g.setColor(BaseScreen.frameColors[2]);
                    g.drawRect(originX + selectedIndex % columnCount * BaseScreen.cellSize + 1,
                            originY + selectedIndex / columnCount * BaseScreen.cellSize + 1,
                            BaseScreen.cellSize - 2,
                            BaseScreen.cellSize - 2);
                    g.setColor(BaseScreen.frameColors[3]);
                    g.drawRect(originX + selectedIndex % columnCount * BaseScreen.cellSize,
                            originY + selectedIndex / columnCount * BaseScreen.cellSize,
                            BaseScreen.cellSize,
                            BaseScreen.cellSize);
                }
                // Soft keys and buttons appear only with no popup, dialog or menu open, the grid
                // focused and animTick past animDelay.
                if (!GameMain.popupMenu.visible
                        && GameMain.dialog == null
                        && GameMain.menu == null
                        && BaseScreen.tabActive == 1
                        && BaseScreen.animTick > BaseScreen.animDelay) {
                    drawSoftKeys(g, false);
                    if (cmdList != null) {
                        for (int i = 0; i < cmdList.size(); i++) {
                            MenuItem button;
                            (button = (MenuItem) cmdList.elementAt(i)).paint(g, button.posX, button.posY);
                        }
                    }
                }
            } catch (Exception e) {}
        } else if (phase == 1) {
            // Lottery wheel layout
            try {
                // Clips to the panel minus a 2 px border, so the tiles, cards and effects stay
                // inside it.
                g.clipRect(originX + 2, originY + 2,
                        BaseScreen.screenWidth - 4,
                        BaseScreen.screenHeight - 4);
                if (!GameMain.simpleBackground) {
                    // Tiled background of 32 pixel tiles, the last row and column aligned to the far edges
                    for (int i = 0; i <= cols; i++) {
                        for (int j = 0; j <= rows; j++) {
                            animFrames = 12;
                            if (j == 0) {
                                animFrames = 12;
                            }
                            if (i == cols) {
                                if (j == rows) {
                                    g.drawImage(BaseScreen.tileImages[animFrames],
                                            originX + 4 + (BaseScreen.screenWidth - 8) - 32,
                                            originY + 4 + BaseScreen.screenHeight - 8 - 32, 0);
                                } else {
                                    g.drawImage(BaseScreen.tileImages[animFrames],
                                            originX + 4 + (BaseScreen.screenWidth - 8) - 32,
                                            originY + 4 + (j << 5), 0);
                                }
                            } else if (j == rows) {
                                g.drawImage(BaseScreen.tileImages[animFrames],
                                        originX + 4 + (i << 5),
                                        originY + 4 + BaseScreen.screenHeight - 8 - 32, 0);
                            } else {
                                g.drawImage(BaseScreen.tileImages[animFrames],
                                        originX + 4 + (i << 5), originY + 4 + (j << 5), 0);
                            }
                        }
                    }
                } else {
                    // Simple background mode replaces the tiles with one panel at the same 4 px
                    // inset.
                    BaseScreen.drawPanel(g,
                            originX + 4,
                            originY + 4,
                            BaseScreen.screenWidth - 8,
                            BaseScreen.screenHeight - 8, 4);
                }
                // Centre ornament: left half as is, right half mirrored
                g.drawImage(ornamentImage,
                        originX + BaseScreen.screenWidth / 2 - 54,
                        originY + BaseScreen.screenHeight / 2 - 52, 0);
                g.drawRegion(ornamentImage, 0, 0, 54,
                        105, 2,
                        originX + BaseScreen.screenWidth / 2,
                        originY + BaseScreen.screenHeight / 2 - 52, 0);
                // The reward fetched here is drawn both as the centre card and in the effectMode
                // slot, so selectedIndex has to index rewardList in phase 1.
                Item selected = (Item) rewardList.elementAt(selectedIndex);
                // debugMode is static, so hiding the centre card affects every instance.
                if (!debugMode && selected != null) {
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
                // value draws at cardPositions, and the isActive slot shows the selected item.
                for (int i = 0; i < ballPoints.length; i++) {
                    if (hiddenIndex == -1) {
                        g.drawImage(UiImages.slotFrame,
                                (int) ballPoints[i].x,
                                (int) ballPoints[i].y,
                                3);
                    } else if (enabled) {
                        if (effectMode == i) {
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
                    } else if (effectMode == i) {
                        g.drawImage(UiImages.selectedFrame,
                                (int) cardPositions[i].x,
                                (int) cardPositions[i].y,
                                3);
                        selected.paint(g,
                                (int) cardPositions[i].x,
                                (int) cardPositions[i].y,
                                20, 0, 0);
                    } else {
                        // Without enabled the hidden slot is skipped entirely. The continue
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
                    // always over cursorIndex.
                    if (!GameMain.hideHints
                            && active
                            && cursorIndex > -1) {
                        // The arrow image is a strip of 10 frames; its size is measured once
                        if (Icons.arrowWidth == 0) {
                            Icons.arrowWidth = ImageUtil.getWidth(Icons.arrowImage.image);
                            Icons.arrowFrameHeight = ImageUtil.getHeight(Icons.arrowImage.image)
                                    / 10;
                        }
                        // The arrow bobs: with frameCount 7, 7 % 5 = 2, so it sits 12 px above the
                        // slot centre, and the offset cycles through 10 to 14.
                        g.drawRegion(Icons.arrowImage,
                                0, 0, Icons.arrowWidth,
                                Icons.arrowFrameHeight, 0,
                                (int) cardPositions[cursorIndex].x,
                                (int) cardPositions[cursorIndex].y
                                - GameMain.frameCount % 5 - 10,
                                3);
                    }
                }
                // Effects are drawn after the slots so they appear on top.
                for (int i = 0; i < effectEndList.size(); i++) {
                    Sprite effect;
                    (effect = (Sprite) effectEndList.elementAt(i))
                            .paint(g);
                }
                // Unlike phase 0, no soft keys are drawn, and the buttons also show while
                // overlayCount is positive.
                if (!GameMain.popupMenu.visible
                        && GameMain.dialog == null
                        && GameMain.menu == null
                        && (BaseScreen.tabActive == 1
                        || BaseScreen.overlayCount > 0)
                        && cmdList != null) {
                    for (int i = 0; i < cmdList.size(); i++) {
                        MenuItem button;
                        (button = (MenuItem) cmdList.elementAt(i))
                                .paint(g, button.posX,
                                button.posY);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances one frame. In phase 0 it loads detail data for the selected reward; in phase 1 it
     * runs the effects, the pick, the centre card flight and the shuffle, in that order.
     */
    public final void update() {
        // Any exception prints its trace and ends this frame's update at that point.
        try {
            if (phase == 0) {
                // Detail loading runs only while autoPathEnabled is 1; otherwise reviveCount is
                // reset, so the delay below starts over when loading is turned back on.
                if (autoPathEnabled == 1) {
                    if (cmdList != null) {
                        cmdList.refreshCmds();
                    }
                    if (GameMain.cursorMode) {
                        cursor.refreshCmds();
                    } else {
                        CursorImage.myCursorImage.reset();
                    }
                    CommandList rewards2 = rewardList;
                    // An empty reward list turns loading off until something sets autoPathEnabled
                    // again.
                    if (rewards2.size() == 0) {
                        autoPathEnabled = 0;
                        return;
                    }
                    // r3 keeps selectedIndex from before the block below, which may change it.
                    int r3 = selectedIndex;
                    LotteryTab other = this;

                    // reviveCount works as a delay. It climbs by one per frame up to hoveredIndex
                    // + 2, and the block runs on the frame it equals hoveredIndex: with
                    // hoveredIndex 5 that is the fifth frame after a reset, and the counter then
                    // rests at 7. Setting it back to 0 arms it again.
                    if (reviveCount < hoveredIndex + 2 && ++reviveCount == hoveredIndex) {
                        // Cleared here so that, if nothing below sets shownItemIds, the block
                        // after this one fetches or shows the items for r3.
                        other.shownItemIds = null;
                        other.selectedEntry = null;
                        other.shownExtraIds = null;
                        if (other.selectedIndex < rewards2.size() && other.selectedIndex >= 0) {
                            AppConfig rewardData = (AppConfig) rewards2.get(other.selectedIndex);
                            // When removeTeamData returns true the counter restarts and nothing
                            // else is set from this entry.
                            if (rewardData.removeTeamData()) {
                                reviveCount = 0;
                            } else {
                                if (rewardData.status == 9) {
                                    ChatMenuScreen.selectedEntry = (AnimatedSprite) rewardData;
                                    other.moveRunning = true;
                                } else {
                                    other.moveRunning = false;
                                }
                                other.movePointIndex = rewardData.extraD;
                                other.movePointCount = rewardData.extraE;
                                if (rewardData.status == 3 || ((BaseScreen) other).menuAlphaPct == 8) {
                                    other.shownExtraIds = rewardData.extraIds;
                                    other.shownExtraData = rewardData.extraData;
                                }
                                other.popupCursor = null;
                                // A positive msgCounter selects the popup layout. rows counts one
                                // header line plus the item ids and extra ids, so 3 items and 2
                                // extras give 6 rows; at rowStep 12 that is 72 px, and with
                                // chatMaxCount 60 the cursor gets 12 px of scroll.
                                if (msgCounter > 0) {
                                    int rows = 1;
                                    other.shownItemIds = rewardData.itemIds;
                                    other.shownEntryData = rewardData.entryData;
                                    if (rewardData.itemIds != null) rows = 1 + other.shownItemIds.length;
                                    if (rewardData.extraIds != null) rows += rewardData.extraIds.length;
                                    if (rows * GameMain.rowStep > chatMaxCount) {
                                        other.popupCursor = new Cursor(baseX, petCounter, msgCounter, chatMaxCount, 0, 0, rows * GameMain.rowStep - chatMaxCount);
                                    } else if (GameMain.cursorMode) {
                                        other.popupCursor = new Cursor(baseX, petCounter, msgCounter, chatMaxCount, 0, 0, 0);
                                    }
                                } else {
                                    other.itemSpacing = rewardData.itemId;
                                    other.buildRewardRows(rewardData);
                                    // The panel x follows the selected column: for columns 0 and 1
                                    // the panel starts at the cell centre, for columns 2 to 4 it
                                    // is centred on it by shifting half of itemSpacing, and for
                                    // column 5 it ends there. With chatOffset 20, itemSpacing 60
                                    // and column 3, x is chatWidth + 10 + 60 - 30.
                                    if (other.selectedIndex % other.columnCount < 2) {
                                        other.itemX = ((BaseScreen) other).chatWidth + chatOffset / 2 + other.selectedIndex % other.columnCount * chatOffset;
                                    } else if (other.selectedIndex % other.columnCount < 5) {
                                        other.itemX = ((BaseScreen) other).chatWidth + chatOffset / 2 + other.selectedIndex % other.columnCount * chatOffset - other.itemSpacing / 2;
                                    } else {
                                        other.itemX = ((BaseScreen) other).chatWidth + chatOffset / 2 + other.selectedIndex % other.columnCount * chatOffset - other.itemSpacing;
                                    }
                                }
                            }
                        } else {
                            // An index past the end is pulled back to the last entry; a negative
                            // index is left as it is.
                            if (other.selectedIndex > rewards2.size() - 1) {
                                other.selectedIndex = rewards2.size() - 1;
                            }
                            reviveCount = 0;
                        }
                    }

                    AppConfig current;
                    // Entries with status 5 never load details here.
                    if (other.shownItemIds == null && r3 >= 0 && r3 < rewards2.size()
                            && (current = (AppConfig) rewards2.get(r3)).status != 5) {
                        // With no item ids yet, frameCount counts frames, and a request goes out
                        // when it reaches 3, 103, 203 and so on, but only while menuAlphaPct is 0;
                        // both paths return, so buildRewardRows waits until ids exist.
                        if (current.itemIds == null) {
                            if (current.frameCount % 100 == 3) {
                                if (((BaseScreen) other).menuAlphaPct == 0) {
                                    ChatConnection.getScreen().sendRequest((byte) 0, (byte) current.entryId);
                                }
                                current.frameCount++;
                                return;
                            }
                            current.frameCount++;
                            return;
                        }
                        other.shownItemIds = current.itemIds;
                        other.shownEntryData = current.entryData;
                        other.buildRewardRows(current);
                    }
                    return;
                }
                reviveCount = 0;
                return;
            }

            if (phase == 1) {
                // Each effect moves one step, and one whose visible flag is set after the move is
                // removed from the list.
                for (int i = 0; i < effectEndList.size(); i++) {
                    Sprite effectEntry;
                    (effectEntry = (Sprite) effectEndList.get(i)).move();
                    if (effectEntry.visible) {
                        effectEndList.remove(effectEntry);
                    }
                }
                // A pending pick runs once: it plays effect 34 at the slot, sends command 2 with
                // the slot index, hides that slot and ends the choosing stage.
                if (hitIndex > -1) {
                    EffectEvent effect = new EffectEvent(34, (int) cardPositions[hitIndex].x,
                            (int) cardPositions[hitIndex].y);
                    effectEndList.add(effect);
                    ChatConnection.getScreen().sendCommand((byte) 2, (byte) hitIndex);
                    hiddenIndex = hitIndex;
                    hitIndex = -1;
                    active = false;
                    effectsEnded = true;
                    onCardPicked();
                }
                if (!debugMode) {
                    // The centre card moves along the unit direction toward its target ball;
                    // fadeAlpha rises by 0.5 before each step, so the steps are 1.5, 2, 2.5 px and
                    // so on.
                    Vec2 dir = Vec2.fromPoints(centerPoint, balls[effectMode]);
                    dir.normalize();
                    fadeAlpha += 0.5F;

                    centerPoint.add(dir.x * fadeAlpha, dir.y * fadeAlpha);

                    // effectMode becomes -1 here, so debugMode must not be cleared again without
                    // first setting effectMode to a valid ball, or balls[-1] would be read.
                    if (isWithinRange(centerPoint, balls[effectMode])) {
                        effectMode = -1;
                        debugMode = true;
                    }
                }
                // After 30 completed rounds the shuffle stops, and with it the movement code
                // below.
                if (tickCount >= 30) {
                    animating = false;
                }

                if (animating) {
                    GameMain.cursorHidden = false;

                    // With isActive true, this frame only chooses the next swap and its
                    // directions; nothing moves.
                    if (isActive) {
                        int hasPair = 0;

                        // Up to round 16 only one pair swaps; from round 17 a second pair joins
                        // whenever randomInt returns a non-zero value.
                        if (tickCount > 16) {
                            hasPair = MathUtil.randomInt(0, 2);
                        }
                        int pickTarget = hasPair == 0 ? 2 : 4;

                        // 중복 없이 섞을 슬롯을 고른다
                        int pickCount = 0;
                        while (pickCount < pickTarget) {
                            int duplicate = 0;
                            // The duplicate check scans all four entries, which hold -1 since the
                            // last reset, so no ball appears twice in one round.
                            int ballIndex = MathUtil.randomInt(0, 5);
                            for (int j = 0; j < shuffledSlotOrder.length; j++) {
                                if (ballIndex == shuffledSlotOrder[j]) {
                                    duplicate = 1;
                                }
                            }
                            if (duplicate == 0) {
                                shuffledSlotOrder[pickCount] = ballIndex;
                                pickCount++;
                            }
                        }
                        // The two balls of a pair get opposite directions along the line between
                        // them, so they cross paths.
                        firstSwapPoint = Vec2.fromPoints(ballPoints[shuffledSlotOrder[0]],
                                ballPoints[shuffledSlotOrder[1]]);
                        rewardEffect = Vec2.fromPoints(ballPoints[shuffledSlotOrder[1]],
                                ballPoints[shuffledSlotOrder[0]]);

                        firstSwapPoint.normalize();
                        rewardEffect.normalize();

                        if (shuffledSlotOrder[2] > -1 && shuffledSlotOrder[3] > -1) {
                            hideEffect = Vec2.fromPoints(
                                    ballPoints[shuffledSlotOrder[2]],
                                    ballPoints[shuffledSlotOrder[3]]
                            );

                            fourthSwapPoint = Vec2.fromPoints(
                                    ballPoints[shuffledSlotOrder[3]],
                                    ballPoints[shuffledSlotOrder[2]]
                            );
                            hideEffect.normalize();
                            fourthSwapPoint.normalize();
                        }
                        isActive = false;
                        // Later rounds start faster: round 5 starts at 5 px per frame, and rounds
                        // from 16 on start at the full 16.
                        easeProgress = tickCount < 16 ? tickCount : 16;
                        return;
                    } else {
                        if (easeProgress < 16) {
                            easeProgress += easeStep;
                        }
                        ballPoints[shuffledSlotOrder[0]].add(firstSwapPoint.x * easeProgress, firstSwapPoint.y * easeProgress);
                        ballPoints[shuffledSlotOrder[1]].add(rewardEffect.x * easeProgress, rewardEffect.y * easeProgress);

                        if (shuffledSlotOrder[2] > -1 && shuffledSlotOrder[3] > -1) {
                            ballPoints[shuffledSlotOrder[2]].add(hideEffect.x * easeProgress, hideEffect.y * easeProgress);
                            ballPoints[shuffledSlotOrder[3]].add(fourthSwapPoint.x * easeProgress, fourthSwapPoint.y * easeProgress);
                        }

                        // The swap ends when the first ball of the first pair comes within 20 px
                        // of its partner's rest spot; the second pair snaps at the same moment.
                        if (isWithinRange(ballPoints[shuffledSlotOrder[0]], balls[shuffledSlotOrder[1]])) {
                            // ballPoints are written from balls first and balls are then read back
                            // from them, so the two rest spots trade places without a temporary;
                            // reordering these lines would copy one spot over both.
                            ballPoints[shuffledSlotOrder[0]].set(balls[shuffledSlotOrder[1]]);
                            ballPoints[shuffledSlotOrder[1]].set(balls[shuffledSlotOrder[0]]);
                            balls[shuffledSlotOrder[0]].set(ballPoints[shuffledSlotOrder[0]]);
                            balls[shuffledSlotOrder[1]].set(ballPoints[shuffledSlotOrder[1]]);

                            if (shuffledSlotOrder[2] > -1 && shuffledSlotOrder[3] > -1) {
                                ballPoints[shuffledSlotOrder[2]].set(balls[shuffledSlotOrder[3]]);
                                ballPoints[shuffledSlotOrder[3]].set(balls[shuffledSlotOrder[2]]);
                                balls[shuffledSlotOrder[2]].set(ballPoints[shuffledSlotOrder[2]]);
                                balls[shuffledSlotOrder[3]].set(ballPoints[shuffledSlotOrder[3]]);
                            }
                            // The round that ends with tickCount 29, the thirtieth, opens picking
                            // with the arrow on slot 0.
                            if (tickCount == 29) {
                                active = true;
                                cursorIndex = 0;
                                if (!GameMain.cursorMode) {
                                    centerCommand = errorState;
                                }
                            }
                            isActive = true;
                            tickCount++;

                            // Clearing the order lets the next round's duplicate check start
                            // empty, and it leaves the second pair unused unless it is chosen
                            // again.
                            for (int i = 0; i < shuffledSlotOrder.length; i++) {
                                shuffledSlotOrder[i] = -1;
                            }
                            return;
                        }
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

   /**
    * Positions a list panel of reward and bonus names for the entry at rewardIndex, below its row
    * when the row is above listHeight1 and above it otherwise, and adds a scroll cursor when the
    * list is taller than viewHeight.
    */
   private void initList(AppConfig objData) {
      int listHeight = 0;
      if(GameScreen.sharedImage.size > 0) {
         listHeight = GameScreen.sharedImage.size / lineHeight;
      }

      int listHeight1 = listHeight + 0;
      // itemCount is one line plus one per name; with 3 reward names and no bonus names it is 4,
      // and the content height is (4 + 1) * stepSize.
      int itemCount = 1;
      this.string = objData.rewardNames;
      this.rollPending = objData.pendingRoll;
      if(objData.rewardNames != null) {
         itemCount += this.string.length;
      }

      if(objData.bonusNames != null) {
         itemCount += objData.bonusNames.length;
      }

      // The row is rewardIndex / columnCount, so index 13 with columnCount 6 is row 2. Rows before
      // listHeight1 open the panel below the selected row, shifted up if its bottom would pass
      // screenHeight - (bottomMargin - 5).
      if(this.rewardIndex / this.columnCount < listHeight1) {
         int relativeScroll = this.rewardIndex / this.columnCount + 1;
         this.chatHeight = this.chatMaxLength + relativeScroll * lineHeight + 2;
         int remainingHeight = this.chatHeight - GameScreen.sharedImage.size;
         int contentHeight = (itemCount + 1) * GameMain.stepSize;
         if(remainingHeight + contentHeight > GameMain.screenHeight - (GameMain.bottomMargin - 5)) {
            this.chatHeight = GameMain.screenHeight - (GameMain.bottomMargin - 5) - ((itemCount + 1) * GameMain.stepSize - GameScreen.sharedImage.size);
         }
      } else {
         // Above the row, the panel top is pulled up by the list height and a further 7 px, but it
         // never comes closer than 6 px to sharedImage.size.
         this.chatHeight = this.chatMaxLength + this.rewardIndex / this.columnCount * lineHeight - 7 - itemCount * GameMain.stepSize - GameScreen.sharedImage.size;
         if(this.chatHeight - GameScreen.sharedImage.size < 6) {
            this.chatHeight = 6 + GameScreen.sharedImage.size;
         }
      }

      // content taller than the view gets a scroll cursor
      if((itemCount + 1) * GameMain.stepSize > viewHeight) {
         this.cmdListEntry = new Cursor(this.listX, this.chatHeight, this.panelWidth, viewHeight, 0, 0, (itemCount + 1) * GameMain.stepSize - viewHeight);
      }

   }

   /**
    * Drops grid focus before the base class shows the screen.
    */
   public final void onShow() {
      tabActive = 0;
      super.onShow();
   }

   /**
    * True when the two points are less than 20 px apart; dx 12 and dy 16 give exactly 20, which is
    * not in range.
    */
   private static boolean isWithinRange(Vec2 from, Vec2 to) {
      Vec2 end = to;
      Vec2 start = from;
      float dx = end.x - start.x;
      float dy = end.y - start.y;
      float distance;
      if((distance = MathUtil.sqrt(dx * dx + dy * dy)) < 20.0F) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Handles released keys while the screen has focus (tabActive 1): in the game they move the
    * arrow, and on the grid they scroll the detail cursor or move rewardIndex. handleInput runs in
    * every case.
    */
   public final void onUpdate() {
      CommandList rewardList = this.rewardList;
      if(tabActive == 1) {
         int previousIndex = this.rewardIndex;
         boolean moved = false;
         if(phase == 1) {
            if(this.active) {
               // Left and right cycle through the five balls, 0 to 4, wrapping at both ends.
               if(GameMain.keyReleased[4]) {
                  this.cursorIndex--;
                  if(this.cursorIndex < 0) {
                     this.cursorIndex = 4;
                  }

                  // Clearing the key consumes the release, so later handling in the same frame
                  // does not act on it again.
                  GameMain.clearKey(4);
               } else if(GameMain.keyReleased[6]) {
                  this.cursorIndex++;
                  if(this.cursorIndex > 4) {
                     this.cursorIndex = 0;
                  }

                  GameMain.clearKey(6);
               }
            }
         } else {
            // With a scroll cursor present, up and down move it by stepSize; a press at 0 or below
            // pins it to 0, and one at maxProgress or above pins it to maxProgress.
            if(this.cmdListEntry != null) {
               if(GameMain.keyReleased[2]) {
                  if(this.cmdListEntry.progress > 0) {
                     this.cmdListEntry.progress -= GameMain.stepSize;
                  } else {
                     this.cmdListEntry.progress = 0;
                  }

                  GameMain.clearKey(2);
               } else if(GameMain.keyReleased[8]) {
                  if(this.cmdListEntry.progress < this.cmdListEntry.maxProgress) {
                     this.cmdListEntry.progress += GameMain.stepSize;
                  } else {
                     this.cmdListEntry.progress = this.cmdListEntry.maxProgress;
                  }

                  GameMain.clearKey(8);
               }
            } else if(GameMain.keyReleased[2]) {
               this.rewardIndex -= this.columnCount;
               GameMain.clearKey(2);
               moved = true;
            } else if(GameMain.keyReleased[8]) {
               this.rewardIndex += this.columnCount;
               GameMain.clearKey(8);
               moved = true;
            }

            // Left on column 0 hands focus away instead of moving; right has no edge check here
            // and relies on the clamp below.
            if(GameMain.keyReleased[4]) {
               if(this.rewardIndex % this.columnCount == 0) {
                  tabActive = 0;
               } else {
                  this.rewardIndex--;
               }

               GameMain.clearKey(4);
               moved = true;
            } else if(GameMain.keyReleased[6]) {
               this.rewardIndex++;
               GameMain.clearKey(6);
               moved = true;
            }

            // Any move drops the scroll cursor.
            if(moved) {
               this.cmdListEntry = null;
               // keep the selection inside the reward list
               this.rewardIndex = NumberUtil.clamp(this.rewardIndex, rewardList.size() - 1, false);
               TabScreen.frameTimer = 10;
            }

            // A real change calls removeRange with (row - 1) * lineHeight, so row 3 with
            // lineHeight 20 gives 40, and restarts selectionTick.
            if(previousIndex != this.rewardIndex) {
               GameScreen.sharedImage.removeRange(0, (this.rewardIndex / this.columnCount - 1) * lineHeight);
               selectionTick = 0;
            }
         }
      }

      super.handleInput();
   }
	
	   /**
	    * Handles pointer input: in the game a tap on a slot picks it, and on the grid a tap
	    * selects a cell or scrolls. The buttons are then ticked and the base class runs.
	    */
	   public final void onRender()
	    {
	        int xx;
	        int yy;
			if(phase == 1) {                 
	            xx =MathUtil.getWidth(UiImages.slotFrame);
	            yy =MathUtil.getHeight(UiImages.slotFrame);     
	            if(active) {
	                for(int i = 0 ; i < this.balls.length ; i ++) {
	                    // The hit box is the slot frame image's size, centred on the fixed slot
	                    // position.
	                    if(GameMain.isPointerPressedIn(
		                		(int)this.cardPositions[i].x - xx / 2                   
	                            , (int)this.cardPositions[i].y - yy / 2
	                            , xx
	                            , yy)) {
	                        // the tapped ball picked as fire picks the cursor's (state 3: its commands after the pick)
	                        this.cursorIndex = i;
	                        // setState(3) copies cursorIndex into hitIndex; the pick itself
	                        // happens on the next update.
	                        setState(3, 0);
	                        GameMain.hasUsedMirrorItemFlag = false;                  
		                    break;
	                    }
	                }
	            }
	        }else if(phase == 0) {
	            boolean handled = false;    
	            if (cmdListEntry != null) {
					if(GameMain.isClickInRect(
	                		cmdListEntry.x                                    
	                        ,cmdListEntry.y                        
	                        ,cmdListEntry.width
	                        ,cmdListEntry.height
	                        )) {
						cmdListEntry.press();
	                    handled = true;
	                }
	            }
	            // In qty mode the panel cursor drives the grid's vertical scroll, unless the tap
	            // already went to the detail cursor.
	            if(GameMain.isQtyMode && !handled) {
					this.cursor.update();
	            	GameScreen.sharedImage.
	            		scrollY = this.cursor.
	                        position;
	            }
	            if(GameMain.isPointerPressedIn(
							super.isActive,
							this.panelY, 
							this.columnCount * BaseScreen.cellSize
							, BaseScreen.screenHeight
							 - BaseScreen.bottomBarHeight / 2
			)) {
	                // With cellSize 20, a tap 45 px right of the grid edge and 30 px below panelY
	                // at scroll 40 gives column 2 and row (30 + 40) / 20 = 3, so idx is 2 + 3 * 6
	                // = 20.
	                if(!handled) {
	                    // grid cell under the pointer: column + row * columns
	                    int idx =  ((GameMain.currentPos - super.isActive) / BaseScreen.cellSize + 
	                    		(GameMain.pointerY - this.panelY + 
	                    		GameScreen.sharedImage.scrollY) / BaseScreen.cellSize   * this.columnCount) ;
	                    // A tap outside the list clears the selection; a tap inside selects that
	                    // entry and gives the grid focus.
	                    if(idx >= 0 && idx < this.rewardList.size()) {
	                        GameMain.hasUsedMirrorItemFlag = false;                  
		                    BaseScreen.touchTimer = 0; 
	                        this.selectedIndex = idx;
	                        if(BaseScreen.tabActive != 1) {
	                            BaseScreen.tabActive = 1;
	                        }
	                    } else {
	                        BaseScreen.touchTimer = 0;   
							selectedIndex = -1;
	                    }
	                }   
	            }
	        }            
			// Buttons tick only when no chat item array, pet or pending dialog is up and the
			// screen has focus or inputModeTimer is positive.
			if(cmdList != null) {
				if(	  !GameMain.chatItemArray.visible
	    			&&GameMain.activePet == null 
	    			&&GameMain.pendingDialog == null) {                    
	                    if(BaseScreen.tabActive == 1 
	                    		|| BaseScreen.inputModeTimer > 0) {
	                    MenuItem vp;
	                    for(int i = 0 ; i < cmdList.size() ; i ++){
	                        vp = (MenuItem)cmdList.elementAt(i);
							vp.tick(); 
	                    }
	                }
	            }
	        }
	        super.onRender();
	
	    }
	
	public final void setBounds(int x, int y){
    	super.setBounds(x, y);
	}

    /**
     * Applies a command by number and then always passes it to the base class, except for case 0
     * while a shuffle is running or picking is open, which returns early.
     */
    public final void setState(int state, int value) {
        switch(state) {
            // After a pick it calls isQtyMode on GameMain.isKeyGroupActive; before one it resets
            // the screen with onReset.
            case -1:
                if (effectsEnded) {
                    GameMain.isKeyGroupActive.isQtyMode();
                    break;
                }

                this.onReset();
                break;
            // Starts the 30-round shuffle from round 0 at speed 0 and clears the soft keys outside
            // qty mode; refreshCmds then lists nothing, because animating is now set.
            case 0:
                if (!animating && !this.active) {
                    animating = true;
                    this.tickCount = 0;
                    this.easeProgress = 0.0F;
                    if (!GameMain.isQtyMode) {
                        this.leftCommand = null;
                        this.centerCommand = null;
                        this.rightCommand = null;
                    }

                    refreshCmds();
                    break;
                }

                return;
            // Sends state 1 with the selected reward, but only before a pick.
            case 1:
                if (!effectsEnded) {
                    ChatConnection.getX().setState((byte)1, (byte)this.selectedIndex);
                    if (!GameMain.isQtyMode) {
                        this.leftCommand = ballSprite;
                        this.centerCommand = null;
                        this.rightCommand = null;
                    }
                }

                break;
            case 2:
                ChatConnection.getX().setState((byte)0, (byte)0);
                break;
            case 3:
                this.hitIndex = this.cursorIndex;
                if (!GameMain.isQtyMode) {
                    this.leftCommand = finalState;
                    this.rightCommand = lightSprite;
                    highlightItem.style = ChatConstants.highlightStyle;
                    this.centerCommand = highlightItem;
                }

                break;
            case 4:
                // Sends the selection as case 1 does, but unconditionally, then resets every round
                // field and recentres the card; phase, debugMode and the ball positions are left
                // as they are.
                ChatConnection.getX().setState((byte)1, (byte)this.selectedIndex);
                if (!GameMain.isQtyMode) {
                    this.leftCommand = ballSprite;
                    this.centerCommand = null;
                    this.rightCommand = null;
                }

                effectsEnded = false;
                animating = false;
                this.active = false;
                this.isActive = true;
                enabled = false;
                this.tickCount = 0;
                this.hitIndex = -1;
                this.cursorIndex = -1;
                this.hiddenIndex = -1;
                effectMode = -1;
                this.fadeAlpha = 1.0F;
                this.centerPoint = new Vec2(super.originX + BaseScreen.screenWidth / 2, originY + BaseScreen.screenHeight / 2);
                break;
            default:
                break;
        }
        super.setState(state, value);
    }

    /**
     * Both clears methods reset the same static state: flags off, phase 0, effectMode 0, and the
     * buttons and cmdList dropped. A new constructor remakes the buttons, but cmdList only comes
     * back through _cinitclone.
     */
    public static void _clears() {
        effectsEnded = false;
        animating = false;
        debugMode = false;
        ballSprite = null;
        activeState = null;
        lightSprite = null;
        finalState = null;
        errorState = null;
        cmdList = null;
        phase = 0;
        effectMode = 0;
        enabled = false;
    }

    public static void clears() {
        effectsEnded = false;
        animating = false;
        debugMode = false;
        ballSprite = null;
        activeState = null;
        lightSprite = null;
        finalState = null;
        errorState = null;
        cmdList = null;
        phase = 0;
        effectMode = 0;
        enabled = false;
    }
}
