/*
 * A two-stage lottery screen. In stage 0 the player moves a cursor over a grid of reward entries
 * by key or tap, and the entry under the cursor gets a detail layout. setRewardEnabled switches to
 * stage 1. There a reward flies into one of five balls; handleCommand case 0 starts a shuffle of
 * 30 swap rounds, after which a ball can be chosen by key or tap. A choice only sets hitIndex, and
 * updateLottery turns it into the pick request on its next tick. The static flags (stage,
 * confirmCommand, closeCommand, rewardLanded, kind, targetSlot) are shared by every instance and
 * decide which commands refreshCommands puts in cmdList.
 */
package app.chat3;

public final class LotteryTab extends BoardState {

    /**
     * Ball currently chosen with the left/right keys in stage 1, cycling 0 to 4; -1 while choosing
     * is not enabled.
     */
    private int selectedIndex;
    private int scrollOffset;
    private int itemCount = 12;
    private int visibleColumns = 6;
    private int visibleRows = 6;
    private int rowOffset = 0;
    private int spinFrame;
    private int spinTarget;
    private int effFrame;
    private int effDelay;
    /**
     * Set once a ball has been picked; blocks case 1 in handleCommand and makes refreshCommands
     * offer the two after-pick commands.
     */
    private static boolean confirmCommand;
    /**
     * True while the shuffle runs: set by handleCommand case 0 and cleared by updateLottery once
     * tickCount reaches 30.
     */
    private static boolean closeCommand;
    private boolean spinning;
    private boolean rewardShown;
    public static boolean needsRefresh;
    /**
     * Resting position of each of the five balls; a swap round ends by exchanging two or four of
     * these, and the flying reward homes in on effItems[targetSlot].
     */
    private Vector2[] effItems;
    /**
     * Drawn position of each ball before a pick; these are the points the shuffle moves each tick.
     */
    private Vector2[] borderPoints;
    /**
     * Fixed ball positions that are never moved; they are used for hit tests, the pick effect and
     * all ball drawing after a pick.
     */
    private Vector2[] cells;
    /**
     * Current position of the reward flying toward its ball; it starts at the panel centre.
     */
    private Vector2 bonusPoint;
    private static MenuItem effectSprite;
    private static MenuItem animator;
    private static MenuItem overlayPanel;
    private static MenuItem backPanel;
    private static MenuItem fadePanel;
    /**
     * Commands drawn and activated each frame; it is rebuilt by refreshCommands and is null after
     * clears until _cinitclone runs again.
     */
    private static ItemList cmdList;
    /**
     * Running effects that updateLottery updates each tick and drops once finished.
     */
    private ItemList effEndVec = new ItemList("TabLottery vecEffEnd");
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");
    /**
     * Slots swapped in the current round; entries 2 and 3 stay -1 in a two-card round, so every
     * pair-two step is skipped.
     */
    private int[] pickedSlots = new int[]{-1, -1, -1, -1};
    private Vector2 effItem;
    private Vector2 pickedB;
    private Vector2 cmdItem;
    private Vector2 endItem;
    private float easeProgress;
    private float alpha;
    private float endAlpha;
    /**
     * 0 for the reward grid and 1 for the ball spin; static, so every instance sees the same
     * stage.
     */
    private static byte stage;
    private static byte kind;
    /**
     * Ball the reward flies into; set by setRewardEnabled and reset to -1 on landing.
     */
    private static byte targetSlot;
    private int rewardCount;
    private RewardInfo rewardInfo;
    public static boolean isOpen;

    private int cmdIndex;
    private int effIndex;

    private int frameIndex = 12;
    /**
     * Number of shuffle rounds completed; round 29 ending enables choosing, and reaching 30 stops
     * the shuffle.
     */
    private int tickCount;
    /**
     * A pick waiting to be processed; updateState or handleCommand case 3 sets it and
     * updateLottery consumes it.
     */
    private int hitIndex;
    private boolean animated;
    /**
     * True between rounds: the next shuffle tick picks new slots instead of moving balls.
     */
    private boolean active;
    public static boolean rewardLanded;
    private int lastSlot;
    private ChatLayout2 background;

    public static boolean debugMode;
	private int columns = 6;
	private int rows = 6;
	/**
	 * Index into rewardList of the highlighted grid cell, or -1 when a tap lands outside the
	 * entries.
	 */
	private int cursor;
   private Vector2 swapDirA;
   private Vector2 swapDirB;
   private Vector2 swapDirC;
   private Vector2 swapDirD;
   /**
    * Distance per tick a swapping ball moves; it starts at min(tickCount, 16) and grows by
    * shuffleAccel up to 16.
    */
   private float shuffleSpeed;
   private float shuffleAccel;
   /**
    * Per-tick step of the flying reward; it grows by 0.5 each tick, so after n ticks it has moved
    * 0.25·n·(n+1) pixels, e.g. 18 after 8 ticks.
    */
   private float moveSpeed;

	/**
	 * 每行的单元格数，默认6个
	 */
	private int rowHeight = 6;


    static {
        // Runs once per class load and creates cmdList before any instance exists.
        Static.regClass(72);
        cinitclone();
    }


    /**
     * Only allocates the shared command list; clears nulls it again.
     */
    public static void _cinitclone() {
        cmdList = new ItemList("TabLottery vecListCmd");
    }


    /**
     * Registers, then allocates cmdList through _cinitclone.
     */
    public static void cinitclone() {
        Static.regClass(25);
        _cinitclone();
    }


    // The spin's answer: the balls' stage, the reward flying into ball stateArg.
    public static void setRewardEnabled(byte stateArg) {
        // stateArg is used as an index into effItems on every stage-1 tick until the reward lands,
        // so it must lie within 0 to 4.
        stage = 1;
        targetSlot = stateArg;
        rewardLanded = false;
        // Rebuilds cmdList at once so the stage-0 command is replaced.
        refreshCommands();
    }


    /**
     * Sets which ball is drawn outlined with the reward entry once a pick exists.
     */
    public static void setRewardMode(byte idArg) {
        kind = idArg;
    }


