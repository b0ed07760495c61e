/*
 * Shows a list of child screens held in label and passes events, ticks, input, pointer moves and
 * keys on to the one at selectedIndex. BaseScreen.frameCounter sets the level: at 0 the tab list
 * itself takes keys and pointer hits, and at 1 the selected child takes them, a switch made by
 * showSelected. The shared static cooldown is reset to 10 on each interruption or selection change
 * and counts down in onTick. setParentScreen opens the screen and records the parent that
 * handleCommand(0) returns to.
 */
package unnamed;

// Tab 界面：按选中索引切换并显示子界面
public final class TabScreen extends MenuScreen2
{
    /**
     * Static, so all instances share one renderer, and each constructor replaces it.
     */
    private static MenuItem2 renderer;
    public CommandList label;
    /**
     * Index into label, clamped against label.size() - 1 in processInput and processMove.
     */
    public int selectedIndex;
    /**
     * onTick only counts this down while no fade or dialog is active, so it reaches 0 ten ticks
     * after the last reset.
     */
    public static int cooldown;
    public static int baseX;
    public static int baseY;

    static
    {
        Static.regClass(40);
        cinitclone();
    }
    public static void _cinitclone()
    {
        cooldown = 0;
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(73);
        _cinitclone();
    }

    public TabScreen()
    {
        label = new CommandList("TabScreenNew VecTabScreen");
        selectedIndex = 0;
        renderer = new MenuItem2(Texts.menuText, 0, this);
        // Anchored 20 pixels from the right edge, e.g. width 240 gives baseX 220; the renderer is
        // laid out there only in mobile mode.
        baseX = GameApplet.width - 20;
        baseY = 17;
        if (GameApplet.isMobileMode)
        {
            renderer.layout(baseX, baseY, Align.CENTER, "");
        }
    }

    /**
     * In desktop mode the renderer text is refreshed from Texts.menuText; mobile mode keeps the
     * text set by layout.
     */
    public static void syncState()
    {
        if (!GameApplet.isMobileMode)
        {
            renderer.text = Texts.menuText;
        }
    }

    public final void show()
    {

    }
    public final void setParentScreen(MenuScreen2 parent)
    {
        cooldown = 10;
        // While the hud has flag (6, 2), the third entry (index 2) is forced as the selection.
        if (Board.hud.hasFlag(6, 2))
        {
            selectedIndex = 2;
        }
        BaseScreen selected;
        // Mobile mode opens the child at once at level 1 with focus on the renderer; desktop
        // starts at the tab-list level.
        if (GameApplet.isMobileMode)
        {
            BaseScreen.frameCounter = 1;
            (selected = getSelected()).show();
            BaseScreen.focusIndex = 0;
            focusedItem = renderer;
        }
        else
        {
            BaseScreen.frameCounter = 0;
        }
        // After super.show the current screenState is cast to MenuScreen2, so it must be one, and
        // it gets the parent.
        super.show();
        ((MenuScreen2) GameApplet.screenState).parentScreen = parent;
    }

