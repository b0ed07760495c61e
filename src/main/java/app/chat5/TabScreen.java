/*
 * A screen that shows one page out of a list of tab screens (tabGroup), chosen by tabIndex. While
 * BaseScreen.tabActive is 0 the screen handles the tab strip itself: keys 2 and 8 step the
 * selection, keys 4 or 6 enter the tab, and a pointer press inside the strip picks and enters a
 * tab. Once tabActive is 1, onUpdate hands input to the current tab. render and update share
 * frameTimer, which sits at 10 while anything covers the screen and otherwise counts down.
 * Selecting certain tab kinds advances AppContext.gameState when it waits at matching steps.
 */
package app.chat5;

public final class TabScreen
extends GameScreen {
    /**
     * Index into tabGroup. onUpdate keeps it within the last index through clamp. setOwner sets it
     * to 2 when gameState is at (6, 2).
     */
    public int tabIndex = 0;
    public CommandList tabGroup = new CommandList("TabScreenNew VecTabScreen");
    /**
     * Static and shared, so each new TabScreen replaces it. setOwner and onUpdate place it in
     * TileInfo.
     */
    private static MenuItem loader;
    /**
     * Set to 10 on tab changes and while the screen is covered. update lowers it by one per call
     * and never takes it below 0.
     */
    public static int frameTimer;
    /**
     * Computed in the constructor as 20 pixels left of the screen edge, so a width of 240 gives
     * 220.
     */
    public static int baseX;
    public static int baseY;

    static {
        // The static initializer runs cinitclone, which resets frameTimer to 0.
        Static.regClass(40);
        TabScreen.cinitclone();
    }

    public static void _cinitclone() {
        frameTimer = 0;
    }

    public static void cinitclone() {
        NHQuyet.regClass(73);
        TabScreen._cinitclone();
    }

    public TabScreen() {
        TabScreen.loader = new MenuItem(ChatConstants.tabLabel, 0, this);
        baseX = GameMain.screenWidth - 20;
        baseY = 17;
        // The loader gets a position only in qty mode. In the other mode resetLoaderState restores
        // its label instead.
        if (GameMain.isQtyMode) {
            loader.setup(baseX, baseY, Align.TOP_LEFT, "");
        }
    }

    public static void resetLoaderState() {
        if (!GameMain.isQtyMode) {
            loader.label = ChatConstants.tabLabel;
        }
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void setOwner(GameScreen owner) {
        frameTimer = 10;
        if (AppContext.gameState.isAt(6, 2)) {
            this.tabIndex = 2;
        }
        // In qty mode the current tab is entered at once, and the strip is never in its navigation
        // state.
        if (GameMain.isQtyMode) {
            BaseScreen.tabActive = 1;
            BaseScreen tab = this.getCurrentTab();
            tab.activate();
            BaseScreen.chatLastIndex = 0;
            TileInfo = loader;
        } else {
            BaseScreen.tabActive = 0;
        }
        // The owner is stored on whatever GameMain.currentScreen is after super.activate(), which
        // need not be this screen.
        super.activate();
        ((GameScreen)GameMain.currentScreen).owner = owner;
    }

    @Override
    public final void handleEvent(int action, int param) {
        switch (action) {
            case 0: {
                // Action 0 returns control to the owner, passing on the owner's own owner, unless
                // the owner is missing or already current. In that case it refreshes playerStats
                // instead.
                if (super.owner != null && super.owner != GameMain.currentScreen && GameMain.currentScreen != GameMain.previousScreen) {
                    super.owner.setOwner(((GameScreen)super.owner).owner);
                } else {
                    GameMain.playerStats.refresh();
                }
                if (AppContext.gameState.isAt(4, 9)) {
                    AppContext.gameState.nextVersion();
                    AppContext.gameState.advance();
                    break;
                }
                break;
            }
        }
    }

    public final void setTabGroup(CommandList tabGroup) {
        // The old group is disposed before the new one is taken, so the caller must not keep using
        // the group it replaces.
        this.tabGroup.dispose();
        this.tabGroup = tabGroup;
    }

    @Override
    public final void render(Canvas g) {
        BaseScreen tab = this.getCurrentTab();
        GameMain.drawBackground(g);
        BaseScreen.getLayout().layout(g, tab.targetMapCount, this.tabIndex, this.tabGroup, false);
        tab.render(g);
        // Hints are drawn only when nothing covers this screen. Otherwise frameTimer is held at
        // 10.
        if (!GameMain.overlay.isShowing && GameMain.dialog == null && GameMain.menu == null && GameMain.currentScreen == this) {
            if (GameMain.isQtyMode) {
                super.drawControls(g);
            } else if (BaseScreen.tabActive == 0) {
                drawKeyHints(g);
            } else {
                tab.drawTabHints(g);
            }
        } else {
            frameTimer = 10;
        }
        // A command is sent only for tabs with a nonzero tabKind, which is narrowed to a byte.
        if (AppContext.gameState.rowIndex >= 0 && !GameMain.overlay.isShowing && GameMain.dialog == null && GameMain.menu == null && tab.tabKind != 0) {
            AppContext.gameState.emitCommand(g, null, (byte) tab.tabKind);
        }
    }

    public final void update() {
        if (super.owner == GameMain.playerStats) {
            super.owner.update();
        }
        BaseScreen tab = this.getCurrentTab();
        if (!GameMain.overlay.isShowing && GameMain.dialog == null && GameMain.currentScreen == this) {
            tab.update();
        }
        if (!GameMain.overlay.isShowing && GameMain.dialog == null) {
            if (frameTimer > 0) {
                --frameTimer;
            }
            return;
        }
        frameTimer = 10;
    }

    private BaseScreen getCurrentTab() {
        // There is no range check here. Callers rely on tabIndex already being a valid index into
        // tabGroup.
        return (BaseScreen)this.tabGroup.get(this.tabIndex);
    }

    @Override
    public final void onUpdate() {
        // Input is ignored while an overlay, dialog or menu is shown.
        if (GameMain.overlay.isShowing || GameMain.dialog != null || GameMain.menu != null) {
            return;
        }
        // With tabActive 0 the screen handles strip navigation itself. Each pass resets frameTimer
        // and the shared item fields.
        if (BaseScreen.tabActive == 0) {
            frameTimer = 10;
            leftItem = null;
            chatScale = null;
            TileInfo = loader;
            int previousIndex = this.tabIndex;
            if (GameMain.keyStates[2]) {
                --this.tabIndex;
                GameMain.clearPointerStates();
                GameMain.clearKey(2);
                // Any drag in progress is dropped so it cannot carry over into another tab.
                if (DragState.dragging) {
                    DragState.dragTarget = null;
                    DragState.dragItem = null;
                    DragState.dragSource = null;
                    DragState.dragging = false;
                }
            } else if (GameMain.keyStates[8]) {
                ++this.tabIndex;
                GameMain.clearPointerStates();
                GameMain.clearKey(8);
                if (DragState.dragging) {
                    DragState.dragTarget = null;
                    DragState.dragItem = null;
                    DragState.dragSource = null;
                    DragState.dragging = false;
                }
            } else if (GameMain.keyStates[4] || GameMain.keyStates[6]) {
                GameMain.clearPointerStates();
                GameMain.clearKeyStates();
                this.prepareTab();
            }
            // The index is bounded by the last index of tabGroup, so stepping past either end
            // never leaves the list.
            this.tabIndex = MenuComponent.clamp(this.tabIndex, this.tabGroup.size() - 1, true);
            if (previousIndex != this.tabIndex) {
                // When the tab changes, the shared image index restarts at 0.
                GameScreen.sharedImage.index = 0;
            }
            BaseScreen tab = this.getCurrentTab();
            // Tabs of kind 7 or 11 are activated as soon as they are selected.
            if (tab.tabKind == 7 || tab.tabKind == 11) {
                tab.activate();
            }
            // At steps (3,8), (7,9) and (9,1), landing on tab kind 1, 3 or 4 activates it and
            // advances the step. Step (9,1) increments state directly rather than calling
            // nextVersion.
            if (AppContext.gameState.isAt(3, 8)) {
                if (tab.tabKind == 1) {
                    tab.activate();
                    AppContext.gameState.nextVersion();
                    AppContext.gameState.advance();
                }
            } else if (AppContext.gameState.isAt(7, 9)) {
                if (tab.tabKind == 3) {
                    tab.activate();
                    AppContext.gameState.nextVersion();
                    AppContext.gameState.advance();
                }
            } else if (AppContext.gameState.isAt(9, 1) && tab.tabKind == 4) {
                tab.activate();
                AppContext.gameState.state++;
                AppContext.gameState.advance();
            }
            super.onUpdate();
        } else {
            MenuComponent current = this.getCurrentTab();
            if (!GameMain.overlay.isShowing && GameMain.dialog == null) {
                current.onUpdate();
            }
        }
    }

    @Override
    public final void onRender() {
        if (GameMain.overlay.isShowing || GameMain.dialog != null || GameMain.menu != null) {
            return;
        }
        BaseScreen tab = this.getCurrentTab();
        // On a kind-10 tab with a drag mode set, pointer handling is left to that drag.
        if (tab.tabKind == 10 && DragState.dragMode != 0) {
            return;
        }
        int tabBarX = BaseScreen.getLayout().tabBarX;
        BaseScreen.getLayout();
        // Pointer inside the tab strip: switch to the touched tab
        if (GameMain.isPointInSlot(tabBarX, 0 + GameMain.screenHeight / 5, BaseScreen.slotWidth + (BaseScreen.slotHeight << 1), BaseScreen.slotWidth * this.tabGroup.size())) {
            int pointerY = GameMain.pointerY;
            BaseScreen.getLayout();
            // The row is the pointer's distance below screenHeight/5, divided by slotWidth. For
            // example, with a height of 320, slotWidth 40 and pointerY 150, the result is
            // (150-64)/40 = 2.
            int row = (pointerY - (0 + GameMain.screenHeight / 5)) / BaseScreen.slotWidth;
            int newIndex = MenuComponent.clamp(row, this.tabGroup.size() - 1, false);
            if (newIndex != this.tabIndex) {
                if (DragState.dragging) {
                    DragState.dragTarget = null;
                    DragState.dragItem = null;
                    DragState.dragSource = null;
                    DragState.dragging = false;
                }
                frameTimer = 10;
                this.tabIndex = newIndex;
                // prepareTab sets tabActive to 1, so a single touch both selects the tab and
                // enters it.
                this.prepareTab();
                tab = this.getCurrentTab();
                // These are the same step checks as in onUpdate. tab.activate is omitted here
                // because prepareTab has already activated the tab.
                if (AppContext.gameState.isAt(3, 8)) {
                    if (tab.tabKind == 1) {
                        AppContext.gameState.nextVersion();
                        AppContext.gameState.advance();
                    }
                } else if (AppContext.gameState.isAt(7, 9)) {
                    if (tab.tabKind == 3) {
                        AppContext.gameState.nextVersion();
                        AppContext.gameState.advance();
                    }
                } else if (AppContext.gameState.isAt(9, 1) && tab.tabKind == 4) {
                    AppContext.gameState.state++;
                    AppContext.gameState.advance();
                }
            }
            // The press is consumed whenever it lands in the strip, even if it hits the tab
            // already selected.
            GameMain.pointerPressed = false;
        }
        tab.onRender();
        super.onRender();
    }

    private void prepareTab() {
        BaseScreen.tabActive = 1;
        BaseScreen tab = this.getCurrentTab();
        tab.activate();
    }

    @Override
    public final void onResize(int value) {
        BaseScreen tab = this.getCurrentTab();
        // The value is forwarded to the current tab's handleKey before the base class sees it.
        tab.handleKey(value);
        super.onResize(value);
    }

    /**
     * This resets the static state to its initial values. It matches clears.
     */
    public static void _clears() {
        loader = null;
        frameTimer = 0;
        baseX = 0;
        baseY = 0;
    }

    public static void clears() {
        loader = null;
        frameTimer = 0;
        baseX = 0;
        baseY = 0;
    }
}
