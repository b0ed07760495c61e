package app.chat5;

/**
 * Phase 0 shows details for the selected reward; phase 1 runs the ball shuffle and the card pick.
 */
public final class LotteryTab extends BaseScreen {

    private int cols;
    private int rows;

    private int animFrames = 12;
    private int columnCount = 6;

    private int tickCount;
    private int hitIndex;
    private int cursorIndex;
    private int selectedIndex;

    private static boolean confirmCommand;
    private static boolean closeCommand;

    private boolean active; //선택 시도 가능 여부
    private boolean isActive;

    public static boolean debugMode;

    private Vec2[] balls;
    private Vec2[] ballPoints;
    private Vec2[] cardPositions;

    private Vec2 centerPoint;
    private static MenuItem pendingItem;

    private static MenuItem defaultItem;

    private CommandList effectEndList = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");

    /**
     * Slot indices of the balls swapped in the current round. -1 marks an unused entry, and
     * entries 2 and 3 stay -1 when only one pair swaps.
     */
    private int[] shuffledSlotOrder = {-1, -1, -1, -1};

    private Vec2 firstSwapPoint;
    private Vec2 secondSwapPoint;
    private Vec2 thirdSwapPoint;
    private Vec2 fourthSwapPoint;

    private float easeProgress;
    private float easeStep;
    private float fadeAlpha;
    private static byte phase;
    private static byte activeSlot;

    private int hiddenIndex;

    private Cursor cursor;

