package app.chat2;

public final class LotteryTab extends BaseScreen
{
	private int viewX;
	private int viewY;
	private int gridSize = 12;
	private int columnCount = 6;
	private int highlightWaitNum;
	private int selectedCell;
	private int pickTimer;
	private int tabIndex;

	private static boolean lotteryCompleted;
	private static boolean lotterySpinning;
	private boolean canPick;
	private boolean lotteryReady;
	public static boolean lotteryActive;

	private Vector2[] cellStartPoses;
	private Vector2[] cellPoses;
	private Vector2[] cellDests;
	private Vector2 highlightPos;
	private static MenuItem slotSprite;
	private static MenuItem highlightSprite;
	private ItemList lotteryRewards = new ItemList("TabLottery vecEffEnd");
	private ItemList rewards = new ItemList("TabLottery vecRewardList");
	private int[] randoms = { -1, -1, -1, -1 };
	private Vector2 random0to1;
	private Vector2 random1to0;
	private Vector2 random2to3;
	private Vector2 random3to2;
	private float tempOffset;
	private float swapStep;
	private float highlightSpeed;
	private static byte highlightFrom;
	private static byte highlightTo;
	private int confirmedCell;
	private ActionHandler tempTranslator;

	public final void advance()
	{
		try
		{
			if (highlightFrom == 0) {
				if (BaseScreen.frameCounter != 1) {
					BaseScreen.cursorIndex = 0;
					return;
				}
				if (actionHandler != null) {
					actionHandler.update();
				}
				if (GameClient2.isQtyMode)
					tempTranslator.update();
				else {
					GameScreen.sharedFont.reset();
				}

				if (rewards.size() == 0) {
					BaseScreen.frameCounter = 0;
					return;
				}

				// The original index is kept because the out-of-range branch below may clamp
				// tabIndex, and the tick step further down must use the index this frame started
				// with.
				final int tempInt = tabIndex;
				final ItemList tempVector = rewards;

				final LotteryTab tempTab = this;
				CellInfo rewardCell;

				// refresh the selected cell once the cursor reaches its limit
				if (BaseScreen.cursorIndex < BaseScreen.cursorLimit + 2
						&& ++BaseScreen.cursorIndex == BaseScreen.cursorLimit) {
					// This refresh runs once per cursor cycle: cursorIndex climbs only while below
					// cursorLimit + 2, and this block fires on the frame it equals cursorLimit.
					tempTab.pendingPath = null;
					tempTab.pendingAnim = null;
					tempTab.pendingTarget = null;

					if ((tabIndex < tempVector.size()) && (tabIndex >= 0))
					{
						if ((rewardCell = (CellInfo)tempVector.get(tabIndex)).isEmpty()) {
							BaseScreen.cursorIndex = 0;
						}
						else {
							if (rewardCell.type == 9) {
								ChatCommandScreen.currentEntry = (AnimSprite)rewardCell;
								isRewardItem = true;
							}
							else {
								isRewardItem = false;
							}

							tempTab.pendingLabel = rewardCell.label;
							tempTab.activeSprite = rewardCell.spriteRef;
							if ((rewardCell.type == 3) || (screenKind == 8)) {
								tempTab.pendingTarget = rewardCell.routeSteps;
								tempTab.rewardTarget = rewardCell.rewardTemplate;
							}

							tempTab.actionHandler = null;
							if (BaseScreen.fieldCount > 0) {
								// Steps are 1 plus the path points plus the route steps. For
								// example, with 3 path points, 2 route steps and tileSize 20, that
								// gives 6 steps and 120 px; with maxPixels 100 the handler gets 20
								// px of overflow.
								int steps = 1;
								tempTab.pendingPath = rewardCell.pathPoints;
								tempTab.pendingDriver = rewardCell.pathTarget;

								if (rewardCell.pathPoints != null)
									steps = 1 + tempTab.pendingPath.length;

								if (rewardCell.routeSteps != null)
									steps += rewardCell.routeSteps.length;

								if (steps * GameClient2.tileSize > BaseScreen.maxPixels) {
									tempTab.actionHandler = new ActionHandler(BaseScreen.cellSize,
											BaseScreen.mapIndex, BaseScreen.fieldCount, BaseScreen.maxPixels, 0, 0, steps *
											GameClient2.tileSize - BaseScreen.maxPixels);
								}
								else if (GameClient2.isQtyMode) {
									tempTab.actionHandler = new ActionHandler(BaseScreen.cellSize,
											BaseScreen.mapIndex, BaseScreen.fieldCount, BaseScreen.maxPixels, 0, 0, 0);
								}
							}
							else {
								tempTab.lastOffset = rewardCell.offsetValue;
								tempTab.layoutRewardItems(rewardCell);

								// Columns 0-1 stay unshifted, columns 2-4 shift left by half of
								// lastOffset, and column 5 by all of it. For example, tabIndex 8
								// is column 2.
								if (tabIndex % tempTab.columnCount < 2) {
									tempTab.slotX = (tempTab.originX + BaseScreen.cellSpacing / 2 + tabIndex %
											tempTab.columnCount * BaseScreen.cellSpacing);
								}
								else if (tabIndex % tempTab.columnCount < 5) {
									tempTab.slotX = (tempTab.originX + BaseScreen.cellSpacing / 2 + tabIndex %
											tempTab.columnCount * BaseScreen.cellSpacing - tempTab.lastOffset / 2);
								}
								else {
									tempTab.slotX = (tempTab.originX + BaseScreen.cellSpacing / 2 + tabIndex %
											tempTab.columnCount * BaseScreen.cellSpacing - tempTab.lastOffset);
								}
							}
						}
					}
					else {
						// A negative tabIndex is not clamped; only the cursor restarts.
						if (tabIndex > tempVector.size() - 1) {
							tabIndex = (tempVector.size() - 1);
						}
						BaseScreen.cursorIndex = 0;
					}
				}

				// Type 5 cells and cells with a path skip the tick counter; each other cell sends
				// its event only when tickCode % 100 is 3 and screenKind is 0.
				if (tempTab.pendingPath == null && tempInt >= 0 && tempInt < tempVector.size()
						&& (rewardCell = (CellInfo)tempVector.get(tempInt)).type != 5)
				{
					if (rewardCell.pathPoints == null)
					{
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
			if (highlightFrom == 1)
			{
				for (int i = 0; i < lotteryRewards.size(); i++)
				{
					final Sprite localSprite = (Sprite)lotteryRewards.get(i);
					localSprite.advance();

					if (localSprite.active) {
						lotteryRewards.remove(localSprite);
					}

				}

				// A pending pick is confirmed exactly once, because selectedCell is cleared right
				// after the route is sent.
				if (selectedCell > -1) {
					final GameMessage localGameMessage2 = new GameMessage(34, (int)cellDests[selectedCell].offsetX, (int)cellDests[selectedCell].offsetY);
					lotteryRewards.add(localGameMessage2);
					MessageSender.getInstance().sendRoute((byte)2, (byte)selectedCell);
					confirmedCell = selectedCell;
					selectedCell = -1;
					canPick = false;
					lotteryCompleted = true;
					resetView();
				}

				// move the highlight towards its target cell
				if (!lotteryActive)
				{
					// The highlight speeds up by 0.5 each frame. Setting lotteryActive on arrival
					// keeps this block from indexing with highlightTo once it is -1.
					final Vector2 localVector2 = Vector2.subtract(highlightPos, cellStartPoses[highlightTo]);
					localVector2.normalize();
					highlightSpeed += 0.5F;
					highlightPos.add(localVector2.offsetX * highlightSpeed, localVector2.offsetY * highlightSpeed);

					if (isWithinDistance(highlightPos, cellStartPoses[highlightTo])) {
						highlightTo = -1;
						lotteryActive = true;
					}
				}

				// The shuffle lasts 30 rounds, numbered 0 to 29.
				if (highlightWaitNum >= 30) {
					lotterySpinning = false;
				}

				// shuffle: swap two (or four) random cells per round
				if (lotterySpinning)
				{
					GameClient2.inputEnabled = false;
					if (lotteryReady)
					{
						int j = 0;
						int i = 0;

						// Rounds 0-16 always swap one pair; later rounds swap one or two pairs,
						// and a zero from randomInt means one pair.
						if (highlightWaitNum > 16) {
							j = MathUtil.randomInt(0, 2);
						}

						if (j == 0)
							i = 2;
						else {
							i = 4;
						}

						int k = 0;

						// This loop picks distinct cells. It depends on randoms being all -1 at
						// the start of a round, which the reset at the end of each round ensures.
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

						if ((randoms[2] > -1) && (randoms[3] > -1))
						{
							random2to3 = Vector2.subtract(cellPoses[randoms[2]], cellPoses[randoms[3]]);

							random3to2 = Vector2.subtract(cellPoses[randoms[3]], cellPoses[randoms[2]]);

							random2to3.normalize();
							random3to2.normalize();
						}

						lotteryReady = false;

						// Each round starts at a speed equal to its round number, capped at 16.
						// For example, round 5 starts at 5 and round 20 starts at 16.
						tempOffset = (highlightWaitNum < 16 ? highlightWaitNum : 16);
						return;
					}
					else {
						if (tempOffset < 16.0F) {
							tempOffset += swapStep;
						}
						cellPoses[randoms[0]].add(random0to1.offsetX * tempOffset, random0to1.offsetY * tempOffset);
						cellPoses[randoms[1]].add(random1to0.offsetX * tempOffset, random1to0.offsetY * tempOffset);

						if ((randoms[2] > -1) && (randoms[3] > -1)) {
							cellPoses[randoms[2]].add(random2to3.offsetX * tempOffset, random2to3.offsetY * tempOffset);
							cellPoses[randoms[3]].add(random3to2.offsetX * tempOffset, random3to2.offsetY * tempOffset);
						}

					}

					// Only the first pair's arrival is checked, and the second pair snaps at the
					// same moment. Positions are swapped before the start positions are
					// overwritten, so that the next round begins from the swapped layout.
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

						// Picking opens after round 29; the increment below then reaches 30 and
						// ends the spin.
						if (highlightWaitNum == 29) {
							canPick = true;
							pickTimer = 0;

							if (!GameClient2.isQtyMode) {
								((AbstractLayoutTask)this).activeSprite = highlightSprite;
							}
						}

						lotteryReady = true;

						highlightWaitNum += 1;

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
			// Any failure abandons only the current frame.
			localException.printStackTrace();
			return;
		}
	}

}
