/*
 * A screen that keeps a list of tabs and passes drawing, per-frame updates, key and pointer input
 * to the tab at tabIndex. TabBase.inputMode decides who handles keys. At 0, this screen moves the
 * highlight between tab headers. At any other value, the current tab gets the keys. activateTab
 * switches to mode 1 and shows the tab. The static idleCounter goes back to 10 on activity, while
 * loading or while a dialog is open, and counts down once per update() otherwise. clears and
 * _clears return all static fields to their starting values.
 */
package app.chat;

public final class TabScreen extends LoadingScreen {
    /**
     * Position in tabList of the current tab. getCurrentTab casts that entry to TabBase, so every
     * entry in the list must be a TabBase.
     */
    public int tabIndex = 0;
    public CommandList tabList = new CommandList("TabScreenNew VecTabScreen");
    /**
     * Shared by all instances, and each constructor replaces it. setParent and updateKeys make it
     * the selectedTab.
     */
    private static ListItem activeTabHolder;
    /**
     * Set to 10 on input or while the screen is blocked. Otherwise update() lowers it by one per
     * call and stops at 0.
     */
    public static int idleCounter;
    /**
     * Set by the constructor: with a screen width of 240, tabX is 220, while tabY is always 17.
     */
    public static int tabX;
    public static int tabY;

    static {
        // Runs the registration with 40, then cinitclone, which registers 73 and sets idleCounter
        // to zero.
        Static.regClass(40);
        cinitclone();
    }

    public static void _cinitclone() {
        idleCounter = 0;
    }

    public static void cinitclone() {
        NHQuyet.regClass(73);
        _cinitclone();
    }

    public TabScreen() {
        // Any earlier holder is replaced, and the new one refers to this screen.
        activeTabHolder = new ListItem(Strings.defaultTab, 0, this);
        tabX = GameScreen.screenWidth - 20;
        tabY = 17;
        // Only low devices place the holder at tabX, tabY.
        if (GameScreen.isLowDevice) {
            activeTabHolder.place(tabX, tabY, AnchorFlags.flags, "");
        }
    }

    /**
     * Needs a constructed TabScreen first, because activeTabHolder is null before that and after
     * clears.
     */
    public static void resetIdle() {
        if (!GameScreen.isLowDevice) {
            activeTabHolder.label = Strings.defaultTab;
        }
    }

    public final void onShow() {
    }

    public final void setParent(LoadingScreen parent) {
        idleCounter = 10;
        // While key combo (6, 2) is held, the screen opens on the tab at index 2.
        if (Game.automation.hasKeyCombo(6, 2)) {
            this.tabIndex = 2;
        }
        // Low devices skip header browsing and go straight into the current tab. Other devices
        // start in mode 0.
        if (GameScreen.isLowDevice) {
            TabBase.inputMode = 1;
            TabBase tab;
            (tab = getCurrentTab()).onShow();
            TabBase.chatLastIndex = 0;
            selectedTab = activeTabHolder;
        } else {
            TabBase.inputMode = 0;
        }
        super.onShow();
        ((LoadingScreen)GameScreen.gameCanvas).parent = parent;
    }

    public final void onCommand(int key, int arg) {
        // Only command 0 is handled; any other key does nothing.
        switch (key) {
            case 0:
                // Return to the parent screen, or fall back to the main screen
                if (super.parent != null && super.parent != GameScreen.gameCanvas && GameScreen.gameCanvas != GameScreen.placeholderCanvas) {
                    // Gives the parent its own parent, so the chain of screens unwinds by one
                    // level.
                    super.parent.setParent(((LoadingScreen)super.parent).parent);
                } else {
                    GameScreen.chatInputEntry.onShow();
                }
                if (Game.automation.hasKeyCombo(4, 9)) {
                    Game.automation.activate();
                    Game.automation.resetSelection();
                }
                break;
        }
    }

    public final void setTabList(CommandList tabList) {
        // The outgoing list gets activate() before it is replaced.
        this.tabList.activate();
        this.tabList = tabList;
    }

