/*
 * Hosts a list of tabs held in tag and shows the one at index mode, passing paint, tick, key,
 * touch and scroll events to it. The shared flag TabBase.chatTimeout decides who owns the keys. At
 * 0 this screen moves the selection with key states 2 and 8 and enters a tab with keys 4 or 6.
 * Otherwise transitions go straight to the current tab. pendingFrames is set to 10 on entry, on
 * tab switches and while a login scene or dialog covers the screen, and tick counts it back down.
 */
package app.chat4;

public final class TabScreen extends ProgressBarWidget {
    /**
     * Index into tag of the shown tab; key moves change it by one before it is clamped, and a
     * touch replaces it with the touched row.
     */
    public int mode = 0;
    /**
     * Static, so one item is shared by every TabScreen; each constructor replaces it, and both
     * clear methods set it to null.
     */
    private static MenuItem tabAnimator;
    /**
     * Set back to 10 by every path that changes the view, then lowered by one per tick until it
     * reaches 0.
     */
    public static int pendingFrames;
    public static int baseX;
    public static int baseY;
    /**
     * Each element is read as a TabBase by currentState.
     */
    public ItemList tag = new ItemList("TabScreenNew VecTabScreen");
    static {
        Static.regClass(40);
        cinitclone();
    }

    public static void _cinitclone() {
        pendingFrames = 0;
    }

    public static void cinitclone() {
        NHQuyet.regClass(73);
        _cinitclone();
    }

    public TabScreen() {
        tabAnimator = new MenuItem(ChatConstants.TAB_LABEL, 0, this);
        // Pinned 20 pixels left of the right edge; with a screen width of 240, baseX is 220.
        baseX = GameSession.screenWidth - 20;
        baseY = 17;
        if (GameSession.isMobileMode)
            tabAnimator.setPosition(baseX, baseY, Gravity.flags, "");
    }

    /**
     * Needs a constructed TabScreen, since tabAnimator stays null until the constructor runs and
     * again after clears.
     */
    public static void setTabText() {
        if (!GameSession.isMobileMode)
            tabAnimator.text = ChatConstants.TAB_LABEL;
    }

    /**
     * Left empty; setParent calls super.reset() directly, so the base reset still runs there.
     */
    public final void reset() {
    }

    public final void setParent(ProgressBarWidget newParent) {
        pendingFrames = 10;
        // mode is chosen before currentState below, so on mobile the tab at index 2 is the one
        // that gets reset.
        if (GameState.input.isSet(6, 2))
            mode = 2;
        if (GameSession.isMobileMode) {
            // On mobile the current tab takes the keys at once; elsewhere this screen keeps them
            // until a tab is entered.
            TabBase.chatTimeout = 1;
            TabBase tab;
            (tab = currentState()).reset();
            TabBase.chatLastIndex = 0;
            activeTab = tabAnimator;
        } else {
            TabBase.chatTimeout = 0;
        }
        super.reset();
        ((ProgressBarWidget) GameSession.sceneState).parent = newParent;
    }

    public final void handleAction(int binding, int count) {
        switch (binding) {
        case 0:
            // Binding 0 steps back one level: with nothing to return to, the chat log is cleared;
            // otherwise the parent is handed its own parent. Other bindings do nothing.
            if (super.parent == null || super.parent == GameSession.sceneState
                    || GameSession.sceneState == GameSession.overlayScene)
                GameSession.chatLog.clear();
            else
                super.parent.setParent(((ProgressBarWidget) super.parent).parent);
            if (GameState.input.isSet(4, 9)) {
                GameState.input.consumeInput();
                GameState.input.flushInput();
            }
            break;
        }
    }

    public final void setTag(ItemList tagRef) {
        tag.clear();
        tag = tagRef;
}