    /**
     * Runs once per frame. Any exception is printed and the rest of that frame is skipped.
     */
    public final void updateAnimation() {
        try {
            if (phase == 0) {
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
                    if (rewards2.size() == 0) {
                        autoPathEnabled = 0;
                        return;
                    }
                    int r3 = selectedIndex;
                    LotteryTab other = this;

                    // The detail refresh fires once, on the frame the counter reaches
                    // hoveredIndex. The counter then stops at hoveredIndex + 2 until something
                    // resets it to 0.
                    if (reviveCount < hoveredIndex + 2 && ++reviveCount == hoveredIndex) {
                        other.shownItemIds = null;
                        other.selectedEntry = null;
                        other.shownExtraIds = null;
                        if (other.selectedIndex < rewards2.size() && other.selectedIndex >= 0) {
                            RewardEntry rewardData = (RewardEntry) rewards2.get(other.selectedIndex);
                            if (rewardData.removeTeamData()) {
                                reviveCount = 0;
                            } else {
                                if (rewardData.status == 9) {
                                    ChatMenuScreen.selectedEntry = (ParticleEffectEntry) rewardData;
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
                                other.cmdList = null;
                                if (msgCounter > 0) {
                                    int rows = 1;
                                    other.shownItemIds = rewardData.itemIds;
                                    other.shownEntryData = rewardData.entryData;
                                    if (rewardData.itemIds != null) rows = 1 + other.shownItemIds.length;
                                    if (rewardData.extraIds != null) rows += rewardData.extraIds.length;
                                    // The overflow becomes the scroll range. For example, 3 item
                                    // ids and 1 extra id give 5 rows; with rowStep 20 and
                                    // chatMaxCount 80 the cursor scrolls 20.
                                    if (rows * GameMain.rowStep > chatMaxCount) {
                                        other.cmdList = new Cursor(baseX, petCounter, msgCounter, chatMaxCount, 0, 0, rows * GameMain.rowStep - chatMaxCount);
                                    } else if (GameMain.cursorMode) {
                                        other.cmdList = new Cursor(baseX, petCounter, msgCounter, chatMaxCount, 0, 0, 0);
                                    }
                                } else {
                                    other.itemSpacing = rewardData.itemId;
                                    other.buildRewardRows(rewardData);
                                    // Columns 0 and 1 start at the slot position. Columns 2 to 4
                                    // are shifted back by half of itemSpacing, and the last column
                                    // by all of it.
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
                            // Only the upper bound is clamped. The counter is reset so the refresh
                            // runs again for the clamped index.
                            if (other.selectedIndex > rewards2.size() - 1) {
                                other.selectedIndex = rewards2.size() - 1;
                            }
                            reviveCount = 0;
                        }
                    }

                    RewardEntry current;
                    // r3 holds the index from before the clamping above.
                    if (other.shownItemIds == null && r3 >= 0 && r3 < rewards2.size()
                            && (current = (RewardEntry) rewards2.get(r3)).status != 5) {
                        if (current.itemIds == null) {
                            // Until the entry's item ids arrive, a request goes out once every 100
                            // frames (frameCount 3, 103, 203, ...), and only while menuAlphaPct is
                            // 0. The count advances either way.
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
                for (int i = 0; i < effectEndList.size(); i++) {
                    Sprite effectEntry;
                    (effectEntry = (Sprite) effectEndList.get(i)).move();
                    if (effectEntry.visible) {
                        effectEndList.remove(effectEntry);
                    }
                }
                // hitIndex is cleared and active set to false so a hit is reported only once and
                // no second pick is accepted.
                if (hitIndex > -1) {
                    EffectEvent effect = new EffectEvent(34, (int) cardPositions[hitIndex].x,
                            (int) cardPositions[hitIndex].y);
                    effectEndList.add(effect);
                    ChatConnection.getScreen().sendCommand((byte) 2, (byte) hitIndex);
                    hiddenIndex = hitIndex;
                    hitIndex = -1;
                    active = false;
                    confirmCommand = true;
                    onCardPicked();
                }
                if (!debugMode) {
                    Vec2 dir = Vec2.fromPoints(centerPoint, balls[activeSlot]);
                    dir.normalize();
                    // The step grows by 0.5 each frame, so the point moves 0.5, 1.0, 1.5 ... units
                    // per frame until it arrives.
                    fadeAlpha += 0.5F;

                    centerPoint.add(dir.x * fadeAlpha, dir.y * fadeAlpha);

                    // activeSlot becomes -1 here, so debugMode must not be cleared again without
                    // first setting activeSlot to a valid ball, or balls[-1] would be read.
                    if (isWithinRange(centerPoint, balls[activeSlot])) {
                        activeSlot = -1;
                        debugMode = true;
                    }
                }
                // tickCount counts completed swap rounds, and the shuffle stops after 30.
                if (tickCount >= 30) {
                    closeCommand = false;
                }

                if (closeCommand) {
                    GameMain.cursorHidden = false;

                    if (isActive) {
                        int hasPair = 0;

                        // Up to tickCount 16 only one pair swaps per round; later rounds may swap
                        // two pairs.
                        if (tickCount > 16) {
                            hasPair = MathUtil.randomInt(0, 2);
                        }
                        int pickTarget = hasPair == 0 ? 2 : 4;

                        // 중복 없이 섞을 슬롯을 고른다
                        int pickCount = 0;
                        // Draws until pickTarget distinct slots are found. This needs
                        // shuffledSlotOrder to be all -1 on entry, or stale indices would be
                        // rejected as duplicates.
                        while (pickCount < pickTarget) {
                            int duplicate = 0;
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
                        // Each direction is the unit vector from one ball of the pair toward the
                        // other.
                        firstSwapPoint = Vec2.fromPoints(ballPoints[shuffledSlotOrder[0]],
                                ballPoints[shuffledSlotOrder[1]]);
                        secondSwapPoint = Vec2.fromPoints(ballPoints[shuffledSlotOrder[1]],
                                ballPoints[shuffledSlotOrder[0]]);

                        firstSwapPoint.normalize();
                        secondSwapPoint.normalize();

                        if (shuffledSlotOrder[2] > -1 && shuffledSlotOrder[3] > -1) {
                            thirdSwapPoint = Vec2.fromPoints(
                                    ballPoints[shuffledSlotOrder[2]],
                                    ballPoints[shuffledSlotOrder[3]]
                            );

                            fourthSwapPoint = Vec2.fromPoints(
                                    ballPoints[shuffledSlotOrder[3]],
                                    ballPoints[shuffledSlotOrder[2]]
                            );
                            thirdSwapPoint.normalize();
                            fourthSwapPoint.normalize();
                        }
                        isActive = false;
                        // The starting speed equals the number of rounds done, capped at 16, so
                        // later rounds start faster.
                        easeProgress = tickCount < 16 ? tickCount : 16;
                        return;
                    } else {
                        // Speed grows by easeStep only while below 16, so it can end slightly
                        // above 16.
                        if (easeProgress < 16) {
                            easeProgress += easeStep;
                        }
                        ballPoints[shuffledSlotOrder[0]].add(firstSwapPoint.x * easeProgress, firstSwapPoint.y * easeProgress);
                        ballPoints[shuffledSlotOrder[1]].add(secondSwapPoint.x * easeProgress, secondSwapPoint.y * easeProgress);

                        if (shuffledSlotOrder[2] > -1 && shuffledSlotOrder[3] > -1) {
                            ballPoints[shuffledSlotOrder[2]].add(thirdSwapPoint.x * easeProgress, thirdSwapPoint.y * easeProgress);
                            ballPoints[shuffledSlotOrder[3]].add(fourthSwapPoint.x * easeProgress, fourthSwapPoint.y * easeProgress);
                        }

                        // Only the first ball is tested. Its partner covers the same distance, and
                        // the second pair is snapped on this same frame however far it has moved.
                        if (isWithinRange(ballPoints[shuffledSlotOrder[0]], balls[shuffledSlotOrder[1]])) {
                            // Targets are read from balls before balls is updated, because each
                            // ball's target is its partner's old rest position and it would
                            // already be overwritten otherwise.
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
                            // Picking opens after the 30th round, with the cursor on the first
                            // card.
                            if (tickCount == 29) {
                                active = true;
                                cursorIndex = 0;
                                if (!GameMain.cursorMode) {
                                    ((UiScreen) this).scale = defaultItem;
                                }
                            }
                            isActive = true;
                            tickCount++;

                            // Cleared so the next round's duplicate check starts empty.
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
}