    public final void render(Canvas canvas) {
        TabBase tab = getCurrentTab();
        GameScreen.setCanvas(canvas);
        // Tab headers are laid out first, so the tab draws on top of them.
        TabBase.getLayout().layoutTab(canvas, tab.tabOffset, this.tabIndex, tabList, false);
        tab.render(canvas);
        GameScreen.setCanvas(canvas);
        // The selection is drawn only while this screen is the active canvas and no loading,
        // dialog or overlay covers it. Otherwise the idle counter is reset.
        if (!GameScreen.loadingState.finished && GameScreen.currentDialog == null && GameScreen.overlay == null && GameScreen.gameCanvas == this) {
            if (GameScreen.isLowDevice) {
                super.render(canvas);
            } else if (TabBase.inputMode == 0) {
                drawSelection(canvas);
            } else {
                tab.drawSelection(canvas);
            }
        } else {
            idleCounter = 10;
        }
        // The automation panel is drawn only for tabs whose tabKind is not 0.
        if (Game.automation.pendingCount >= 0 && !GameScreen.loadingState.finished && GameScreen.currentDialog == null && GameScreen.overlay == null && tab.tabKind != 0) {
            Game.automation.drawPanel(canvas, null, tab.tabKind);
        }
    }

    public final void update() {
        // When the chat input entry is the parent, it keeps updating underneath this screen.
        if (super.parent == GameScreen.chatInputEntry) {
            super.parent.update();
        }
        TabBase tab = getCurrentTab();
        if (!GameScreen.loadingState.finished && GameScreen.currentDialog == null && GameScreen.gameCanvas == this) {
            tab.update();
        }
        if (!GameScreen.loadingState.finished && GameScreen.currentDialog == null) {
            if (idleCounter > 0) {
                idleCounter--;
            }
        } else {
            idleCounter = 10;
        }
    }

    private TabBase getCurrentTab() {
        return (TabBase) tabList.get(tabIndex);
    }

    public final void updateKeys() {
        // All key handling is skipped while loading, a dialog or an overlay is active.
        if (!GameScreen.loadingState.finished && GameScreen.currentDialog == null && GameScreen.overlay == null) {
            if (TabBase.inputMode == 0) {
                idleCounter = 10;
                // In header mode, each key pass clears both soft commands and selects the holder
                // again.
                leftCommand = null;
                rightCommand = null;
                selectedTab = activeTabHolder;
                int prevIndex = this.tabIndex;
                // Key 2 lowers the index and key 8 raises it. Either one cancels any pending
                // ChatClientContext action, so it does not carry over to another tab.
                if (GameScreen.pressedKeys[2]) {
                    this.tabIndex--;
                    GameScreen.clearAutoState();
                    if (ChatClientContext.pendingActive) {
                        ChatClientContext.pendingTarget = null;
                        ChatClientContext.pendingPath = null;
                        ChatClientContext.pendingAction = null;
                        ChatClientContext.pendingActive = false;
                    }
                } else if (GameScreen.pressedKeys[8]) {
                    this.tabIndex++;
                    GameScreen.clearAutoState();
                    if (ChatClientContext.pendingActive) {
                        ChatClientContext.pendingTarget = null;
                        ChatClientContext.pendingPath = null;
                        ChatClientContext.pendingAction = null;
                        ChatClientContext.pendingActive = false;
                    }
                } else if (GameScreen.pressedKeys[4] || GameScreen.pressedKeys[6]) {
                    GameScreen.clearAutoState();
                    GameScreen.syncPetPath();
                    activateTab();
                }
                // Wrap the selection around the ends of the tab list
                this.tabIndex = Draw.wrap(this.tabIndex, tabList.size() - 1, true);
                // The shared texture animation restarts only when the index actually changed, for
                // example from 3 to 4.
                if (prevIndex != this.tabIndex) {
                    LoadingScreen.sharedTexture.frame = 0;
                }
                TabBase tab;
                // Tabs of kind 7 or 11 have onShow called on every key pass while they are
                // highlighted, even in header mode.
                if ((tab = getCurrentTab()).tabKind == 7 || tab.tabKind == 11) {
                    tab.onShow();
                }
                // Each key combo triggers automation only when the highlighted tab has the
                // matching kind. Combo (9, 1) increases periodicCounter instead of calling
                // activate().
                if (Game.automation.hasKeyCombo(3, 8)) {
                    if (tab.tabKind == 1) {
                        tab.onShow();
                        Game.automation.activate();
                        Game.automation.resetSelection();
                    }
                } else if (Game.automation.hasKeyCombo(7, 9)) {
                    if (tab.tabKind == 3) {
                        tab.onShow();
                        Game.automation.activate();
                        Game.automation.resetSelection();
                    }
                } else if (Game.automation.hasKeyCombo(9, 1) && tab.tabKind == 4) {
                    tab.onShow();
                    Game.automation.periodicCounter++;
                    Game.automation.resetSelection();
                }
                super.updateKeys();
            } else {
                // In tab mode, every key goes to the current tab.
                TabBase tab = getCurrentTab();
                if (!GameScreen.loadingState.finished && GameScreen.currentDialog == null) {
                    tab.updateKeys();
                }
            }
        }
    }

