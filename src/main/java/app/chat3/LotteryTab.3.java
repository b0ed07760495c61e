package app.chat3;

/**
 * Screen with two drawing stages chosen by the static stage value: 0 shows the reward grid and 1
 * shows the draw animation. Any other stage draws nothing.
 */
public final class LotteryTab extends BaseScreen {
	private int cmdIndex;
	private int effIndex;
	private int frameIndex = 12;
	private int columns = 6;
	private int rows = 6;
	private int selectedIndex;
	private int cursor;
	private boolean animated;
	private boolean active;
	public static boolean debugMode2;
	private Vector2[] borderPoints;
	private Vector2[] cells;
	private Vector2 bonusPoint;
	private static CommandList cmdList;
	private CommandList effEndVec = new CommandList("TabLottery vecEffEnd");
	private CommandList rewardList = new CommandList("TabLottery vecRewardList");
	private float alpha;
	private static byte stage;
	private static byte highlightIndex;
	private int lastSlot;
	public static boolean debugMode;

	public final void draw(Graphics graphics) {
		if (stage == 0) {
			Graphics gfx = graphics;
			LotteryTab tab = this;
			try { 
				GameClient.draw(gfx);
				gfx.clipRect(tab.originX - padding, tab.originY, screenW + (padding << 1),
						screenH - padding / 2 + 1);
				// Cells are drawn shifted by the pending screen's scroll position.
				gfx.translate(-Screen.pendingScreen.posX, -Screen.pendingScreen.posY);
				for (int i = 0; i < tab.rewardList.size(); i++) {
					EntryRegistry entry;
					if ((entry = (EntryRegistry) tab.rewardList.get(i)) != null) {
						// Type 7 entries are refreshed from the registry by id before drawing.
						// When the id is no longer found, it is removed and that cell stays empty
						// this frame.
						if (entry.entryType == 7) {
							EntryRegistry found;
							if ((found = EntryRegistry.find(entry.id)) != null) {
								entry.configure(found.x, found.y, 7, found.label, found.rank,
										found.amount, (short) found.maxLevel, found.extra, found.slot,
										found.flags);
								// Index i maps to column i % columns and row i / columns, centred
								// by half a cell. With 6 columns, i = 8 lands in column 2, row 1.
								entry.draw(gfx,
										tab.originX + cellW / 2 + i % tab.columns * cellW,
										tab.originY + cellW / 2 + i / tab.columns * cellW, cellW, 0, 0);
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
				gfx.setColor(palette[1]);
				gfx.fillRect(tab.originX, tab.originY, screenW, cellW * tab.rows);
				// Covers every other column, starting at index 1. With 6 columns that is columns
				// 1, 3 and 5.
				for (int i = 0; i < tab.columns / 2; i++) {
					gfx.fillRect(tab.originX + cellW + (i * cellW << 1), tab.originY, cellW,
							cellW * tab.rows);
				}
				for (int i = 0; i < tab.rows / 2; i++) {
					gfx.fillRect(tab.originX, tab.originY + cellW + (i * cellW << 1), screenW, cellW);
				}
				// A cursor of -1 means no cell is highlighted. The cursor cell uses the same index
				// mapping, but without the half-cell offset.
				if (tab.cursor > -1 && frameCount == 1) {
					gfx.setColor(palette[2]);
					gfx.fillRect(tab.originX + tab.cursor % tab.columns * cellW + 1,
							tab.originY + tab.cursor / tab.columns * cellW + 1, cellW - 2,
							cellW - 2);
					gfx.setColor(palette[3]);
					gfx.fillRect(tab.originX + tab.cursor % tab.columns * cellW,
							tab.originY + tab.cursor / tab.columns * cellW, cellW, cellW);
				}
				// Commands appear only when no tutorial or dialog is open and attempts exceed
				// maxAttempts.
				if (!GameClient.tutorialView.visible && GameClient.currentDialog == null
						&& GameClient.pendingDialog == null && frameCount == 1
						&& attempts > maxAttempts) {
					tab.drawOverlay(gfx, false);
					if (cmdList != null) {
						for (int i = 0; i < cmdList.size(); i++) {
							ListItem item;
							(item = (ListItem) cmdList.get(i)).draw(gfx, item.x, item.y);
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
			Graphics gfx = graphics;
			LotteryTab tab = this;
			try { 
				gfx.setClip(tab.originX + 2, tab.originY + 2, screenW - 4, screenH - 4);
				if (!GameClient.panelMode) {
					Graphics gfx2 = gfx;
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
					BaseScreen.drawPanel(gfx, tab.originX + 4, tab.originY + 4, screenW - 8, screenH - 8, 4);
				}
				gfx.drawImage(tab.sheet, tab.originX + screenW / 2 - 54,
						tab.originY + screenH / 2 - 52, 0);
				// Transform 2 mirrors the 54 by 105 region. The left half and its mirror meet at
				// the screen centre to form one symmetric picture.
				gfx.drawRegion(tab.sheet, 0, 0, 54, 105, 2, tab.originX + screenW / 2,
						tab.originY + screenH / 2 - 52, 0);
				EntryRegistry entry = (EntryRegistry) tab.rewardList.get(tab.cursor);
				if (!debugMode2 && entry != null) {
					gfx.drawImage(RangeUtil.outlineKind, (int) tab.bonusPoint.posX,
							(int) tab.bonusPoint.posY, 3);
					entry.draw(gfx, (int) tab.bonusPoint.posX, (int) tab.bonusPoint.posY, 20, 0, 0);
				}
				// The cells array must be at least as long as borderPoints. A lastSlot of -1 draws
				// every slot at its border point instead of its cell.
				for (int i = 0; i < tab.borderPoints.length; i++) {
					if (tab.lastSlot == -1) {
						gfx.drawImage(RangeUtil.imageKind, (int) tab.borderPoints[i].posX,
								(int) tab.borderPoints[i].posY, 3);
					} else if (debugMode) {
						if (highlightIndex == i) {
							gfx.drawImage(RangeUtil.outlineKind, (int) tab.cells[i].posX,
									(int) tab.cells[i].posY, 3);
							entry.draw(gfx, (int) tab.cells[i].posX, (int) tab.cells[i].posY, 20, 0,
									0);
						} else {
							gfx.drawImage(RangeUtil.imageKind, (int) tab.cells[i].posX,
									(int) tab.cells[i].posY, 3);
						}
					} else if (highlightIndex == i) {
						gfx.drawImage(RangeUtil.outlineKind, (int) tab.cells[i].posX,
								(int) tab.cells[i].posY, 3);
						entry.draw(gfx, (int) tab.cells[i].posX, (int) tab.cells[i].posY, 20, 0, 0);
					} else {
						// The last slot is left blank unless it is highlighted or debugMode is on.
						if (tab.lastSlot == i) {
							continue;
						}
						gfx.drawImage(RangeUtil.imageKind, (int) tab.cells[i].posX,
								(int) tab.cells[i].posY, 3);
					}
					// The selection effect is drawn once per loop pass, at the selected cell.
					if (!GameClient.showListPoint && tab.animated && tab.selectedIndex > -1) {
						// The size is picked only while frames is zero and then kept.
						if (AnimationState.frames == 0) {
							AnimationState.frames = MathUtil2.rand(AnimationState.origin.posX);
							AnimationState.frameTime = MathUtil2.abs(AnimationState.origin.posX) / 10;
						}
						// frameCount % 5 bobs the effect 10 to 14 pixels above the cell.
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
				// Unlike stage 0, commands also show while pendingFrames is positive.
				if (!GameClient.tutorialView.visible && GameClient.currentDialog == null
						&& GameClient.pendingDialog == null
						&& (frameCount == 1 || pendingFrames > 0) && cmdList != null) {
					for (int i = 0; i < cmdList.size(); i++) {
						ListItem item;
						(item = (ListItem) cmdList.get(i)).draw(gfx, item.x, item.y);
					}
					return;
				}
				return;
			} catch (Exception e) {
				Exception error = e;
				e.printStackTrace();
				return;
			}
		}
	}

}