    public final void onTouch(Graphics g) {
        final TabBase tab = currentState();
        // The scene is drawn both before and after the tab queues and handles its slot.
        GameSession.drawScreen(g);
        TabBase.getInstance().enqueue(g, tab.slot, mode, tag, false);
        tab.onTouch(g);

        GameSession.drawScreen(g);
        // Soft keys or content are painted only when no login scene, dialog or menu covers this
        // screen and it is the active scene; otherwise pendingFrames is held at 10.
        if (!GameSession.loginScene.visible && GameSession.pendingDialog == null &&
                GameSession.activeMenu == null && GameSession.sceneState == this) {
            if (GameSession.isMobileMode)
                super.paintSoftKeys(g);
            else if (TabBase.chatTimeout == 0)
                paintContent(g);
            else
                tab.paintContent(g);
        } else
            pendingFrames = 10;
        // Pending key input is forwarded only to a tab in a nonzero state.
        if (GameState.input.pressedKey >= 0 && !GameSession.loginScene.visible &&
                GameSession.pendingDialog == null && GameSession.activeMenu == null &&
                tab.state != 0)
            GameState.input.dispatch(g, null, tab.state);
    }

    public final void tick() {
        if (super.parent == GameSession.chatLog)
            super.parent.tick();
        final TabBase tab = currentState();
        if (!GameSession.loginScene.visible && GameSession.pendingDialog == null &&
                GameSession.sceneState == this)
            tab.tick();
        // Example: once a dialog closes, ten ticks pass before pendingFrames is back at 0.
        if (GameSession.loginScene.visible || GameSession.pendingDialog != null)
            pendingFrames = 10;
        else if (pendingFrames > 0)
            pendingFrames--;
    }

    private TabBase currentState() {
        return (TabBase) tag.get(mode);
    }

    public final void processTransitions() {
        if (!GameSession.loginScene.visible && GameSession.pendingDialog == null &&
                GameSession.activeMenu == null) {
            // While the list of tabs has the keys, this screen drives tab selection; otherwise every
            // transition goes to the current tab.
            if (TabBase.chatTimeout == 0)
            {
                pendingFrames = 10;
                leftCommand = null;
                rightCommand = null;
                activeTab = tabAnimator;

                // Old index kept so that, after clamping, a real change can reset the scroll
                // offset to 0.
                final int mode = this.mode;
                if (GameSession.keyDownStates[2])
                {
                    this.mode--;
                    GameSession.enableBuffSkills();
                    if (RenderQueue.active)
                    {
                        // drop whatever is still queued before switching tabs
                        RenderQueue.pendingSource = null;
                        RenderQueue.pendingTarget = null;
                        RenderQueue.pendingData = null;
                        RenderQueue.active = false;
                    }
                } else if (GameSession.keyDownStates[8])
                {
                    this.mode++;
                    GameSession.enableBuffSkills();
                    if (RenderQueue.active)
                    {
                        RenderQueue.pendingSource = null;
                        RenderQueue.pendingTarget = null;
                        RenderQueue.pendingData = null;
                        RenderQueue.active = false;
                    }
                } else if (GameSession.keyDownStates[4] || GameSession.keyDownStates[6])
                {
                    GameSession.enableBuffSkills();
                    GameSession.refreshPlayerPosition();
                    markSwitching();
                }
                // The index goes through ScreenBase.clamp with the last position as the limit,
                // here with true where onRelease passes false.
                this.mode = ScreenBase.clamp(this.mode, tag.size() - 1, true);
                if (mode != this.mode)
                    GameSession.scrollState.offset = 0;
                final TabBase tab;
                // Tabs left in state 7 or 11 are reset whenever this screen holds the keys.
                if ((tab = currentState()).state == 7 || tab.state == 11)
                    tab.reset();
                centerCommand = tab.selectCommand;
                // Each input flag pair is matched with one tab state; when both match, the tab is
                // reset and the input consumed, except in state 4, where repeatCount is raised
                // instead of consuming.
                if (GameState.input.isSet(3, 8))
                {
                    if (tab.state == 1)
                    {
                        tab.reset();
                        GameState.input.consumeInput();
                        GameState.input.flushInput();
                    }
                } else if (GameState.input.isSet(7, 9))
                {
                    if (tab.state == 3)
                    {
                        tab.reset();
                        GameState.input.consumeInput();
                        GameState.input.flushInput();
                    }
                } else if (GameState.input.isSet(9, 1) && tab.state == 4)
                {
                    tab.reset();
                    GameState.input.repeatCount++;
                    GameState.input.flushInput();
                }
                // The base transitions run only while this screen holds the keys.
                super.processTransitions();
                return;
            }
            // The tab holds the keys, so it handles the transition itself.
            final TabBase screen = currentState();
            if (!GameSession.loginScene.visible && GameSession.pendingDialog == null)
                screen.processTransitions();
            return;
        }
    }