    public final void updatePointer() {
        if (!GameScreen.loadingState.finished && GameScreen.currentDialog == null && GameScreen.overlay == null) {
            TabBase tab;
            // A kind-10 tab ignores all pointer input during auto-attack, including the base class
            // handling.
            if ((tab = getCurrentTab()).tabKind == 10 && ChatClientContext.autoAttack != 0) {
                return;
            }
            int columns = TabBase.getLayout().columnCount;
            TabBase.getLayout();
            // Hit test against the column of tab headers
            if (GameScreen.hitTest(columns, 0 + GameScreen.screenHeight / 5, BaseScreen.tabStep + (BaseScreen.tabPadding << 1), BaseScreen.tabStep * tabList.size())) {
                int y = GameScreen.mouseY;
                TabBase.getLayout();
                int rowIndex;
                int index;
                // Row = (mouseY - screenHeight/5) / tabStep. For example, with a screen height of
                // 320, tabStep 20 and mouseY 110: (110 - 64) / 20 = 2.
                if ((index = Draw.wrap(rowIndex = (y - (0 + GameScreen.screenHeight / 5)) / BaseScreen.tabStep, tabList.size() - 1, false)) != this.tabIndex) {
                    if (ChatClientContext.pendingActive) {
                        ChatClientContext.pendingTarget = null;
                        ChatClientContext.pendingPath = null;
                        ChatClientContext.pendingAction = null;
                        ChatClientContext.pendingActive = false;
                    }
                    idleCounter = 10;
                    this.tabIndex = index;
                    // Clicking a different header enters that tab at once, whereas keys only move
                    // the highlight.
                    activateTab();
                    tab = getCurrentTab();
                    if (Game.automation.hasKeyCombo(3, 8)) {
                        if (tab.tabKind == 1) {
                            Game.automation.activate();
                            Game.automation.resetSelection();
                        }
                    } else if (Game.automation.hasKeyCombo(7, 9)) {
                        if (tab.tabKind == 3) {
                            Game.automation.activate();
                            Game.automation.resetSelection();
                        }
                    } else if (Game.automation.hasKeyCombo(9, 1) && tab.tabKind == 4) {
                        Game.automation.periodicCounter++;
                        Game.automation.resetSelection();
                    }
                }
                // Any hit inside the header column clears lastAutoFlag, even when the tab did not
                // change.
                GameScreen.lastAutoFlag = false;
            }
            // The current tab also receives the pointer event after a header click.
            tab.updatePointer();
            super.updatePointer();
        }
    }

    private void activateTab() {
        // Setting mode 1 hands later key input to the tab instead of the header list.
        TabBase.inputMode = 1;
        TabBase tab;
        (tab = getCurrentTab()).onShow();
    }

    public final void onKeyPressed(int key) {
        TabBase tab;
        (tab = getCurrentTab()).onKey(key);
        super.onKeyPressed(key);
    }

    public static void _clears() {
        // activeTabHolder stays null until the next constructor, so resetIdle must not run before
        // that.
        activeTabHolder = null;
        idleCounter = 0;
        tabX = 0;
        tabY = 0;
    }

    public static void clears() {
        activeTabHolder = null;
        idleCounter = 0;
        tabX = 0;
        tabY = 0;
    }
}