    /**
     * Commands are only kept in cmdList when ListPointManager.showListPoint is set; otherwise the
     * list is left untouched. During a shuffle the cleared list stays empty.
     */
    private static void refreshCommands() {
        if (ListPointManager.showListPoint) {
            cmdList.clear();
            // Branch order sets priority: stage 0 wins even when confirmCommand is set, and
            // confirmCommand wins over closeCommand.
            if (stage == 0) {
                cmdList.add(animator);
            } else if (confirmCommand) {
                cmdList.add(overlayPanel);
                cmdList.add(backPanel);
            } else if (closeCommand) {
                return;
            } else {
                cmdList.add(effectSprite);
            }
        }
    }


    /**
     * Resets the shared static flags, since a previous instance may have left them set. It then
     * lays out the grid origin, the five ball positions and the command buttons, and calls
     * initLayout.
     */
    public LotteryTab(String title, ItemList effItems, byte stage) {
        this.title = title;
        confirmCommand = false;
        closeCommand = false;
        animated = false;
        rewardLanded = false;
        active = true;
        debugMode = false;

        this.tickCount = 0;
        easeProgress = 0;
        shuffleAccel = 1.0F;
        alpha = 1.0F;
        endAlpha = 1.0F;

        this.hitIndex = -1;
        this.selectedIndex = -1;
        this.lastSlot = -1;
        // kind is static, so this clears the outlined ball for every instance.
        this.kind = -1;

        this.rewardList = effItems;
        // The constructor's stage argument is not read; the screen opens on the grid.
        this.stage = 0;

        stateCode = 0;
        // The grid starts three rowHeight units (18 pixels with the default 6) right of the left
        // margin, and one fifth of the screen height down.
        originX = screenLeft + margin + rowHeight*3;
        originY = 0 + GameClient.screenHeight / 5  + BoardState.margin;

        // how many 32-pixel cells fit across and down the panel
        cmdIndex = (BoardState.panelWidth - 8) / 32;
        effIndex = (BoardState.panelHeight - 8) / 32;

        // Five points around the panel centre, at offsets (-52,-16), (-32,45), (32,45), (52,-16)
        // and (0,-52); the same ring is built three times so that cells can stay fixed while
        // borderPoints move and effItems record the resting spots.
        this.cells = new Vector2[5];
        this.cells[0] = new Vector2(super.originX + BoardState.panelWidth/2-52,originY+BoardState.panelHeight/2-16);
        this.cells[1] = new Vector2(super.originX + BoardState.panelWidth/2-32,originY+BoardState.panelHeight/2+45);
        this.cells[2] = new Vector2(super.originX + BoardState.panelWidth/2+32,originY+BoardState.panelHeight/2+45);
        this.cells[3] = new Vector2(super.originX + BoardState.panelWidth/2+52,originY+BoardState.panelHeight/2-16);
        this.cells[4] = new Vector2(super.originX + BoardState.panelWidth/2,originY+BoardState.panelHeight/2-52);

        this.effItems = new Vector2[5];
        this.effItems[0] = new Vector2(super.originX + BoardState.panelWidth/2-52,originY+BoardState.panelHeight/2-16);
        this.effItems[1] = new Vector2(super.originX + BoardState.panelWidth/2-32,originY+BoardState.panelHeight/2+45);
        this.effItems[2] = new Vector2(super.originX + BoardState.panelWidth/2+32,originY+BoardState.panelHeight/2+45);
        this.effItems[3] = new Vector2(super.originX + BoardState.panelWidth/2+52,originY+BoardState.panelHeight/2-16);
        this.effItems[4] = new Vector2(super.originX + BoardState.panelWidth/2,originY+BoardState.panelHeight/2-52);

        this.borderPoints = new Vector2[5];
        this.borderPoints[0] = new Vector2(super.originX + BoardState.panelWidth/2-52,originY+BoardState.panelHeight/2-16);
        this.borderPoints[1] = new Vector2(super.originX + BoardState.panelWidth/2-32,originY+BoardState.panelHeight/2+45);
        this.borderPoints[2] = new Vector2(super.originX + BoardState.panelWidth/2+32,originY+BoardState.panelHeight/2+45);
        this.borderPoints[3] = new Vector2(super.originX + BoardState.panelWidth/2+52,originY+BoardState.panelHeight/2-16);
        this.borderPoints[4] = new Vector2(super.originX + BoardState.panelWidth/2,originY+BoardState.panelHeight/2-52);

        this.bonusPoint = new Vector2(super.originX + BoardState.panelWidth/2,originY+BoardState.panelHeight/2);


        // The ids 0 to 4 given here are the values handleCommand switches on.
        this.effectSprite = new MenuItem(Res.iconLeft, 0, this);
        this.animator = new MenuItem(Res.iconMid, 1, this);
        this.overlayPanel =new MenuItem(Res.iconRight, 2, this);
        this.backPanel =new MenuItem(Res.iconBack, 4, this);
        this.fadePanel = new MenuItem(Res.iconMid, 3, this);

        this.pendingItem = new MenuItem(Res.iconPending, -1, this);

        this.confirmItem = new MenuItem(Res.confirmText, -1, this);
        if(GameClient.showListPoint) this.pendingItem.image = Res.iconList;

        // With a slot area the buttons sit under it, with the outer two 30 pixels (big layout) or
        // 42 pixels (otherwise) either side of the middle; otherwise they go in the bottom-left
        // corner, only when the list point is shown.
        if (BoardState.slotGap > 0) {
            int y2 = BoardState.slotTop + notifyHeight;
            int x2 = BoardState.chatSlotIndex;
            if (BoardState.bigLayout) {
                effectSprite.draw(x2+slotGap/2, y2-10, Anchor.slotAnchor, effectSprite.image);
                animator.draw(x2+slotGap/2, y2-10    ,Anchor.slotAnchor, animator.image);
                overlayPanel.draw(x2+slotGap/2 -30,y2-10,Anchor.slotAnchor, overlayPanel.image);
                backPanel.draw(x2+slotGap/2+30,y2-10, Anchor.slotAnchor, backPanel.image);
            }else{
                effectSprite.draw(x2+slotGap/2, y2-15,null,effectSprite.image);
                animator.draw(x2+slotGap/2, y2-15    ,null, animator.image);
                overlayPanel.draw(x2+slotGap/2 -42,y2-15,null, overlayPanel.image);
                backPanel.draw(x2+slotGap/2+42,y2-15, null, backPanel.image);
            }
        } else {
            if(GameClient.showListPoint){
                effectSprite.draw(MenuItem.cellWidth/2+2, GameClient.screenHeight - MenuItem.cellHeight/2-2,null, effectSprite.image);
                animator.draw(MenuItem.cellWidth/2+2, GameClient.screenHeight - MenuItem.cellHeight/2-2    ,null, animator.image);
                overlayPanel.draw(MenuItem.cellWidth/2+2 -42,GameClient.screenHeight - MenuItem.cellHeight/2-2,null, overlayPanel.image);
                backPanel.draw(MenuItem.cellWidth/2+2+ 42,GameClient.screenHeight - MenuItem.cellHeight/2-2, null, backPanel.image);
            }
        }

        initLayout();
    }


