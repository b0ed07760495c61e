package app.chat3;

/**
 * Selectable list driven by keys and touch. budget is the scroll offset in pixels, kept within
 * 0..budgetLimit. drift follows it but may run past either end while dragging.
 */
public final class MenuLayout extends BaseEffect {

    public boolean attached;
    private ItemList itemFactory;
    private int selectedIndex;
    private int index;
    private int cursorX;
    private boolean active = false;
    private int bottomOffset;
    private int lineHeight;
    private int contentWidth;
    private int contentHeight;
    private int scrollOffset;
    private int areaWidth;
    private int lastSelected;
    private int anchor;
    public WordWrapper listener;
    private int[] history = new int[3];
    private boolean active2;
    private boolean locked;
    private int cursor;
    private static boolean autoWrap;
    private static boolean enabled;
    private static int budget;
    private static int drift;
    private static int budgetLimit;
    private static int delay;
    public static byte mode;
    private ItemList entries;
    public static Countdown firstItem;
    private int correction;
    private byte direction = 0;
    private int padding;

    /**
     * Per-frame input step. It does nothing unless both enabled and attached, and otherwise always
     * ends in updateBase.
     */
    public final void advance() {
        if (!enabled) {
            return;
        }
        if (!attached) {
            return;
        }
        boolean flag = false;
        if (autoWrap) {
            if (GameClient.keyDown[2]) {
                flag = true;
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = itemFactory.size() - 1;
                }
                GameClient.clearKeyDownAt(2);
            } else if (GameClient.keyDown[8]) {
                flag = true;
                selectedIndex++;
                if (selectedIndex > itemFactory.size() - 1) {
                    selectedIndex = 0;
                }
                GameClient.clearKeyDownAt(8);
            }
            int j = index;
            if (GameClient.keyDown[4]) {
                index--;
                GameClient.clearKeyDownAt(4);
            }
            if (GameClient.keyDown[6]) {
                index++;
                GameClient.clearKeyDownAt(6);
            }
            // index goes through clampIndex against the last entry, and firstItem is replaced only
            // when index actually changed.
            index = BaseEffect.clampIndex(index, entries.size() - 1, true);
            if (index != j) {
                firstItem = (Countdown) entries.get(index);
            }
        } else if (mode == 1) {
            int k = selectedIndex;
            if (GameClient.keyReleased[4] || GameClient.keyReleased[2]) {
                selectedIndex--;
                GameClient.clearKeyPressedAt(4);
                GameClient.clearKeyPressedAt(2);
            } else if (GameClient.keyReleased[6] || GameClient.keyReleased[8]) {
                selectedIndex++;
                GameClient.clearKeyPressedAt(6);
                GameClient.clearKeyPressedAt(8);
            }
            selectedIndex = BaseEffect.clampIndex(selectedIndex, itemFactory.size() - 1, false);
            if (k != selectedIndex) {
                // Only the selected item keeps cmdListEntry set, and the loop runs only when the
                // selection moved.
                for (int l = 0; l < itemFactory.size(); l++) {
                    MenuItem menuitem = (MenuItem) itemFactory.get(l);
                    if (l == selectedIndex) {
                        menuitem.cmdListEntry = true;
                    } else {
                        menuitem.cmdListEntry = false;
                    }
                }
            }
            if (GameClient.keyReleased[5]) {
                GameClient.clearKeyPressedAt(5);
                if (selectedIndex < itemFactory.size() && selectedIndex >= 0) {
                    ((MenuItem) itemFactory.get(selectedIndex)).activate();
                }
            }
        } else if (mode == 0) {
            if (GameClient.keyDown[2] || GameClient.keyDown[4]) {
                flag = true;
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = itemFactory.size() - 1;
                }
                GameClient.clearKeyDownAt(2);
                GameClient.clearKeyDownAt(4);
            } else if (GameClient.keyDown[8] || GameClient.keyDown[6]) {
                flag = true;
                selectedIndex++;
                if (selectedIndex > itemFactory.size() - 1) {
                    selectedIndex = 0;
                }
                GameClient.clearKeyDownAt(6);
                GameClient.clearKeyDownAt(8);
            }
        }
        if (flag) {
            // scroll so that the selected item is centred
            if (lastSelected == -1) {
                budget = selectedIndex * lineHeight + lineHeight - GameClient.screenWidth / 2;
            } else {
                // Example: selectedIndex 4, lineHeight 20 and contentHeight 100 give 5 * 20 - 50 =
                // 50.
                budget = (selectedIndex + 1) * lineHeight - contentHeight / 2;
            }
            if (budget > budgetLimit) {
                budget = budgetLimit;
            }
            if (budget < 0) {
                budget = 0;
            }
            if (selectedIndex == itemFactory.size() - 1 || selectedIndex == 0) {
                // At the first or last item drift jumps straight to budget instead of trailing it.
                drift = budget;
            }
        }
        if (mode == 0) {
            if (lastSelected == -1) {
                updateState();
            } else {
                MenuLayout menulayout = this;
                if (GameClient.keyDown[5]) {
                    GameClient.clearKeyPressed();
                    GameClient.clearKeyDown();
                    // Input is cleared before reset, and reset runs before the selected item is
                    // fetched and released.
                    menulayout.reset();
                    MenuItem menuitem1;
                    releaseVoice(menuitem1 = (MenuItem) menulayout.itemFactory.get(menulayout.selectedIndex));
                } else if (GameClient.keyDown[12]) {
                    GameClient.clearKeyPressed();
                    GameClient.clearKeyDown();
                    menulayout.reset();
                    MenuItem menuitem2;
                    releaseVoice(menuitem2 = (MenuItem) menulayout.itemFactory.get(menulayout.selectedIndex));
                }
                if (GameClient.isFastForward && autoWrap) {
                    int i1 = menulayout.index;
                    // left and right arrow buttons
                    if (GameClient.isTileInRect(menulayout.cursorX + 13 - 14, menulayout.areaWidth - menulayout.padding + GameClient.lineHeight + menulayout.lineHeight / 2 - 14, 28, 28)) {
                        menulayout.index--;
                        // Clearing isFastForward consumes the tap, so neither the tap selection on
                        // release nor the outside-tap reset below acts on it.
                        GameClient.isFastForward = false;
                    }
                    if (GameClient.isTileInRect(menulayout.cursorX + menulayout.contentWidth - 13 - 14, menulayout.areaWidth - menulayout.padding + GameClient.lineHeight + menulayout.lineHeight / 2 - 14, 28, 28)) {
                        menulayout.index++;
                        GameClient.isFastForward = false;
                    }
                    menulayout.index = BaseEffect.clampIndex(menulayout.index, menulayout.entries.size() - 1, true);
                    if (menulayout.index != i1) {
                        firstItem = (Countdown) menulayout.entries.get(menulayout.index);
                    }
                }
                if (GameClient.isRendering) {
                    if (!menulayout.active2 && GameClient.pressedInRect(menulayout.cursorX, menulayout.bottomOffset, menulayout.contentWidth, menulayout.contentHeight)) {
                        // Filling every history slot with the press position makes the first drag
                        // delta and the fling sum start at zero.
                        for (int j1 = 0; j1 < menulayout.history.length; j1++) {
                            menulayout.history[j1] = GameClient.tileY;
                        }
                        menulayout.anchor = GameClient.tileY;
                        menulayout.active2 = true;
                        // A press that lands while a fling is still running (correction non-zero)
                        // only stops the fling; locked then blocks long-press and tap selection
                        // for the rest of this touch.
                        menulayout.locked = menulayout.correction != 0;
                        menulayout.correction = 0;
                    } else if (menulayout.active2) {
                        menulayout.scrollOffset++;
                        if (menulayout.scrollOffset > 5 && menulayout.anchor == GameClient.tileY && !menulayout.locked) {
                            menulayout.anchor = -1000;
                            // Fires once, after more than five frames held still on the anchor;
                            // anchor then becomes -1000, so later frames and the tap test on
                            // release no longer match. Example: budget 40, tileY 130, bottomOffset
                            // 100, lineHeight 20 selects row 3.
                            menulayout.selectedIndex = (budget + GameClient.tileY - menulayout.bottomOffset) / menulayout.lineHeight;
                        }
                        int j2;
                        // Any movement since the previous frame turns the gesture into a drag and
                        // drops the selection.
                        if ((j2 = GameClient.tileY - menulayout.history[0]) != 0 && menulayout.selectedIndex != -1) {
                            menulayout.selectedIndex = -1;
                        }
                        for (int k2 = menulayout.history.length - 1; k2 > 0; k2--) {
                            menulayout.history[k2] = menulayout.history[k2 - 1];
                        }
                        menulayout.history[0] = GameClient.tileY;
                        if ((budget -= j2) < 0) {
                            budget = 0;
                        }
                        if (budget > budgetLimit) {
                            budget = budgetLimit;
                        }
                        // dragging past the ends moves at half speed
                        if (drift < 0 || drift > budgetLimit) {
                            j2 /= 2;
                        }
                        // drift is left unclamped so it can overshoot either end, while budget
                        // stays within 0..budgetLimit.
                        drift -= j2;
                    }
                }
                if (GameClient.isTouchDown && menulayout.active2) {
                    int k1 = GameClient.tileY - menulayout.history[0];
                    GameClient.isTouchDown = false;
                    if (MathUtil.abs(k1) < 20 && MathUtil.abs(GameClient.tileY - menulayout.anchor) < 20 && !menulayout.locked && GameClient.isFastForward) {
                        menulayout.correction = 0;
                        budget = drift;
                        menulayout.anchor = -1000;
                        menulayout.selectedIndex = (budget + GameClient.tileY - menulayout.bottomOffset) / menulayout.lineHeight;
                        menulayout.scrollOffset = 0;
                        menulayout.cursor = 1;
                    } else if (menulayout.selectedIndex != -1 && menulayout.scrollOffset > 5) {
                        menulayout.scrollOffset = 0;
                        menulayout.cursor = 1;
                    } else if (menulayout.selectedIndex == -1 && !menulayout.locked) {
                        // An overshoot snaps budget back to the nearer end instead of flinging.
                        if (drift < 0) {
                            budget = 0;
                        } else if (drift > budgetLimit) {
                            budget = budgetLimit;
                        } else {
                            // fling speed from the last few drag steps
                            int l2;
                            int l1;
                            // The three differences add up to tileY - history[2], the movement
                            // over the last three frames. Only more than 10 pixels either way
                            // flings, giving a correction of -1000 or 1000, opposite to the
                            // finger.
                            if ((l1 = GameClient.tileY - menulayout.history[0] + (menulayout.history[0] - menulayout.history[1]) + (menulayout.history[1] - menulayout.history[2])) > 10) {
                                l2 = 10;
                            } else if (l1 < -10) {
                                l2 = -10;
                            } else {
                                l2 = 0;
                            }
                            menulayout.correction = -l2 * 100;
                        }
                    }
                    menulayout.active2 = false;
                    menulayout.scrollOffset = 0;
                    GameClient.isTouchDown = false;
                }
                // A cancelled drag ends without the release handling, so there is no selection,
                // snap or fling.
                if (GameClient.dragCancelled && menulayout.active2) {
                    menulayout.active2 = false;
                }
            }
            // A tap outside the content area, with a 5 pixel margin and the padding above, resets
            // the menu unless active is set.
            if (GameClient.isFastForward && !GameClient.isTileInRect(cursorX - 5, areaWidth - 5 - padding, contentWidth + 10, contentHeight + 10 + padding) && !active) {
                reset();
            }
        } else if (mode == 2) {
            updateState();
            if (GameClient.isFastForward && !GameClient.isTileInRect(cursorX - 5, bottomOffset - 5, contentWidth + 10, contentHeight + 10)) {
                direction = -1;
            }
        }
        super.updateBase();
    }
}