    public final void handleCommand(int code, int arg)
    {
        switch (code)
        {
            // Command 0 goes back: to the parent's own parent when the parent is not the current
            // state and the world renderer is not showing, otherwise to the overlay panel.
            case 0:
                if (super.parentScreen != null && super.parentScreen != GameApplet.screenState && GameApplet.screenState != GameApplet.worldRenderer)
                {
                    super.parentScreen.setParentScreen(((MenuScreen2) super.parentScreen).parentScreen);
                }
                else
                {
                    GameApplet.overlayPanel.show();
                }
                if (Board.hud.hasFlag(4, 9))
                {
                    Board.hud.commitInput();
                    Board.hud.advance();
                }
                break;
        }
    }
    public final void setLabel(CommandList newLabel)
    {
        label.clear();
        label = newLabel;
    }
    public final void handleEvent(Canvas canvas)
    {
        BaseScreen selected = getSelected();
        // flipPointer is called before and after routing and the child's drawing, so the two calls
        // bracket that work.
        GameApplet.flipPointer(canvas);
        BaseScreen.getCurrent().route(canvas, selected.slot, selectedIndex, label, false);
        selected.handleEvent(canvas);
        GameApplet.flipPointer(canvas);
        // While any overlay or dialog is up, or another screen is current, nothing is dispatched
        // and cooldown is held at 10.
        if (GameApplet.fadeOverlay.active
                || GameApplet.activeDialog != null
                || GameApplet.pendingDialog != null
                || GameApplet.screenState != this)
        {
            cooldown = 10;
        }
        else if (GameApplet.isMobileMode)
        {
            super.processEvent(canvas);
        }
        else
        {
            // On desktop, level 0 dispatches to the tab list and any other level dispatches to the
            // child.
            if (BaseScreen.frameCounter == 0)
            {
                this.dispatchEvent(canvas);
            }
            else
            {
                selected.dispatchEvent(canvas);
            }

        }
        // The child's symbol is drawn only when hud.mode is not negative, no overlay is up and the
        // child's kind is non-zero.
        if (Board.hud.mode < 0
                || GameApplet.fadeOverlay.active
                || GameApplet.activeDialog != null
                || GameApplet.pendingDialog != null
                || selected.kind == 0)
        {
        }
        else
        {
            Board.hud.drawSymbol(canvas, null, selected.kind);
        }
    }

    public final void onTick()
    {
        if (super.parentScreen == GameApplet.overlayPanel)
        {
            super.parentScreen.onTick();
        }
        BaseScreen selected = getSelected();
        // The child ticks only while this screen is current and no fade or dialog is active;
        // pendingDialog is not checked here.
        if (!GameApplet.fadeOverlay.active && GameApplet.activeDialog == null && GameApplet.screenState == this)
        {
            selected.onTick();
        }
        if (GameApplet.fadeOverlay.active || GameApplet.activeDialog != null)
        {
            cooldown = 10;
        }
        else if (cooldown > 0)
        {
            cooldown--;
        }
    }

    /** The game loop's per-tick call for the current screen. */
    public final void tickCounters()
    {
        onTick();
    }

    /**
     * label must hold BaseScreen entries, or this cast fails.
     */
    private BaseScreen getSelected()
    {
        return (BaseScreen) label.get(selectedIndex);
    }

    public final void processInput()
    {
        if (GameApplet.fadeOverlay.active || GameApplet.activeDialog != null || GameApplet.pendingDialog != null)
        {
            return;
        }
        if (BaseScreen.frameCounter == 0)
        {
            cooldown = 10;
            hoverItem = null;
            focusItem = null;
            focusedItem = renderer;
            int previous = selectedIndex;
            // keyState[2] decrements and keyState[8] increments the selection, clearing pointers
            // and any active chat-room touch; keyState[4] or [6] enters the child.
            if (GameApplet.keyState[2])
            {
                selectedIndex--;
                GameApplet.clearPointers();
                if (ChatRoom.touchActive)
                {
                    ChatRoom.touchTarget = null;
                    ChatRoom.touchItem = null;
                    ChatRoom.touchPoint = null;
                    ChatRoom.touchActive = false;
                }
            }
            else if (GameApplet.keyState[8])
            {
                selectedIndex++;
                GameApplet.clearPointers();
                if (ChatRoom.touchActive)
                {
                    ChatRoom.touchTarget = null;
                    ChatRoom.touchItem = null;
                    ChatRoom.touchPoint = null;
                    ChatRoom.touchActive = false;
                }
            }
            else if (GameApplet.keyState[4] || GameApplet.keyState[6])
            {
                GameApplet.clearPointers();
                GameApplet.clearKeyFlags();
                showSelected();
            }
            // Keeps the index within the last entry, label.size() - 1.
            selectedIndex = MenuBase.clampIndex(selectedIndex, label.size() - 1, true);
            if (previous != selectedIndex)
            {
                // A changed selection starts with its scroll at 0.
                ui.scroll = 0;
            }
            BaseScreen selected;
            // Kinds 7 and 11 open as soon as they are highlighted.
            if ((selected = getSelected()).kind == 7 || selected.kind == 11)
            {
                selected.show();
            }
            // Only the first matching hud flag is checked: (3, 8) with kind 1 or (7, 9) with kind
            // 3 commits and advances; (9, 1) with kind 4 increments action instead of committing.
            if (Board.hud.hasFlag(3, 8))
            {
                if (selected.kind == 1)
                {
                    selected.show();
                    Board.hud.commitInput();
                    Board.hud.advance();
                }
            }
            else if (Board.hud.hasFlag(7, 9))
            {
                if (selected.kind == 3)
                {
                    selected.show();
                    Board.hud.commitInput();
                    Board.hud.advance();
                }
            }
            else if (Board.hud.hasFlag(9, 1) && selected.kind == 4)
            {
                selected.show();
                Board.hud.action++;
                Board.hud.advance();
            }
            super.processInput();
        }
        else
        {
            // At child level the input goes to the child only when no fade or dialog is active.
            MenuBase menu = getSelected();
            if (!GameApplet.fadeOverlay.active && GameApplet.activeDialog == null)
            {
                menu.processInput();
            }
        }
    }