    /**
     * Builds the scrollable background over the panel, with a scroll range taken from the pending
     * screen's tag, and loads the sheet image used for the stage-1 machine.
     */
    public final void initLayout() {
        this.background = new ChatLayout2(super.originX, originY, BoardState.panelWidth, BoardState.panelHeight, 0, 0, Scene.pendingScreen.tag);
        LotteryTab.refreshCommands();

        // Without the list point, commands go through the soft keys instead of cmdList.
        if(!GameClient.showListPoint) {
            center = animator;
            right = this.pendingItem;
        }

        this.effEndVec.reset();
        sheet = MathUtil2.load("/interface/rebuild.img");
        // the panel the paint fills is the one laid out above
        screenW = BoardState.panelWidth;
        screenH = BoardState.panelHeight;
        cellW = BoardState.cellWidth;
        palette = BoardState.colors;


    }


	/**
	 * Paints the grid in stage 0 and the ball machine in stage 1. In stage 0 any exception is
	 * silently dropped; in stage 1 it is printed.
	 */
	public final void draw(Canvas graphics) {
		if (stage == 0) {
			Canvas gfx = graphics;
			LotteryTab tab = this;
			try { 
				GameClient.draw(gfx);
				// Clip to the panel widened by padding on both sides, then shift by the screen's
				// scroll so rows move with it.
				gfx.clipRect(tab.originX - padding, tab.originY, screenW + (padding << 1),
						screenH - padding / 2 + 1);
				gfx.translate(-Scene.pendingScreen.posX, -Scene.pendingScreen.posY);
				// the grid's ground under the rewards
				gfx.setColor(palette[1]);
				gfx.fillRect(tab.originX, tab.originY, screenW, cellW * tab.rows);
				// Fills every other column starting at column 1, and below every other row
				// starting at row 1; with 6 columns that is columns 1, 3 and 5.
				for (int i = 0; i < tab.columns / 2; i++) {
					gfx.fillRect(tab.originX + cellW + (i * cellW << 1), tab.originY, cellW,
							cellW * tab.rows);
				}
				for (int i = 0; i < tab.rows / 2; i++) {
					gfx.fillRect(tab.originX, tab.originY + cellW + (i * cellW << 1), screenW, cellW);
				}
				// Entry i sits at column i % columns and row i / columns; with 6 columns, entry 14
				// is drawn centred in column 2, row 2.
				for (int i = 0; i < tab.rewardList.size(); i++) {
					EntryRegistry entry;
					if ((entry = (EntryRegistry) tab.rewardList.get(i)) != null) {
						// Type-7 entries copy their current values from the registry before
						// drawing; one missing from the registry is removed and not drawn.
						if (entry.entryType == 7) {
							EntryRegistry found;
							if ((found = EntryRegistry.find(entry.id)) != null) {
								entry.configure(found.x, found.y, 7, found.label, found.rank,
										found.amount, (short) found.maxLevel, found.extra, found.slot,
										found.flags);
								entry.draw(gfx,
										tab.originX + cellW / 2 + i % tab.columns * cellW,
										tab.originY + cellW / 2 + i / tab.columns * cellW, cellW, 0, 0);
								// Entries with pending counts get an extra overlay drawn over the
								// same cell.
								if (entry.pendingCount > 0) {
									gfx.drawRegion(RangeUtil.fillKind, 0, 0, cellW - 1, cellW - 1, 0,
											tab.originX + cellW / 2 + i % tab.columns * cellW,
											tab.originY + cellW / 2 + i / tab.columns * cellW, 3);
								}
							} else {
								EntryRegistry.remove(entry.id);
							}
						} else {
							entry.draw(gfx, tab.originX + cellW / 2 + i % tab.columns * cellW,
									tab.originY + cellW / 2 + i / tab.columns * cellW, cellW, 0, 0);
							if (entry.pendingCount > 0) {
								gfx.drawRegion(RangeUtil.fillKind, 0, 0, cellW - 1, cellW - 1, 0,
										tab.originX + cellW / 2 + i % tab.columns * cellW,
										tab.originY + cellW / 2 + i / tab.columns * cellW, 3);
							}
						}
					}
				}
				// The cursor is only highlighted while the grid has focus (dirty is 1).
				if (tab.cursor > -1 && dirty == 1) {
					gfx.setColor(palette[2]);
					gfx.fillRect(tab.originX + tab.cursor % tab.columns * cellW + 1,
							tab.originY + tab.cursor / tab.columns * cellW + 1, cellW - 2,
							cellW - 2);
					gfx.setColor(palette[3]);
					gfx.fillRect(tab.originX + tab.cursor % tab.columns * cellW,
							tab.originY + tab.cursor / tab.columns * cellW, cellW, cellW);
				}
				// Commands appear only with no tutorial or dialog open, the grid focused and
				// attempts above maxAttempts.
				if (!GameClient.tutorialView.attached && GameClient.currentDialog == null
						&& GameClient.pendingDialog == null && dirty == 1
						&& attempts > maxAttempts) {
					tab.drawOverlay(gfx, false);
					if (cmdList != null) {
						for (int i = 0; i < cmdList.size(); i++) {
							MenuItem item;
							(item = (MenuItem) cmdList.get(i)).draw(gfx, item.x, item.y);
						}
						return;
					}
				}
				return;
			} catch (Exception e) {
			}
			return;
		}
		if (stage == 1) {
			Canvas gfx = graphics;
			LotteryTab tab = this;
			try { 
				// Clip two pixels inside the panel so the frame tiles do not spill past its
				// border.
				gfx.setClip(tab.originX + 2, tab.originY + 2, screenW - 4, screenH - 4);
				if (!GameClient.panelMode) {
					Canvas gfx2 = gfx;
					LotteryTab tab2 = tab;
					// tile the background in 32-pixel steps; the last row and column sit against the edge
					for (int i = 0; i <= tab2.cmdIndex; i++) {
						for (int j = 0; j <= tab2.effIndex; j++) {
							tab2.frameIndex = 12;
							if (j == 0) {
								tab2.frameIndex = 12;
							}
							if (i == tab2.cmdIndex) {
								if (j == tab2.effIndex) {
									gfx2.drawImage(frameSprites[tab2.frameIndex],
											tab2.originX + 4 + (screenW - 8) - 32,
											tab2.originY + 4 + screenH - 8 - 32, 0);
								} else {
									gfx2.drawImage(frameSprites[tab2.frameIndex],
											tab2.originX + 4 + (screenW - 8) - 32,
											tab2.originY + 4 + (j << 5), 0);
								}
							} else if (j == tab2.effIndex) {
								gfx2.drawImage(frameSprites[tab2.frameIndex],
										tab2.originX + 4 + (i << 5),
										tab2.originY + 4 + screenH - 8 - 32, 0);
							} else {
								gfx2.drawImage(frameSprites[tab2.frameIndex],
										tab2.originX + 4 + (i << 5), tab2.originY + 4 + (j << 5),
										0);
							}
						}
					}
				} else {
					BoardState.drawPanel(gfx, tab.originX + 4, tab.originY + 4, screenW - 8, screenH - 8, 4);
				}
				// The machine image is drawn once to the left of centre and again, as a 54 by 105
				// region with transform 2, starting at the centre.
				gfx.drawImage(tab.sheet, tab.originX + screenW / 2 - 54,
						tab.originY + screenH / 2 - 52, 0);
				gfx.drawRegion(tab.sheet, 0, 0, 54, 105, 2, tab.originX + screenW / 2,
						tab.originY + screenH / 2 - 52, 0);
				// The reward shown in the machine is the grid entry under the cursor, so the
				// cursor must still point at it in stage 1.
				EntryRegistry entry = tab.cursor > -1 ? (EntryRegistry) tab.rewardList.get(tab.cursor) : null;
				// The flying reward is drawn only until it lands.
				if (!rewardLanded && entry != null) {
					gfx.drawImage(RangeUtil.outlineKind, (int) tab.bonusPoint.posX,
							(int) tab.bonusPoint.posY, 3);
					entry.draw(gfx, (int) tab.bonusPoint.posX, (int) tab.bonusPoint.posY, 20, 0, 0);
				}
				for (int i = 0; i < tab.borderPoints.length; i++) {
					// Before any pick, the balls are drawn plain at their moving borderPoints
					// positions.
					if (tab.lastSlot == -1) {
						gfx.drawImage(RangeUtil.imageKind, (int) tab.borderPoints[i].posX,
								(int) tab.borderPoints[i].posY, 3);
					} else if (debugMode) {
						if (kind == i) {
							gfx.drawImage(RangeUtil.outlineKind, (int) tab.cells[i].posX,
									(int) tab.cells[i].posY, 3);
							if (entry != null) entry.draw(gfx, (int) tab.cells[i].posX, (int) tab.cells[i].posY, 20, 0,
									0);
						} else {
							gfx.drawImage(RangeUtil.imageKind, (int) tab.cells[i].posX,
									(int) tab.cells[i].posY, 3);
						}
					} else if (kind == i) {
						gfx.drawImage(RangeUtil.outlineKind, (int) tab.cells[i].posX,
								(int) tab.cells[i].posY, 3);
						if (entry != null) entry.draw(gfx, (int) tab.cells[i].posX, (int) tab.cells[i].posY, 20, 0, 0);
					} else {
						if (tab.lastSlot == i) {
							continue;
						}
						gfx.drawImage(RangeUtil.imageKind, (int) tab.cells[i].posX,
								(int) tab.cells[i].posY, 3);
					}
					// The choice marker bobs above cells[selectedIndex], between 10 and 14 pixels
					// up, using frameCount % 5.
					if (!GameClient.showListPoint && tab.animated && tab.selectedIndex > -1) {
						// Frame width and height are read from the image on first use only; the
						// height is split into 10 rows.
						if (AnimationState.frames == 0) {
							AnimationState.frames = MathUtil2.getWidth(AnimationState.origin.image);
							AnimationState.frameTime = MathUtil2.getHeight(AnimationState.origin.image) / 10;
						}
						gfx.drawRegion(AnimationState.origin, 0, 0, AnimationState.frames,
								AnimationState.frameTime, 0,
								(int) tab.cells[tab.selectedIndex].posX,
								(int) tab.cells[tab.selectedIndex].posY - GameClient.frameCount % 5
										- 10,
								3);
					}
				}
				for (int i = 0; i < tab.effEndVec.size(); i++) {
					Sprite2 sprite;
					(sprite = (Sprite2) tab.effEndVec.get(i)).draw(gfx);
				}
				// Unlike stage 0, commands here also show while pendingFrames is positive.
				if (!GameClient.tutorialView.attached && GameClient.currentDialog == null
						&& GameClient.pendingDialog == null
						&& (dirty == 1 || pendingFrames > 0) && cmdList != null) {
					for (int i = 0; i < cmdList.size(); i++) {
						MenuItem item;
						(item = (MenuItem) cmdList.get(i)).draw(gfx, item.x, item.y);
					}
					return;
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}


   /**
    * Advances one tick. In stage 0 it refreshes the scroll views and, after a delay, lays out the
    * entry under the cursor. In stage 1 it runs effects, processes a pending pick, moves the
    * flying reward and drives the shuffle rounds. Exceptions are printed and the tick ends.
    */
   public final void updateLottery() {
      try {
         if (stage == 0) {
            // Work happens only while listState is 1; any other state just resets the scroll delay
            // counter.
            if (BoardState.listState == 1) {
               if (scrollBar != null) {
                  scrollBar.refresh();
               }

               if (GameClient.showListPoint) {
                  background.refresh();
               } else {
                  Popup.current.dismiss();
               }

               // An empty list ends the list state, so the cursor code below never indexes an
               // empty list.
               if (rewardList.size() == 0) {
                  BoardState.listState = 0;
                  return;
               }

               // The layout fires once, on the tick scrollTick reaches scrollDelay; the counter
               // then climbs to scrollDelay + 2 and stops until reset, e.g. with delay 5 it fires
               // at 5 and stops at 7.
               int previousCursor = cursor;
               // Lay out the entry under the cursor once the scroll delay has elapsed
               if (BoardState.scrollTick < BoardState.scrollDelay + 2
                     && ++BoardState.scrollTick == BoardState.scrollDelay) {
                  pathPoints = null;
                  pathEnds = null;
                  pathExtra = null;
                  // A cursor outside the list is clamped to the last entry and the delay restarts;
                  // an empty entry also restarts it.
                  if (cursor < rewardList.size() && cursor >= 0) {
                     ChatEntry current;
                     if ((current = (ChatEntry) rewardList.get(cursor)).isEmpty()) {
                        BoardState.scrollTick = 0;
                     } else {
                        // Kind 9 entries become the current notice and switch the tab into notice
                        // mode.
                        if (current.kind == 9) {
                           NoticeBoard.currentNotice = (NoticeEntry) current;
                           noticeMode = true;
                        } else {
                           noticeMode = false;
                        }

                        entryTitle = current.title;
                        overlay = current.image;
                        // Extra lines are used for kind 3 entries, or in any tab mode 8.
                        if (current.kind == 3 || tabMode == 8) {
                           pathExtra = current.extraLines;
                           extraStyle = current.extraStyle;
                        }

                        scrollBar = null;
                        // With a detail view, lines are the title plus the path points plus the
                        // extra lines; if these overflow the view, the scroll range is the excess,
                        // e.g. 8 lines of 16 pixels against a 100-pixel view gives 28.
                        if (BoardState.viewWidth > 0) {
                           int lineCount = 1;
                           pathPoints = current.chatPanelEntry;
                           pathTag = current.chatTag;
                           if (current.chatPanelEntry != null) {
                              lineCount = 1 + pathPoints.length;
                           }

                           if (current.extraLines != null) {
                              lineCount += current.extraLines.length;
                           }

                           // When the lines fit, a zero-range scroller is still made if the list
                           // point is shown, so touch scrolling has an object to act on.
                           if (lineCount * GameClient.lineHeight > BoardState.viewHeight) {
                              scrollBar = new ChatLayout2(BoardState.viewX, BoardState.viewY,
                                    BoardState.viewWidth, BoardState.viewHeight, 0, 0,
                                    lineCount * GameClient.lineHeight - BoardState.viewHeight);
                           } else if (GameClient.showListPoint) {
                              scrollBar = new ChatLayout2(BoardState.viewX, BoardState.viewY,
                                    BoardState.viewWidth, BoardState.viewHeight, 0, 0, 0);
                           }
                        } else {
                           entryWidth = current.width;
                           buildLayout(current);
                           // Left columns anchor at the cell centre, middle ones are centred, right ones end there
                           if (cursor % columns < 2) {
                              // With 6 columns, columns 0 and 1 start the popup at the cell
                              // centre, 2 to 4 centre it, and 5 ends it there. For example, with
                              // originX 10, cellWidth 30 and cursor 9 (column 3), entryX is 115
                              // minus half the entry width.
                              entryX = originX + BoardState.cellWidth / 2
                                    + cursor % columns * BoardState.cellWidth;
                           } else if (cursor % columns < 5) {
                              entryX = originX + BoardState.cellWidth / 2
                                    + cursor % columns * BoardState.cellWidth
                                    - entryWidth / 2;
                           } else {
                              entryX = originX + BoardState.cellWidth / 2
                                    + cursor % columns * BoardState.cellWidth
                                    - entryWidth;
                           }
                        }
                     }
                  } else {
                     if (cursor > rewardList.size() - 1) {
                        cursor = rewardList.size() - 1;
                     }

                     BoardState.scrollTick = 0;
                  }
               }

               ChatEntry previous;
               // While no layout exists and the previous cursor's entry (other than kind 5) has no
               // panel data, it polls: ticks counts up, and in tab mode 0 a request is sent when
               // ticks % 100 is 3, i.e. on ticks 3, 103, 203 and so on.
               if (pathPoints == null && previousCursor >= 0 && previousCursor < rewardList.size()
                     && (previous = (ChatEntry) rewardList.get(previousCursor)).kind != 5) {
                  if (previous.chatPanelEntry == null) {
                     if (previous.ticks % 100 == 3) {
                        if (tabMode == 0) {
                           AppContext.getInstance().requestEntry((byte) 0, (byte) previous.entryId);
                        }

                        previous.ticks++;
                        return;
                     }

                     previous.ticks++;
                     return;
                  }

                  // Once the data has arrived, the layout is built from the previous cursor's
                  // entry.
                  pathPoints = previous.chatPanelEntry;
                  pathTag = previous.chatTag;
                  buildLayout(previous);
               }

               return;
            }

            BoardState.scrollTick = 0;
            return;
         }

         if (stage == 1) {
            // Effects are updated in list order and dropped once finished.
            for (int i = 0; i < effEndVec.size(); i++) {
               Effect effect;
               (effect = (Effect) effEndVec.get(i)).update();
               if (effect.finished) {
                  effEndVec.remove(effect);
               }
            }

            // A pick is handled here, not in the input code: it adds a hit effect at the fixed
            // cell, sends the pick, remembers the slot, stops the marker and switches to the
            // after-pick commands.
            if (hitIndex > -1) {
               SpriteEffect hitEffect = new SpriteEffect(34, (int) cells[hitIndex].posX,
                     (int) cells[hitIndex].posY);
               effEndVec.add(hitEffect);
               AppContext.getInstance().sendLotteryPick((byte) 2, (byte) hitIndex);
               lastSlot = hitIndex;
               hitIndex = -1;
               animated = false;
               confirmCommand = true;
               onSlotPicked();
            }

            // Each tick re-aims at the target, so the reward follows the target ball even if a
            // shuffle moves that ball's effItems entry.
            if (!rewardLanded) {
               Vector2 direction;
               (direction = Vector2.direction(bonusPoint, effItems[targetSlot])).normalize();
               moveSpeed += 0.5F;
               bonusPoint.translate(direction.posX * moveSpeed, direction.posY * moveSpeed);
               if (isNear(bonusPoint, effItems[targetSlot])) {
                  // These two change together: with rewardLanded still false, the next tick would
                  // index effItems with -1.
                  targetSlot = -1;
                  rewardLanded = true;
               }
            }

            // Ending the shuffle at 30 rounds comes before the shuffle code, so round 30 never
            // starts.
            if (tickCount >= 30) {
               closeCommand = false;
            }

            // Each round has two phases: while active is true, one tick chooses the slots and
            // directions and returns; later ticks move the balls until the first one is near its
            // partner's resting spot.
            if (closeCommand) {
               GameClient.cursorVisible = false;
               if (active) {
                  // Choose two or four distinct cards to swap this round
                  int mode = 0;
                  // Rounds up to 16 always swap two balls; after that, RandomUtil.nextInt(0, 2)
                  // returning 0 gives two balls and any other value gives four.
                  if (tickCount > 16) {
                     mode = RandomUtil.nextInt(0, 2);
                  }

                  int slotCount;
                  if (mode == 0) {
                     slotCount = 2;
                  } else {
                     slotCount = 4;
                  }

                  // Candidates are redrawn until slotCount of them differ from every value already
                  // in pickedSlots; this relies on pickedSlots holding only -1 at round start.
                  int picked = 0;
                  while (picked < slotCount) {
                     boolean taken = false;
                     int candidate = RandomUtil.nextInt(0, 5);
                     for (int j = 0; j < pickedSlots.length; j++) {
                        if (candidate == pickedSlots[j]) {
                           taken = true;
                        }
                     }

                     if (!taken) {
                        pickedSlots[picked] = candidate;
                        picked++;
                     }
                  }

                  // Each pair gets opposite unit directions, so the two balls travel toward each
                  // other's positions along the same line.
                  swapDirA = Vector2.direction(borderPoints[pickedSlots[0]], borderPoints[pickedSlots[1]]);
                  swapDirB = Vector2.direction(borderPoints[pickedSlots[1]], borderPoints[pickedSlots[0]]);
                  swapDirA.normalize();
                  swapDirB.normalize();
                  if (pickedSlots[2] > -1 && pickedSlots[3] > -1) {
                     swapDirC = Vector2.direction(borderPoints[pickedSlots[2]], borderPoints[pickedSlots[3]]);
                     swapDirD = Vector2.direction(borderPoints[pickedSlots[3]], borderPoints[pickedSlots[2]]);
                     swapDirC.normalize();
                     swapDirD.normalize();
                  }

                  active = false;
                  // Early rounds start slow: round 5 starts at speed 5, then shuffleAccel (1.0)
                  // adds 1 per tick until 16.
                  shuffleSpeed = tickCount < 16 ? tickCount : 16;
                  return;
               }

               if (shuffleSpeed < 16.0F) {
                  shuffleSpeed += shuffleAccel;
               }

               borderPoints[pickedSlots[0]].translate(swapDirA.posX * shuffleSpeed, swapDirA.posY * shuffleSpeed);
               borderPoints[pickedSlots[1]].translate(swapDirB.posX * shuffleSpeed, swapDirB.posY * shuffleSpeed);
               if (pickedSlots[2] > -1 && pickedSlots[3] > -1) {
                  borderPoints[pickedSlots[2]].translate(swapDirC.posX * shuffleSpeed, swapDirC.posY * shuffleSpeed);
                  borderPoints[pickedSlots[3]].translate(swapDirD.posX * shuffleSpeed, swapDirD.posY * shuffleSpeed);
               }

               // Swap finished: snap the cards onto each other's targets and start the next round
               if (isNear(borderPoints[pickedSlots[0]], effItems[pickedSlots[1]])) {
                  // Only the first ball's distance is checked, and both pairs are then snapped
                  // together. Each ball takes its partner's resting spot, and effItems is set from
                  // borderPoints so the two resting spots are exchanged for the next round.
                  borderPoints[pickedSlots[0]].set(effItems[pickedSlots[1]]);
                  borderPoints[pickedSlots[1]].set(effItems[pickedSlots[0]]);
                  effItems[pickedSlots[0]].set(borderPoints[pickedSlots[0]]);
                  effItems[pickedSlots[1]].set(borderPoints[pickedSlots[1]]);
                  if (pickedSlots[2] > -1 && pickedSlots[3] > -1) {
                     borderPoints[pickedSlots[2]].set(effItems[pickedSlots[3]]);
                     borderPoints[pickedSlots[3]].set(effItems[pickedSlots[2]]);
                     effItems[pickedSlots[2]].set(borderPoints[pickedSlots[2]]);
                     effItems[pickedSlots[3]].set(borderPoints[pickedSlots[3]]);
                  }

                  // Choosing is enabled when round 29 ends, just before tickCount reaches 30 and
                  // the shuffle stops.
                  if (tickCount == 29) {
                     animated = true;
                     selectedIndex = 0;
                     if (!GameClient.showListPoint) {
                        center = fadePanel;
                     }
                  }

                  // Clearing pickedSlots to -1 lets the next round's duplicate check start fresh.
                  active = true;
                  tickCount++;
                  for (int i = 0; i < pickedSlots.length; i++) {
                     pickedSlots[i] = -1;
                  }

                  return;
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
     * Places the detail popup for the entry under the cursor and makes it scrollable when its
     * lines overflow. count is 1 plus the border points plus the extra entries.
     */
    private void buildLayout(ChatLayout layout) {
        int firstRow = 0;

        // firstRow converts the pending screen's scroll offset into grid rows.
        if (Scene.pendingScreen.rowHeight > 0)
            firstRow = Scene.pendingScreen.rowHeight / BoardState.logPoints;

        int count = 1;

        layoutPoints = layout.borderPoints;
        layoutEndItem = layout.endItem;
        if (layout.borderPoints != null)
            count += layout.borderPoints.length;
        if (layout.extraEntries != null)
            count += layout.extraEntries.length;

        // For rows above firstRow the popup goes below the cursor's row, pulled up so it ends
        // frameRate - 5 pixels above the screen bottom; otherwise it goes above the row, but no
        // less than 6 pixels below the scroll offset.
        if (cursor / columns < firstRow) {
            chatHeight = chatMaxLength + (1 + cursor / columns)
                    * BoardState.logPoints + 2;

            if (chatHeight - Scene.pendingScreen.rowHeight
                    + (count + 1) * GameClient.tickRate > GameClient.screenHeight
                    - (GameClient.frameRate - 5))
                chatHeight = GameClient.screenHeight - (GameClient.frameRate - 5)
                        - ((count + 1) * GameClient.tickRate - Scene.pendingScreen.rowHeight);
        } else {
            chatHeight = chatMaxLength + (cursor / columns)
                    * BoardState.logPoints - 7 - count
                    * GameClient.tickRate - Scene.pendingScreen.rowHeight;

            if (chatHeight - Scene.pendingScreen.rowHeight < 6)
                chatHeight = 6 + Scene.pendingScreen.rowHeight;
        }

        // Entries taller than the available area need a scrollable view
        if ((count + 1) * GameClient.tickRate > BoardState.availableHeight)
            cmdListEntry = new ChatLayout2(chatX, chatHeight,
                    PacketTimer, BoardState.availableHeight, 0,
                    0, (count + 1) * GameClient.tickRate - BoardState.availableHeight);
    }


    /**
     * Dropping grid focus first means nothing draws the cursor or activates commands while the
     * base state resets.
     */
    public final void resetState() {
        BoardState.dirty = 0;
        super.resetState();
    }


    // A ball picked, by key or by tap: the keys after a pick, as fire's pick sets them.
    private void onSlotPicked() {
        // With the list point, the after-pick commands come from cmdList instead, so the soft keys
        // are left as they are.
        if (!GameClient.showListPoint) {
            left = backPanel;
            center = confirmItem;
            right = overlayPanel;
        }
    }


    /**
     * Uses a strict 20-pixel radius: an offset of (12, 16) is exactly 20 and does not count as
     * near.
     */
    private static boolean isNear(Vector2 A, Vector2 B) {
        float dx = B.posX - A.posX;
        float dy = B.posY - A.posY;
        float distance;

        if ((distance = MathUtil.sqrt(dx * dx + dy * dy)) < 20.0F) {
            return true;
        }
        return false;
    }


    /**
     * Key handling while the grid has focus. In stage 1, once choosing is enabled, keys 4 and 6
     * cycle the marker through the balls. Otherwise keys 2 and 8 scroll an open popup or move the
     * cursor a row, and keys 4 and 6 move it a column.
     */
    public final void updateSelection() {
        ItemList vecRewardList = rewardList;

        if (BoardState.dirty == 1) {
            int lastCursor = cursor;
            boolean arrowKeyPressed = false;

            if (stage == 1) {
                if (animated) {
                    if (GameClient.keyReleased[4]) {
                        selectedIndex--;

                        // Wraps around the five balls, so moving left from 0 goes to 4.
                        if (selectedIndex < 0)
                            selectedIndex = 4;

                        GameClient.clearKeyPressedAt(4);
                    } else if (GameClient.keyReleased[6]) {
                        selectedIndex++;

                        if (selectedIndex > 4)
                            selectedIndex = 0;

                        GameClient.clearKeyPressedAt(6);
                    }
                }
            } else {
                // ── Normal grid navigation mode ──────────────────────
                if (cmdListEntry != null) {
                    // Scrolls the popup by one tickRate per press; the clamp to 0 or endItemMax
                    // takes effect on the press after the range is passed.
                    if (GameClient.keyReleased[2]) {
                        if (cmdListEntry.endItem > 0)
                            cmdListEntry.endItem -= GameClient.tickRate;
                        else
                            cmdListEntry.endItem = 0;

                        GameClient.clearKeyPressedAt(2);
                    } else if (GameClient.keyReleased[8]) {
                        if (cmdListEntry.endItem < cmdListEntry.endItemMax)
                            cmdListEntry.endItem += GameClient.tickRate;
                        else
                            cmdListEntry.endItem = cmdListEntry.endItemMax;

                        GameClient.clearKeyPressedAt(8);
                    }
                } else {
                    // Moving by a whole row may leave the list range; the clamp below brings it
                    // back.
                    if (GameClient.keyReleased[2]) {
                        cursor -= columns;
                        GameClient.clearKeyPressedAt(2);
                        arrowKeyPressed = true;
                    } else if (GameClient.keyReleased[8]) {
                        cursor += columns;
                        GameClient.clearKeyPressedAt(8);
                        arrowKeyPressed = true;
                    }
                }

                // Key 4 at column 0 hands focus away from the grid instead of moving the cursor.
                if (GameClient.keyReleased[4]) {
                    // At the start of a row: leave the grid
                    if (cursor % columns == 0)
                        BoardState.dirty = 0;
                    else
                        cursor--;

                    GameClient.clearKeyPressedAt(4);
                    arrowKeyPressed = true;
                } else if (GameClient.keyReleased[6]) {
                    cursor++;
                    GameClient.clearKeyPressedAt(6);
                    arrowKeyPressed = true;
                }

                // Any cursor move closes the popup, clamps the cursor to the list's last index and
                // sets a 10-tick pause.
                if (arrowKeyPressed) {
                    cmdListEntry = null;
                    cursor = RangeUtil.clamp(cursor,
                            vecRewardList.size() - 1, false);
                    TabScreen.pauseCounter = 10;
                }

                // Scrolls so the row above the cursor is at the top, e.g. cursor 14 with 6 columns
                // puts row 1 at the top.
                if (lastCursor != cursor) {
                    Scene.pendingScreen.scrollTo(0,
                            (cursor / columns - 1)
                                    * BoardState.logPoints);
                    BoardState.reviveAttempts = 0;
                }
            }
        }

        // The base state's selection update runs after this one, even when grid focus was just
        // dropped.
        super.updateSelection();
    }


	/**
	 * 游戏更新处理
	 */
	public final void updateState() {

		// Touch handling. In stage 1 a tap on a ball sets hitIndex; in stage 0 a tap on the grid
		// moves the cursor. Commands are then activated and the base state updates.
		int startX = 0;
		int startY = 0;
		int width = 0;
		int height = 0;

		if (LotteryTab.stage == 1) {

			// Ball hit boxes are the size of the frame image, centred on the fixed cells.
			width = MathUtil2.getWidth(RangeUtil.frame.image);

			height = MathUtil2.getHeight(RangeUtil.frame.image);

			if (animated) {

				for (int i = 0; i < effItems.length; i++) {

					startX = (int) cells[i].posX - width / 2;

					startY = (int) cells[i].posY - height / 2;

					// The first ball hit wins; the pick is sent later, by updateLottery.
					if (GameClient.isTileInRectIfEnabled(startX, startY, width, height)) {

						hitIndex = i;

						GameClient.isFastForward = false;

						break;
					}

				}
			}

		} else if (LotteryTab.stage == 0) {

			boolean isConsumed = false;

			// A tap on the open popup is consumed by it and not passed to the grid or the
			// background.
			if (cmdListEntry != null) {
				if (GameClient.isTileInRect(cmdListEntry.x, cmdListEntry.y, cmdListEntry.w, cmdListEntry.h)) {
					cmdListEntry.trigger();
					isConsumed = true;
				}
			}

			// Without a popup hit, the background scroller takes the touch and the screen follows
			// its layout position.
			if ((GameClient.showListPoint) && (!isConsumed)) {
				background.reset();

				Scene.pendingScreen.posY = background.layoutY;

			}

			// The tap's cell is column plus row times rowHeight, e.g. an x offset of 70 and a
			// scrolled y of 95 with 30-pixel cells gives column 2, row 3 and index 2 + 18 = 20.
			if ((GameClient.isTileInRectIfEnabled(super.touchX,
					lastDownY, rowHeight * cellWidth, LotteryTab.startY - LotteryTab.cellHeight / 2))
					&& (!isConsumed)) {
				// 由点击坐标换算出奖励格子的索引
				int index = (GameClient.tileX - super.touchX)
						/ LotteryTab.cellWidth + (GameClient.tileY - lastDownY + Scene.pendingScreen.posY)
						/ LotteryTab.cellWidth * rowHeight;

				// A tap outside the entries clears the cursor to -1; one inside selects that entry
				// and switches the board to mode 1.
				if ((index < 0) || (index >= this.rewardList.size())) {

					BoardState.reviveAttempts = 0;
					this.cursor = -1;
				} else {

					GameClient.isFastForward = false;

					BoardState.reviveAttempts = 0;

					this.cursor = index;

					if (BoardState.mode != 1) {
						BoardState.mode = 1;
					}
				}

			}

		}

		// Commands only activate with no tutorial or dialog open, and only in mode 1 or while
		// fleeCount is positive.
		if ((LotteryTab.cmdList == null) || (GameClient.tutorialView.attached)
				|| (GameClient.currentDialog != null) || (GameClient.pendingDialog != null)
				|| ((BoardState.mode != 1) && (BoardState.fleeCount <= 0)))
			;
		else {
			for (int i = 0; i < cmdList.size(); i++) {
				final MenuItem item = (MenuItem) LotteryTab.cmdList.get(i);
				item.activate();

			}

		}

		// Runs after the lottery's own hit tests, so a tap on a ball is recorded first.
		super.updateState();

	}


	/**
	 * Runs the commands whose ids were given to the menu items. Case 0's early return skips
	 * super.handleCommand; every other path reaches it.
	 */
	public final void handleCommand(final int n, final int n2) {
		switch (n) {
		case 0:
			// Starting again is ignored while a shuffle is running or choosing is already enabled.
			if (closeCommand || animated) {
				return;
			}
			closeCommand = true;
			this.tickCount = 0;
			this.easeProgress = 0.0f;
			if (!GameClient.showListPoint) {
				left = null;
				center = null;
				right = null;
			}
			// With closeCommand set, this empties cmdList for the length of the shuffle.
			refreshCommands();
			break;
		case 1:
			// Once a ball is picked, this command no longer sends the cursor.
			if (confirmCommand) {
				break;
			}
			// Sends the cursor index as a byte, so only cursors up to 127 arrive unchanged.
			AppContext.game().setInputState((byte) 0x1, (byte) this.cursor);
			if (!GameClient.showListPoint) {
				left = LotteryTab.effectSprite;
				center = null;
				right = null;
			}
			break;
		case 2:
			AppContext.game().setInputState((byte) 0x0, (byte) 0x0);
			break;
		case 3:
			// The marker's ball becomes the pending pick; updateLottery sends it on its next tick.
			this.hitIndex = this.selectedIndex;
			if (!GameClient.showListPoint) {
				left = LotteryTab.backPanel;
				right = LotteryTab.overlayPanel;
				confirmItem.caption = Res.confirmText;
				center = confirmItem;
			}
			break;
		case 4:
			AppContext.game().setInputState((byte) 0x1, (byte) this.cursor);
			if (!GameClient.showListPoint) {
				left = LotteryTab.effectSprite;
				center = null;
				right = null;
			}
			// Resets every spin flag, counter and index so that a new shuffle can begin from the
			// same balls.
			LotteryTab.confirmCommand = false;
			LotteryTab.closeCommand = false;
			this.animated = false;
			this.active = true;
			LotteryTab.debugMode = false;
			this.moveSpeed = 0.0f;
			this.tickCount = 0;
			this.hitIndex = -0x1;
			this.selectedIndex = -0x1;
			this.lastSlot = -0x1;
			LotteryTab.kind = -0x1;
			this.endAlpha = 1.0f;
			// The reward restarts from the centre of the base area with speed 0 and has to be sent
			// again through setRewardEnabled.
			this.bonusPoint = new Vector2(super.baseX + BoardState.width / 0x2, this.baseY + BoardState.height / 0x2);
			break;
		case -1:
			// After a pick, back refreshes the game view instead of leaving the screen.
			if (LotteryTab.confirmCommand) {
				GameClient.gameView.refresh();
				break;
			}
			onBack();
			break;
		}
		// The base state sees every command, including -1, after the lottery's own handling.
		super.handleCommand(n, n2);
	}


	/**
	 * Returns all shared statics to their start values and drops the command items and cmdList.
	 */
	public static void _clears() {
		confirmCommand = false;
		closeCommand = false;
		rewardLanded = false;
		effectSprite = null;
		animator = null;
		overlayPanel = null;
		backPanel = null;
		fadePanel = null;
		cmdList = null;
		stage = 0x0;
		kind = 0x0;
		debugMode = false;
	}


	/**
	 * Same reset as _clears, field for field.
	 */
	public static void clears() {
		confirmCommand = false;
		closeCommand = false;
		rewardLanded = false;
		effectSprite = null;
		animator = null;
		overlayPanel = null;
		backPanel = null;
		fadePanel = null;
		cmdList = null;
		stage = 0x0;
		kind = 0x0;
		debugMode = false;
	}
   // members the callers use
}
