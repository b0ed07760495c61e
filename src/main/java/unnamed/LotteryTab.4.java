package unnamed;

/**
 * Lottery screen: the menu of reward cells (initState 0) and the ball-shuffle animation that picks
 * a prize (initState 1).
 */
public final class LotteryTab 
		extends BaseScreen {
	private int selectedIndex;
	private int rowCount;
	private int cellWidth = 12;
	private int columnCount = 6;
	private int animFrame;
	private int hitIndex;
	private int animationPhase;
	private int buttonIndex;
	private static boolean isPaused;
	private static boolean animating;
	private boolean checkHit;
	private boolean enabled;
	public static boolean debugDraw;
	private Vector2[] ballPositions;
	private Vector2[] ballVelocities;
	private Vector2[] rewardSprites;
	private Vector2 anchor;
	private static MenuItem2 confirmButton;
	private static MenuItem2 closeButton2;
	private ItemList effEndVector =
			new ItemList("TabLottery vecEffEnd");
	private ItemList rewardList =
			new ItemList("TabLottery vecRewardList");
	private int[] chosenIndices = new int[] {
			-1, -1, -1, -1 };
	private Vector2 closeButton;
	private Vector2 pivotOffset;
	private Vector2 anchorPoint;
	private Vector2 helpButton;
	private float animSpeed;
	private float fadeAlpha;
	private float scaleFactor;
	private static byte initState;
	private static byte ballIndex;
	private int lastPrizeIndex;
	private ActionTimer actionTimer;

	/**
	 * Runs once per frame. Any exception is printed and swallowed, so a bad frame is skipped and
	 * the next call runs again.
	 */
	public final void updateAnimation() {
		try {
			if (initState == 0) {
				if (BaseScreen.state == 1) {
					if (cmdList != null)
						cmdList.refresh();
					if (Game.isMobileMode)
						actionTimer.refresh();
					else
						Screen.ui.refresh();

					if (rewardList.size() == 0)
						BaseScreen.state = 0;
					else {
						// Captured before the selection block may clamp buttonIndex, so the
						// per-frame handling below still uses the index this frame started with.
						int oldButtonIndex = buttonIndex;
						ItemList oldSelectionsList = rewardList;
						LotteryTab taboutSelected = this;
						// the selection is applied once the counter reaches the delay
						if (BaseScreen.index < BaseScreen.selectDelay + 2
								&& ++BaseScreen.index == BaseScreen.selectDelay) {
							taboutSelected.actionMenu = null;
							taboutSelected.softKeys = null;
							taboutSelected.softKeys2 = null;
							if (taboutSelected.buttonIndex < oldSelectionsList
									.size() &&
									taboutSelected.buttonIndex >= 0) {
								Cell oldSelectionsCell =
										(Cell) oldSelectionsList
												.get(taboutSelected.buttonIndex);

								if (oldSelectionsCell.bitMask()) {
									BaseScreen.index = 0;
								} else {
									if (oldSelectionsCell.idType ==
											9) {
										CmdListMenu.handler = (StringMap) oldSelectionsCell;
										taboutSelected.hasHandler = true;
									} else {
										taboutSelected.hasHandler = false;
									}

									taboutSelected.cellKeys = oldSelectionsCell.keys;
									taboutSelected.lineHeight =
											oldSelectionsCell.lineHeight;

									if (oldSelectionsCell.idType == 3 ||
											taboutSelected.menuType ==
													8) {
										taboutSelected.softKeys2 =
												oldSelectionsCell.caption1;
										taboutSelected.cellActionMenu =
												oldSelectionsCell.actionMenu;
									}

									taboutSelected.cmdList = null;

									if (BaseScreen.update > 0) {
										int timerSize = 1;

										taboutSelected.actionMenu =
												oldSelectionsCell.subMenuItems;
										taboutSelected.caption =
												oldSelectionsCell.caption;

										if (oldSelectionsCell.subMenuItems != null)
											timerSize += taboutSelected.actionMenu.length;

										if (oldSelectionsCell.caption1 != null)
											timerSize += oldSelectionsCell.caption1.length;

										// One slot plus one per submenu item and caption1 line.
										// With 2 submenu items, retryDelay 10 and delay 20,
										// timerSize is 3 and the timer gets the surplus 30 - 20 =
										// 10.
										if (timerSize * Game.retryDelay > BaseScreen.delay) {
											taboutSelected.cmdList =
													new ActionTimer(
															BaseScreen.caret,
															BaseScreen.encoding,
															BaseScreen.update,
															BaseScreen.delay,
															0, 0,
															timerSize *
																	Game.retryDelay -
																	BaseScreen.delay);
										} else {
											if (Game.isMobileMode)
												taboutSelected.cmdList =
														new ActionTimer(
																BaseScreen.caret,
																BaseScreen.encoding,
																BaseScreen.update,
																BaseScreen.delay,
																0, 0, 0);
										}
									} else {
										taboutSelected.posOffset =
												oldSelectionsCell.posOffset;
										taboutSelected.layoutRewards(oldSelectionsCell);

										// Columns 0-1 are not shifted, columns 2-4 shift left by
										// half of posOffset, and the last column by all of it.
										// With 6 columns, buttonIndex 8 is column 2.
										if (taboutSelected.buttonIndex %
												taboutSelected.columnCount < 2)
											taboutSelected.anchorX =
													taboutSelected.originX +
															BaseScreen.cellSize / 2 +
															taboutSelected.buttonIndex %
																	taboutSelected.columnCount *
																	BaseScreen.cellSize;
										else if (taboutSelected.buttonIndex %
												taboutSelected.columnCount < 5)
											taboutSelected.anchorX =
													taboutSelected.originX +
															BaseScreen.cellSize / 2 +
															taboutSelected.buttonIndex %
																	taboutSelected.columnCount *
																	BaseScreen.cellSize -
															taboutSelected.posOffset / 2;
										else
											taboutSelected.anchorX =
													taboutSelected.originX +
															BaseScreen.cellSize / 2 +
															taboutSelected.buttonIndex %
																	taboutSelected.columnCount *
																	BaseScreen.cellSize -
															taboutSelected.posOffset;
									}
								}
							} else {
								// Only an index past the end is clamped; a negative one is left as
								// is and just resets the counter. The list is never empty here, so
								// size() - 1 is at least 0.
								if (taboutSelected.buttonIndex >
										oldSelectionsList.size() - 1) {
									taboutSelected.buttonIndex =
											oldSelectionsList.size() - 1;
								}

								BaseScreen.index = 0;
							}
						}
						Cell currentCell;
						if (taboutSelected.actionMenu == null) {
							if (oldButtonIndex >= 0
									&& oldButtonIndex < (oldSelectionsList.size())) {
								currentCell = (Cell) oldSelectionsList.get(oldButtonIndex);

								if (currentCell.idType != 5) {
									if (currentCell.subMenuItems != null) {
										taboutSelected.actionMenu = currentCell.subMenuItems;
										taboutSelected.caption = currentCell.caption;
										taboutSelected.layoutRewards(currentCell);
										// Returning here skips the code increment for this frame.
										return;
									}
									// code grows by one every frame, so the action fires each time
									// its last two digits reach 3, and only when menuType is 0.
									if (currentCell.code % 100 == 3) {
										if (taboutSelected.menuType == 0) {
											ActionSender.getInstance().sendAction(
													(byte) 0,
													(byte) currentCell.slot);
										}
										currentCell.code += 1;
									} else
										currentCell.code += 1;
								}
							}
						}
					}
				} else
					BaseScreen.index = 0;
			} else if (initState ==
					1) {
				for (int i = 0; i < effEndVector
						.size(); i++) {
					Entity curr =
							(Entity) effEndVector
									.get(i);
					curr.move();
					if (curr.visible)
						effEndVector.remove(curr);
				}

				// -1 means no pending hit. Resetting it means the effect and the event are sent
				// once per hit.
				if (hitIndex > -1) {
					SpriteEvent res =
							new SpriteEvent(
									34,
									(int) rewardSprites[hitIndex].x,
									(int) rewardSprites[hitIndex].y);
					effEndVector.add(res);
					ActionSender.getInstance()
							.sendEvent(
									(byte) 2,
									(byte) hitIndex);
					lastPrizeIndex = hitIndex;
					hitIndex = -1;
					checkHit = false;
					isPaused = true;
					refreshCommands();
				}

				if (!debugDraw) {
					Vector2 dir =
							Vector2.subtract(
									anchor,
									ballPositions[ballIndex]);
					dir.normalize();
					// The step grows by 0.5 each frame: 0.5, 1.0, 1.5, so the anchor has moved 3.0
					// after three frames.
					scaleFactor += 0.5f;
					anchor.add(dir.x *
							scaleFactor, dir.y
							* scaleFactor);
					if (verifyPointAllowance(anchor,
									ballPositions[ballIndex])) {
						// ballIndex must never be used as -1, so debugDraw is set together with it
						// to stop this block.
						ballIndex = -1;
						debugDraw = true;
					}
				}

				// Frames 0 to 29 each finish one swap, so 30 completed swaps end the shuffle.
				if (animFrame >= 30)
					animating = false;
				if (animating) {
					Game.sendReqMode =
							false;
					if (enabled) {
						int numPairs = 0;
						int pairIndex =
								0;
						// A second pair can only be drawn after frame 16. numPairs 0 keeps a
						// single pair of two balls.
						if (animFrame > 16) {
							numPairs = MathUtil
									.randomInt(0, 2);
						}
						int numBalls = 4;
						if (numPairs == 0)
							numBalls = 2;

						// This relies on chosenIndices being all -1 on entry, or stale picks count
						// as duplicates and may block the loop.
						for (int i =
								0; i < numBalls;) {
							boolean isDuplicate =
									false;
							int selectedIndex =
									MathUtil
											.randomInt(
													0,
													5);
							for (int j =
									0; j < chosenIndices.length; j++) {
								if (selectedIndex == chosenIndices[j])
									isDuplicate = true;
							}

							if (!isDuplicate) {
								chosenIndices[i] =
										selectedIndex;
								i++;
							}
						}

						// Opposite unit directions along the line between the pair, so the two
						// balls move toward each other's side.
						closeButton =
								Vector2.subtract(
										ballVelocities[chosenIndices[0]],
										ballVelocities[chosenIndices[1]]);
						pivotOffset =
								Vector2.subtract(
										ballVelocities[chosenIndices[1]],
										ballVelocities[chosenIndices[0]]);
						closeButton
								.normalize();
						pivotOffset
								.normalize();
						if (chosenIndices[2] > -1
								&& chosenIndices[3] >
										-1) {
							anchorPoint =
									Vector2
											.subtract(
													ballVelocities[chosenIndices[2]],
													ballVelocities[chosenIndices[3]]);
							helpButton =
									Vector2
											.subtract(
													ballVelocities[chosenIndices[3]],
													ballVelocities[chosenIndices[2]]);
							anchorPoint
									.normalize();
							helpButton
									.normalize();
						}
						enabled = false;
						// Starting speed is the frame number capped at 16: frame 5 starts at 5,
						// frame 20 at 16.
						animSpeed =
								(animFrame < 16 ? animFrame
										: 16);
					} else {
						// It grows by fadeAlpha per frame and may end slightly above 16.
						if (animSpeed < 16f)
							animSpeed +=
									fadeAlpha;

						ballVelocities[chosenIndices[0]]
								.add(closeButton.x
										*
										animSpeed,
										closeButton.y
												* animSpeed);
						ballVelocities[chosenIndices[1]]
								.add(pivotOffset.x
										*
										animSpeed,
										pivotOffset.y
												* animSpeed);

						if (chosenIndices[2] > -1
								&& chosenIndices[3] >
										-1) {
							ballVelocities[chosenIndices[2]]
									.add(anchorPoint.x
											*
											animSpeed,
											anchorPoint.y
													*
													animSpeed);
							ballVelocities[chosenIndices[3]]
									.add(helpButton.x
											*
											animSpeed,
											helpButton.y
													*
													animSpeed);
						}

						// Only the first pair is tested. When it arrives, both pairs snap at once.
						// Velocities take the old positions before the positions are overwritten;
						// in the other order, both balls would get the same point.
						if (verifyPointAllowance(
										ballVelocities[chosenIndices[0]],
										ballPositions[chosenIndices[1]])) {
							ballVelocities[chosenIndices[0]]
									.set(ballPositions[chosenIndices[1]]);

							ballVelocities[chosenIndices[1]]
									.set(ballPositions[chosenIndices[0]]);

							ballPositions[chosenIndices[0]]
									.set(ballVelocities[chosenIndices[0]]);
							ballPositions[chosenIndices[1]]
									.set(ballVelocities[chosenIndices[1]]);

							if (chosenIndices[2] >
									-1
									&& chosenIndices[3] > -1) {
								ballVelocities[chosenIndices[2]]
										.set(ballPositions[chosenIndices[3]]);
								ballVelocities[chosenIndices[3]]
										.set(ballPositions[chosenIndices[2]]);

								ballPositions[chosenIndices[2]]
										.set(ballVelocities[chosenIndices[2]]);
								ballPositions[chosenIndices[3]]
										.set(ballVelocities[chosenIndices[3]]);
							}
							// Frame 29 is the last swap, so the hit check is armed only after the
							// shuffle ends.
							if (animFrame == 29) {
								checkHit = true;
								animationPhase =
										0;
								if (!Game.isMobileMode)
									((BaseView) this).lineHeight =
											closeButton2;

							}
							enabled = true;
							animFrame++;
							// This reset is required by the duplicate check and by the
							// chosenIndices[2] > -1 tests on the next pick.
							for (int i =
									0; i < chosenIndices.length; i++) {
								chosenIndices[i] =
										-1;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
