package app.chat;

/**
 * Lottery tab screen. Phase 0 builds the detail view for the selected reward, and phase 1 plays
 * the ball-shuffle animation. Phase and pick state are static, so every instance shares them.
 */
public final class LotteryTab extends BaseScreen {
    private int startX;
    private int startY;
    private int gridPadding = 12;
    private int cellsPerRow = 6;
    private int elapsedTicks;
    private int hitIndex;
    private int animStep;
    private int selectedIndex;
    private static boolean confirmCommand;
    private static boolean closeCommand;
    private boolean isFull;
    private boolean finished;
    public static boolean enabled;
    private Vector2[] panelButtons;
    private Vector2[] ballSlots;
    private Vector2[] bossNames;
    private Vector2 confirmButton;
    private static MenuItem activeSprite;
    private static MenuItem centerEffect;
    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    /**
     * Holds up to two pairs of slot indices for one swap. A value of -1 marks an unused entry, and
     * the second pair is only used when both of its entries are set.
     */
    private int[] pickedIndices = {-1, -1, -1, -1};
    private Vector2 centerPoint;
    private Vector2 bonusPrize;
    private Vector2 lastPrize;
    private Vector2 fourthPoint;
    private float offsetX;
    private float animationSpeed;
    private float elapsed;
    private static byte phase;
    private static byte currentPick;
    private int lastHover;
    private ChatPopupWindow rewardEffect;

