/*
 * Shows one board from a list of boards as the active tab and passes painting, updating, ticking,
 * key navigation and touch handling to the board at tabIndex. The static boardMode decides who
 * gets keys and soft keys: at 0 the container switches tabs, and at 1 the current board handles
 * its own input. A shared cooldown is pushed back to 10 whenever a popup, dialog or menu is up or
 * the tab changes, and update counts it down. The constructor creates the static menu item that
 * setParent, navigate and setScreenName use, so an instance must be built before those run.
 */
package app.chat2;

/**
 * Screen holding a stack of tab boards; the board at tabIndex is the one shown.
 */
public final class TabScreen extends BoardLayout {
    /**
     * Index into tabStack. Every lookup goes through getTabState, which casts the element at this
     * index to BoardLayout.
     */
    public int tabIndex = 0;
    public ItemList tabStack = new ItemList("TabScreenNew VecTabScreen");
    /**
     * Shared by all instances, and each new TabScreen replaces it. It is used as the center
     * command while the container has the keys.
     */
    private static MenuItem currentScreen;
    /**
     * Frame counter. It is set to 10 on overlays and tab changes, and update lowers it by one per
     * frame with no popup or dialog, stopping at zero.
     */
    public static int cooldown;
    public static int baseOffset;
    public static int margin;

    static {
        Static.regClass(40);
        // Static setup also runs cinitclone, which registers again and zeroes cooldown.
        cinitclone();
    }

    public static void _cinitclone() {
        cooldown = 0;
    }

    public static void cinitclone() {
        Static.regClass(73);
        _cinitclone();
    }

    public TabScreen() {
        currentScreen = new MenuItem(Strings.VIEW, 0, this);
        // Anchor for the menu item near the right edge. For example, a 240-pixel-wide screen gives
        // 220.
        baseOffset = GameClient2.screenWidth - 20;
        margin = 17;
        if (GameClient2.isQtyMode) {
            // The item is positioned only in qty mode; otherwise setScreenName keeps its label.
            currentScreen.setPosition(baseOffset, margin, Alignment.centerAlign, "");
        }
    }

    public static void setScreenName() {
        /** Assign the label of the menu item outside qty mode **/
        if (!GameClient2.isQtyMode) {
            currentScreen.label = Strings.VIEW;
        }
    }

    private BoardLayout getTabState() {
        return (BoardLayout) tabStack.get(tabIndex);
    }

    public void setTabStack(ItemList tabStack) {
        // The old list is disposed before the caller's list takes its place, so the old one must
        // not be used afterwards.
        this.tabStack.dispose();
        this.tabStack = tabStack;
    }

    public final void resetScreen() {
    }

    public final void setParent(BoardLayout parent) {
        cooldown = 10;
        // Holding this input pair opens the screen on the third tab (index 2).
        if (AppContext.input.isHeld(6, 2)) {
            tabIndex = 2;
        }
        if (GameClient2.isQtyMode) {
            /**
             * Qty mode starts in board mode
             */
            BoardLayout.boardMode = 1;
            BoardLayout iii;
            iii = getTabState();
            // The shown board starts fresh, and the chat index is rewound to 0.
            iii.reset();
            BoardLayout.chatLastIndex = 0;
            centerCommand = currentScreen;
        } else {
            BoardLayout.boardMode = 0;
        }
        // Calls the superclass reset, because this class's own resetScreen is empty.
        super.resetScreen();
        ((BoardLayout) GameClient2.currentScreen).parent = parent;
    }

    public final void onEvent(int event, int param) {
        switch (event) {
            case 0:
                // Falls back to the home screen when there is no parent, when the parent is
                // already current, or when the start screen is current. Otherwise it reopens the
                // parent with the grandparent as its parent.
                if (super.parent == null || super.parent == GameClient2.currentScreen || GameClient2.currentScreen == GameClient2.startScreen) {
                    GameClient2.homeScreen.resetScreen();
                } else {
                    super.parent.setParent(((BoardLayout) super.parent).parent);
                }
                if (AppContext.input.isHeld(4, 9)) {
                    AppContext.input.resetHold();
                    AppContext.input.clearHeld();
                }
                break;
        }

    }