    public final void processMove()
    {
        if (GameApplet.fadeOverlay.active || GameApplet.activeDialog != null || GameApplet.pendingDialog != null)
        {
            return;
        }
        BaseScreen selected;
        // A kind-10 child with ChatRoom.locked non-zero stops all move handling, including
        // super.processMove.
        if ((selected = getSelected()).kind == 10 && ChatRoom.locked != 0)
        {
            return;
        }
        BaseScreen.getCurrent();
        // The hit region starts at height / 5 and is slotSize + 2 * slotPad wide and one slotSize
        // tall per entry. With height 320, slotSize 30 and mouseY 130, the index is (130 - 64) /
        // 30 = 2.
        if (GameApplet.isInsideRegionChecked(BaseScreen.getCurrent().index, 0 + (GameApplet.height / 5), BaseScreen.slotSize + (BaseScreen.slotPad << 1), BaseScreen.slotSize * label.size()))
        {
            BaseScreen.getCurrent();
            int newIndex;
            if ((newIndex = MenuBase.clampIndex((GameApplet.mouseY - (0 + (GameApplet.height / 5))) / BaseScreen.slotSize, label.size() - 1, false)) != selectedIndex)
            {
                if (ChatRoom.touchActive)
                {
                    ChatRoom.touchTarget = null;
                    ChatRoom.touchItem = null;
                    ChatRoom.touchPoint = null;
                    ChatRoom.touchActive = false;
                }

                // Unlike the key path, a pointer change opens the new child at once through
                // showSelected.
                cooldown = 10;
                selectedIndex = newIndex;
                this.showSelected();
                selected = getSelected();

                if (Board.hud.hasFlag(3, 8))
                {
                    if (selected.kind == 1)
                    {
                        Board.hud.commitInput();
                        Board.hud.advance();
                    }
                }
                else if (Board.hud.hasFlag(7, 9))
                {
                    if (selected.kind == 3)
                    {
                        Board.hud.commitInput();
                        Board.hud.advance();
                    }
                }
                else if (Board.hud.hasFlag(9, 1) && selected.kind == 4)
                {
                    Board.hud.action++;
                    Board.hud.advance();
                }

            }

            // Drawing is unlocked whenever the pointer falls inside the tab region, whether or not
            // the selection changed.
            GameApplet.isDrawingLocked = false;
        }

        selected.processMove();
        super.processMove();
    }

    private void showSelected()
    {
        BaseScreen.frameCounter = 1;
        BaseScreen selected = getSelected();
        selected.show();
    }

    /**
     * Keys reach the selected child first, then the base class.
     */
    public final void onKey(int key)
    {
        BaseScreen selected = getSelected();
        selected.keyPressed(key);
        super.onKey(key);
    }

    /**
     * Resets all static fields, so a new constructor call must run before renderer is used again.
     */
    public static void _clears()
    {
        renderer = null;
        cooldown = 0;
        baseX = 0;
        baseY = 0;
    }

    public static void clears()
    {
        renderer = null;
        cooldown = 0;
        baseX = 0;
        baseY = 0;
    }
    public static void clearAll() {}
}