    /**
     * Runs once per tick. Any exception is printed and the tick ends, so a later tick carries on
     * from the state left behind.
     */
    public final void update() {
        try {
            if (phase == 0) {
                if (BaseScreen.step == 1) {
                    if (this.detailPopup != null)
                        this.detailPopup.start();
                    if (Game.isLowDevice) {
                        this.rewardEffect.start();
                    } else {
                        LoadingScreen.sharedTexture.play();
                    }
                    if (rewardList.size() == 0) {
                        BaseScreen.step = 0;
                        return;
                    } else {
                        // index captured before the counter step may clamp the selection
                        final int animIndex = this.selectedIndex;
                        final CommandList vector = this.rewardList;
                        final LotteryTab parentScreen = this;
                        // The counter stops at limit + 1, so the layout at counter == limit runs
                        // only once per count-up.
                        if (BaseScreen.counter < BaseScreen.limit + 2) {
                            final int counterLimit = BaseScreen.limit;
                            if (++BaseScreen.counter == counterLimit) {
                                parentScreen.subItems = null;
                                parentScreen.subParent = null;
                                parentScreen.subSource = null;
                                ItemInfo item;
                                // When the selection is out of range or empty, resetting the
                                // counter retries the layout after another full count. A selection
                                // past the end is first pulled back to the last entry.
                                if (!(parentScreen.selectedIndex < vector.size()) || !(parentScreen.selectedIndex >= 0)) {
                                    if (parentScreen.selectedIndex > vector.size() - 1) {
                                        parentScreen.selectedIndex = vector.size() - 1;
                                    }
                                    BaseScreen.counter = 0;
                                } else if ((item = (ItemInfo) vector.get(parentScreen.selectedIndex)).isEmpty()) {
                                    BaseScreen.counter = 0;
                                } else {
                                    if (item.kind == 9) {
                                        ChatCommandHandler.chatScreen = (TileSprite) item;
                                        parentScreen.isTile = true;
                                    } else {
                                        parentScreen.isTile = false;
                                    }
                                    parentScreen.itemValue = item.value;
                                    parentScreen.layoutMode = item.extra;
                                    if (item.kind == 3
                                            || parentScreen.screenType == 8) {
                                        parentScreen.subSource = item.parts;
                                        parentScreen.subTarget = item.target;
                                    }
                                    parentScreen.detailPopup = null;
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
                                        // Each entry plus the item itself takes one tile. With 1 +
                                        // 3 sub-items + 2 parts = 6 and a tile size of 24, the
                                        // width is 144. Against maxWidth 120, the popup gets the
                                        // 24-pixel overflow as its last argument.
                                        if (boxSlot * Game.tileSize > BaseScreen.maxWidth) {
                                            parentScreen.detailPopup = new ChatPopupWindow(BaseScreen.screenX, BaseScreen.screenY, BaseScreen.trackCount, BaseScreen.maxWidth, 0, 0, boxSlot * Game.tileSize - BaseScreen.maxWidth);
                                        } else if (Game.isLowDevice) {
                                            parentScreen.detailPopup = new ChatPopupWindow(BaseScreen.screenX, BaseScreen.screenY, BaseScreen.trackCount, BaseScreen.maxWidth, 0, 0, 0);
                                        }
                                    } else {
                                        parentScreen.itemSlot = item.slot;
                                        parentScreen.layoutRewards(item);
                                        // The column is selectedIndex % cellsPerRow. Columns 0–1
                                        // are not shifted, columns 2–4 are raised by half the
                                        // slot, and column 5 by the whole slot. For example, index
                                        // 8 with 6 per row falls in column 2, which gets the
                                        // half-slot raise.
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
                        ItemInfo entry;
                        if (parentScreen.subItems == null && animIndex >= 0 && animIndex < vector.size()) {
                            entry = (ItemInfo) vector.get(animIndex);
                            if (entry.kind != 5) {
                                if (entry.subItems == null) {
                                    // The code advances every tick, so the packet goes out only on
                                    // the tick where the code ends in 03, such as 103 becoming
                                    // 104. It is sent only when screenType is 0.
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
                for (int i = 0; i < this.effEndVector.size(); ++i) {
                    Sprite lottery_eff = (Sprite) this.effEndVector.get(i);
                    lottery_eff.move();
                    if (lottery_eff.enabled)
                        this.effEndVector.remove(lottery_eff);
                }
                // Resetting hitIndex to -1 makes the effect, the event and the refresh fire once
                // per hit.
                if (hitIndex > -1) {
                    EffectCommand hitEffect = new EffectCommand(34,
                            (int) bossNames[hitIndex].x,
                            (int) bossNames[hitIndex].y);
                    this.effEndVector.add(hitEffect);
                    PacketSender.getInstance().sendEvent((byte) 2,
                            (byte) hitIndex);
                    this.lastHover = hitIndex;
                    hitIndex = -1;
                    this.isFull = false;
                    confirmCommand = true;
                    refreshLottery();
                }
                if (!enabled) {
                    Vector2 direction = Vector2.subtract(confirmButton,
                            panelButtons[currentPick]);
                    direction.normalize();
                    // The step length grows by 0.5 each tick (0.5, 1.0, 1.5, …), so the button
                    // speeds up until it is near its target. At that point the pick is cleared and
                    // enabled is set.
                    this.elapsed += (float) 0.5;
                    confirmButton.add(direction.x * this.elapsed, direction.y
                            * this.elapsed);
                    if (isNear(confirmButton, panelButtons[currentPick])) {
                        currentPick = -1;
                        enabled = true;
                    }
                }
                // The shuffle ends after 30 completed swaps, because elapsedTicks counts swaps,
                // not frames.
                if (this.elapsedTicks >= 30) {
                    closeCommand = false;
                }
                if (closeCommand) {
                    // Auto-move stays off on every shuffle tick.
                    Game.autoMoveEnabled = false;
                    int swapMode = 0;
                    int pairCount;
                    byte filled;
                    int candidate;
                    if (this.finished) {
                        // Before the 17th swap, every swap moves a single pair. After that, a
                        // random mode can also add a second pair.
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
                        // The two directions are mirror images, so the balls of a pair move in
                        // opposite directions along the same line.
                        this.centerPoint = Vector2.subtract(
                                ballSlots[this.pickedIndices[0]],
                                ballSlots[this.pickedIndices[1]]);
                        this.bonusPrize = Vector2.subtract(
                                ballSlots[this.pickedIndices[1]],
                                ballSlots[this.pickedIndices[0]]);
                        this.centerPoint.normalize();
                        this.bonusPrize.normalize();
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
                        this.finished = false;
                        // Later swaps start faster. After 5 swaps the initial step is 5, and from
                        // 16 swaps on it is 16. The check happens before the increment, so the
                        // step can pass 16 by up to one animationSpeed.
                        this.offsetX = this.elapsedTicks < 16 ? (float) this.elapsedTicks
                                : (float) 16;
                        // Movement starts on the next tick.
                        return;
                    } else {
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
                        // Only the first pair is tested for arrival. The second pair, if any, is
                        // snapped at the same moment.
                        if (isNear(ballSlots[this.pickedIndices[0]],
                                panelButtons[this.pickedIndices[1]])) {
                            // The balls are set first and then copied back, which exchanges the
                            // two panel positions. If the panel writes came first, one original
                            // position would be lost.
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
                            // This is the last of the 30 swaps, so the result state and effect are
                            // prepared here.
                            if (this.elapsedTicks == 29) {
                                this.isFull = true;
                                this.animStep = 0;
                                if (!Game.isLowDevice)
                                    this.layoutEffect = centerEffect;
                            }
                            this.finished = true;
                            ++this.elapsedTicks;
                            // Clearing the picks makes the next round choose fresh slots and skip
                            // the second pair unless it is drawn again.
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

}