    public final void paint(Graphics g) {
        BoardLayout iii = getTabState();
        // Layers are drawn in order: the game, then the tab strip, then the board, then the
        // mode-specific content. Soft keys go last so they stay on top.
        GameClient2.drawGame(g);
        BoardLayout.layouter().layout(g, iii.slotIndex, tabIndex, tabStack, false);
        iii.paint(g);
        // While any overlay is up or another screen is current, content is skipped and cooldown is
        // held at 10.
        if (GameClient2.popup.visible || GameClient2.pendingDialog != null || GameClient2.activeMenu != null || GameClient2.currentScreen != this) {
            cooldown = 10;
        } else if (GameClient2.isQtyMode) {
            super.drawScreen(g);
        } else {
            if (BoardLayout.boardMode == 0) {
                paintContent(g);
            } else {
                /**
                 * board mode: the current board paints its content
                 */
                iii.paintContent(g);
            }
        }
        // The tab hint is drawn only when input has an active index, no overlay is shown and the
        // board state is nonzero.
        if (AppContext.input.activeIndex >= 0 && !GameClient2.popup.visible && GameClient2.pendingDialog == null && GameClient2.activeMenu == null && iii.state != 0) {
            AppContext.input.drawTab(g, null, iii.state);
        }
        // the soft keys of the side that has the keys: the tab's, else the container's
        GameClient2.prepareGraphics(g);
        paintSoftKeys(g);
    }

    public final void update() {
        // With the home screen as parent, it keeps updating underneath.
        if (super.parent == GameClient2.homeScreen) {
            super.parent.update();
        }
        BoardLayout iii = getTabState();
        // The board updates only while this screen is current and no popup or dialog is open.
        if (!GameClient2.popup.visible && GameClient2.pendingDialog == null && GameClient2.currentScreen == this) {
            iii.update();
        }
        if (GameClient2.popup.visible || GameClient2.pendingDialog != null) {
            cooldown = 10;
        } else {
            if (cooldown > 0) {
                cooldown--;
            }
        }
    }

    public final void navigate() {
        if (!GameClient2.popup.visible) {
            if (GameClient2.pendingDialog != null) {
                return;
            }
            if (GameClient2.activeMenu != null) {
                return;
            }
            // In board mode the board navigates by itself. Only mode 0 falls through to the
            // container's tab-switching code below.
            if (BoardLayout.boardMode == 0) {
                cooldown = 10;
            } else {
                BoardLayout iii = getTabState();
                if (GameClient2.popup.visible || GameClient2.pendingDialog != null) {
                    return;
                }
                iii.navigate();
                return;
            }
        } else {
            return;
        }
        // While switching tabs, only the center command is offered.
        leftCommand = null;
        rightCommand = null;
        centerCommand = currentScreen;
        int i = tabIndex;
        // Key slot 2 moves back one tab and slot 8 moves forward one. The result is bounded by
        // BoardLayout.clamp against the last index.
        if (GameClient2.keysDown[2]) {
            tabIndex--;
            GameClient2.clearFlags();
            // An active touch drag is cancelled so that it does not carry over to a different tab.
            if (TabInput.touchActive) {
                TabInput.touchItem = null;
                TabInput.touchSource = null;
                TabInput.touchTarget = null;
                TabInput.touchActive = false;
            }
        } else if (GameClient2.keysDown[8]) {
            tabIndex++;
            GameClient2.clearFlags();
            if (TabInput.touchActive) {
                TabInput.touchItem = null;
                TabInput.touchSource = null;
                TabInput.touchTarget = null;
                TabInput.touchActive = false;
            }
        } else if (GameClient2.keysDown[4] || GameClient2.keysDown[6]) {
            GameClient2.clearFlags();
            GameClient2.restorePosition();
            markSwitching();
        }
        tabIndex = BoardLayout.clamp(tabIndex, tabStack.size() - 1, true);
        if (i != tabIndex) {
            // A real tab change resets the small font's scroll position.
            fontSmall.scrollPos = 0;
        }
        BoardLayout iii;
        iii = getTabState();
        // Boards in state 7 or 11 are reset when they are reached.
        if (iii.state == 7 || iii.state == 11) {
            iii.reset();
        }
        // Each held input pair resets a board only in its matching state, then clears the hold.
        if (AppContext.input.isHeld(3, 8)) {
            if (iii.state == 1) {
                iii.reset();
                AppContext.input.resetHold();
                AppContext.input.clearHeld();
            }
        } else if (AppContext.input.isHeld(7, 9)) {
            if (iii.state == 3) {
                iii.reset();
                AppContext.input.resetHold();
                AppContext.input.clearHeld();
            }
        } else if (AppContext.input.isHeld(9, 1) && iii.state == 4) {
            iii.reset();
            AppContext.input.repeatCount++;
            AppContext.input.clearHeld();
        }
        super.navigate();

    }