    public final void onRelease() {
        if (!GameSession.loginScene.visible && GameSession.pendingDialog == null &&
                GameSession.activeMenu == null)
        {
            TabBase tab;
            // In state 10 while fightingMode is nonzero the release is dropped entirely,
            // super.onRelease included.
            if ((tab = currentState()).state == 10 && RenderQueue.fightingMode != 0)
                return;
            final int x = TabBase.getInstance().count;
            TabBase.getInstance();
            // Hit box of the tab column: left edge at TabBase count, top at a fifth of the screen
            // height, one cell plus two offsets wide, one cell per tab tall.
            if (GameSession.isInCachedRect(x,
                    GameSession.screenHeight / 5,
                    TabBase.cellH + (TabBase.cellOffset << 1),
                    TabBase.cellH * tag.size()))
            {
                final int y = GameSession.lastY;
                TabBase.getInstance();
                final int mode;
                // Row under the finger: with screenHeight 320 the column starts at 64, so with
                // cellH 20 a release at y 110 gives (110 - 64) / 20 = 2.
                if ((mode = ScreenBase.clamp((y -
                        GameSession.screenHeight / 5) / TabBase.cellH,
                        tag.size() - 1, false)) != this.mode)
                {
                    if (RenderQueue.active)
                    {
                        RenderQueue.pendingSource = null;
                        RenderQueue.pendingTarget = null;
                        RenderQueue.pendingData = null;
                        RenderQueue.active = false;
                    }
                    pendingFrames = 10;
                    this.mode = mode;
                    markSwitching();
                    // Read again after the switch, so the checks below and tab.onRelease reach the
                    // new tab; markSwitching has already reset it, so no reset is repeated here.
                    tab = currentState();
                    if (GameState.input.isSet(3, 8))
                    {
                        if (tab.state == 1)
                        {
                            GameState.input.consumeInput();
                            GameState.input.flushInput();
                        }
                    } else if (GameState.input.isSet(7, 9))
                    {
                        if (tab.state == 3)
                        {
                            GameState.input.consumeInput();
                            GameState.input.flushInput();
                        }
                    } else if (GameState.input.isSet(9, 1) && tab.state == 4)
                    {
                        GameState.input.repeatCount++;
                        GameState.input.flushInput();
                    }
                }
                // Cleared for any release inside the column, even on the row already shown.
                GameSession.touchMoved = false;
            }
            tab.onRelease();
            super.onRelease();
            return;
        }
    }

    /**
     * Shared by key entry in processTransitions and by a row change in onRelease.
     */
    private void markSwitching() {
        final TabBase tab;
        (tab = currentState()).reset();
        // set after the tab's reset, which takes the keys back from it
        TabBase.chatTimeout = 1;
        // the press is used up, so the tab does not hand the keys straight back
        GameSession.releaseKey(4);
        GameSession.releaseKey(6);
    }

    public final void onScroll(int amount) {
        final TabBase tab;
        (tab = currentState()).scroll(amount);
        super.onScroll(amount);
    }

    public static void _clears() {
        tabAnimator = null;
        pendingFrames = 0;
        baseX = 0;
        baseY = 0;
    }

    /**
     * Same resets as _clears, written on one line.
     */
    public static void clears() { tabAnimator = null; pendingFrames = 0; baseX = 0; baseY = 0; }
    /**
     * Empty, so calling it resets nothing.
     */
    public static void resetAll() {
    }



}