    public final void restore() {
        if (GameClient2.popup.visible) {
            return;
        }
        if (GameClient2.pendingDialog != null) {
            return;
        }
        if (GameClient2.activeMenu != null) {
            return;
        }
        BoardLayout iii;
        iii = getTabState();
        // A board in state 10 with a touch still held keeps the touch to itself.
        if (iii.state == 10 && TabInput.touchHold != 0) {
            return;
        }
        int i = BoardLayout.layouter().touchX;
        BoardLayout.layouter();
        // The tab strip starts one fifth of the way down the screen. It is cellWidth plus twice
        // columns wide, and one cellWidth tall per tab.
        if (GameClient2.hitTest(i, 0 + GameClient2.screenHeight / 5, BoardLayout.cellWidth + (BoardLayout.columns << 1), BoardLayout.cellWidth * tabStack.size())) {
            int i1 = GameClient2.viewY;
            BoardLayout.layouter();
            // The row is (viewY - top) / cellWidth. For example, with screenHeight 320 the top is
            // 64, and with cellWidth 30 and viewY 130 the row is 66 / 30 = 2, which is then
            // clamped.
            if ((i = BoardLayout.clamp((i1 - (0 + GameClient2.screenHeight / 5)) / BoardLayout.cellWidth, tabStack.size() - 1, false)) != tabIndex) {
                if (TabInput.touchActive) {
                    TabInput.touchItem = null;
                    TabInput.touchSource = null;
                    TabInput.touchTarget = null;
                    TabInput.touchActive = false;
                }
                cooldown = 10;
                tabIndex = i;
                markSwitching();
                iii = getTabState();
                if (AppContext.input.isHeld(3, 8)) {
                    if (iii.state == 1) {
                        AppContext.input.resetHold();
                        AppContext.input.clearHeld();
                    }
                } else if (AppContext.input.isHeld(7, 9)) {
                    if (iii.state == 3) {
                        AppContext.input.resetHold();
                        AppContext.input.clearHeld();
                    }
                } else if (AppContext.input.isHeld(9, 1) && iii.state == 4) {
                    AppContext.input.repeatCount++;
                    AppContext.input.clearHeld();
                }
            }
            // A touch inside the strip is consumed even when it hits the tab that is already
            // current.
            GameClient2.flagged = false;
        }
        iii.restore();
        super.restore();
    }

    private void markSwitching() {
        // Switches to board mode, so keys and soft keys go to the tab, and resets that tab.
        BoardLayout.boardMode = 1;
        BoardLayout iii;
        iii = getTabState();
        iii.reset();

    }

    public final void onTick(int delta) {
        BoardLayout iii;
        iii = getTabState();
        // Only the shown board is ticked, so hidden tabs do not advance.
        iii.tick(delta);
        super.onTick(delta);
    }

    /**
     * Zeroes the same statics as clears.
     */
    public static void _clears() {
        currentScreen = null;
        cooldown = 0;
        baseOffset = 0;
        margin = 0;
    }

    public static void clears() {
        currentScreen = null;
        cooldown = 0;
        baseOffset = 0;
        margin = 0;
    }

    public static void updateAll() {
    }

    /** The soft keys are those of the tab that has the keys (board mode 1), else the container's (its view command goes back). */
    public void handleSoftKeys() {
        // The size check keeps getTabState from being called on an empty list.
        if (BoardLayout.boardMode == 1 && tabStack.size() > 0) {
            getTabState().handleSoftKeys();
        } else {
            super.handleSoftKeys();
        }
    }

    public void paintSoftKeys(Graphics g) {
        if (BoardLayout.boardMode == 1 && tabStack.size() > 0) {
            getTabState().paintSoftKeys(g);
        } else {
            super.paintSoftKeys(g);
        }
    }
}
