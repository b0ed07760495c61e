/*
 * Shows a column of tabs, each a BoardState taken from tabLabel at tabIndex, and passes drawing,
 * ticks, updates, taps and events to the open one. Tabs change by keys in handleTabChange or by
 * taps on the tab column in handleSelection; both cancel any drag and clamp the index to the list.
 * The static flag BoardState.dirty decides who handles keys: at 0 this scene switches tabs, at 1
 * the open board does. The static pauseCounter is reset to 10 whenever a tutorial or dialog is up
 * or a tab switches, and update counts it down to 0 otherwise.
 */
package app.chat3;

public final class TabScreen extends Scene {

    /**
     * Index into tabLabel of the open tab; handleTabChange and handleSelection clamp it against
     * the list's last index, and every call to currentTabState needs an entry at it.
     */
    public int tabIndex = 0;
    /**
     * Each element is cast to BoardState when read, so the list must hold only boards.
     */
    public ItemList tabLabel = new ItemList("TabScreenNew VecTabScreen");
    /**
     * Static, so it is replaced by each new TabScreen, and made the current item on entry and on
     * tab changes.
     */
    private static MenuItem sharedHost;
    /**
     * Counts update calls down to 0 after being set to 10 by a tab switch, entry or an open
     * overlay.
     */
    public static int pauseCounter;
    /**
     * With a 240-pixel screen this gives 220, i.e. 20 pixels in from the right edge.
     */
    public static int tabOffset;
    public static int tabSpacing;

    static {
        // Registers the class and then runs cinitclone, which registers again and zeroes
        // pauseCounter.
        Static.regClass(40);
        cinitclone();
    }

    public static void _cinitclone() {
        pauseCounter = 0;
    }

    public static void cinitclone() {
        Static.regClass(73);
        _cinitclone();
    }

    public TabScreen() {
        sharedHost = new MenuItem(Res.TAB_MODE_DEFAULT, 0, this);

        tabOffset = GameClient.screenWidth - 20;
        tabSpacing = 17;
        if (GameClient.showListPoint) {
            // The host is only placed on screen when the list point is shown.
            sharedHost.setPlacement(tabOffset, tabSpacing, Align.ANCHOR_TOP, "");
        }
    }

    /**
     * Puts the host back in its default mode; does nothing while the list point is shown.
     */
    public static void resetTabSelection() {
        if (!GameClient.showListPoint) {
            sharedHost.mode = Res.TAB_MODE_DEFAULT;
        }
    }

    public final void onEnter() {
    }

    /**
     * Enters the scene: input (6,2) opens the tab at index 2, and with the list point shown the
     * open board is marked dirty and activated so it takes the keys. The parent is stored on
     * GameClient.screen only after super.onEnter has run.
     */
    public final void setParent(Scene parent) {
        pauseCounter = 10;
        if (AppState.input.isPressed(6, 2)) {
            this.tabIndex = 2;
        }
        if (GameClient.showListPoint) {
            BoardState.dirty = 1;
            BoardState board = currentTabState();
            board.activate();
            
            BoardState.lastIndex = 0;
            currentItem = sharedHost;
        } else {
            BoardState.dirty = 0;
        }
        super.onEnter();
        ((Scene) GameClient.screen).parent = parent;
    }

    public final void handleAction(int action, int arg) {
        switch (action) {
            case 0:
                // go back to the parent scene, or to the game view when there is none
                if (super.parent != null && super.parent != GameClient.screen && GameClient.screen != GameClient.worldMap) {
                    // Re-enters the parent scene, handing it its own stored parent so the chain
                    // back stays intact.
                    super.parent.setParent(((Scene) super.parent).parent);
                } else {
                    GameClient.gameView.onEnter();
                }
                
                // After leaving, a pending (4,9) input is consumed and released so it does not act
                // on the screen just returned to.
                if (AppState.input.isPressed(4, 9)) {
                    AppState.input.consume();
                    AppState.input.release();
                    
                    
                }
            default:
                break;
        }
    }

    /**
     * The old list is cleared before the swap; tabIndex is kept, so the new list needs an entry at
     * it.
     */
    public final void setTabLabel(ItemList label) {
        this.tabLabel.clear();
        this.tabLabel = label;
    }

    public final void handleEvent(Canvas event) {
        BoardState board = currentTabState();
        // The touch point is reset before and after the board draws, and the tab strip is drawn
        // over the board.
        GameClient.resetTouchPoint(event);
        board.handleEvent(event);
        GameClient.resetTouchPoint(event);
        BoardState.activeState().drawTabs(event, board.title, this.tabIndex, this.tabLabel, false);
        if ((GameClient.tutorialView.attached || GameClient.currentDialog != null 
                || GameClient.pendingDialog != null || GameClient.screen != this)) {
            // While anything covers this scene, input is skipped and the pause is held at 10.
            pauseCounter = 10;
        } else {
            if (GameClient.showListPoint) {
                super.processEvent(event);
            } else {
                if(BoardState.dirty == 0)
                {
                    routeEvent(event);
                }
                else
                {
                    board.route(event);
                }
                
            }
        }
        // The input cursor is only dispatched for boards of a nonzero kind and with no overlay
        // open.
        if (AppState.input.cursor >= 0 && !GameClient.tutorialView.attached 
                && GameClient.currentDialog == null && GameClient.pendingDialog == null 
                && board.kind != 0) {
            AppState.input.dispatch(event, null, board.kind);
        }
    }

    public final void update() {
        // Keeps the game view behind running while the tabs are open.
        if (super.parent == GameClient.gameView) {
            super.parent.update();
        }
        BoardState board = currentTabState();
        if (!GameClient.tutorialView.attached && GameClient.currentDialog == null && GameClient.screen == this) {
            board.update();
        }
        // the soft keys are the open tab's
        left = board.left;
        center = board.center;
        right = board.right;
        if (!GameClient.tutorialView.attached && GameClient.currentDialog == null) {
            if (pauseCounter > 0) {
                pauseCounter--;
            }
        } else {
            pauseCounter = 10;
        }
    }

    /**
     * Throws ClassCastException if the element is not a BoardState.
     */
    private BoardState currentTabState() {
        return (BoardState) this.tabLabel.get(this.tabIndex);
    }

    public final void handleTabChange() {
        BaseEffect tabState;
        if (GameClient.tutorialView.attached || GameClient.currentDialog != null || GameClient.pendingDialog != null) {
            return;
        } else if(BoardState.dirty == 0){
            pauseCounter = 10;
            chatLastIndex = null;
            chatScale = null;
            currentItem = sharedHost;
            int oldIndex = this.tabIndex;
            if (GameClient.keyPressed[2]) {
                this.tabIndex--;
                GameClient.clearKeyPressed();
                // Switching tabs drops any drag so a dragged item is not carried into another tab.
                if (Scene.dragging) {
                    Scene.dragTarget = null;
                    Scene.dragOwner = null;
                    Scene.dragSource = null;
                    Scene.dragging = false;
                }
            } else if (GameClient.keyPressed[8]) {
                this.tabIndex++;
                GameClient.clearKeyPressed();
                if (Scene.dragging) {
                    Scene.dragTarget = null;
                    Scene.dragOwner = null;
                    Scene.dragSource = null;
                    Scene.dragging = false;
                }
            } else if (GameClient.keyPressed[4] || GameClient.keyPressed[6]) {
                GameClient.clearKeyPressed();
                GameClient.clearKeyDown();
                markTabDirty();
                
            }
            // The upper bound is the last index, e.g. 2 when there are three tabs.
            this.tabIndex = BaseEffect.clampIndex(this.tabIndex, tabLabel.size() - 1, true);
            if (oldIndex != this.tabIndex) {
                Scene.pendingScreen.delay = 0;
            }
            BoardState board = currentTabState();
            // Boards of kind 7 or 11 are activated on each pass, not only on a switch.
            if (board.kind == 7 || board.kind == 11) {
                board.activate();
            }
            // Certain held inputs activate a matching board kind and are consumed so they fire
            // once.
            if (AppState.input.isPressed(3, 8)) {
                if (board.kind == 1) {
                    board.activate();
                    AppState.input.consume();AppState.input.release();
                }
            } else if (AppState.input.isPressed(7, 9)) {
                if (board.kind == 3) {
                    board.activate();
                    AppState.input.consume();AppState.input.release();
                }
            } else if (AppState.input.isPressed(9, 1) && board.kind == 4) {
                board.activate();
                AppState.input.pending++;AppState.input.release();
            }
            super.handleTabChange();
        }else{
            // At dirty 1 the open board handles tab changes itself.
            tabState = currentTabState();
            if(GameClient.tutorialView.attached || GameClient.currentDialog != null)
                return;
            tabState.handleTabChange();
        }
    }

    public final void handleSelection() {
        if (!GameClient.tutorialView.attached && GameClient.currentDialog == null && GameClient.pendingDialog == null) {
            BoardState board = currentTabState();
            // While a touch is held on a kind 10 board, taps are not handled here.
            if (board.kind == 10 && Scene.touchHeld != 0) {
                return;
            }
            int x = BoardState.activeState().originX;
            BoardState.activeState();
            // hit test against the column of tab buttons
            if (GameClient.isTileInRectIfEnabled(x, 0 + GameClient.screenHeight / 5, 
                    BoardState.cellWidth + (BoardState.cellGap << 1), 
                    BoardState.cellWidth * this.tabLabel.size())) {
                // Row is the tap's offset below the column top divided by cell size; with
                // screenHeight 320 (top 64), cellWidth 30 and tileY 130 it is 66 / 30 = 2, the
                // third tab.
                int y = GameClient.tileY - (0 + GameClient.screenHeight / 5);
                BoardState.activeState();
                y /= BoardState.cellWidth;
                
                int newIndex = BaseEffect.clampIndex(y, this.tabLabel.size() - 1, false);
                if (newIndex != this.tabIndex) {
                    if (Scene.dragging) {
                        Scene.dragTarget = null;
                        Scene.dragOwner = null;
                        Scene.dragSource = null;
                        Scene.dragging = false;
                    }
                    pauseCounter = 10;
                    this.tabIndex = newIndex;
                    
                    markTabDirty();
                    
                    // Re-read so the newly opened tab, not the old one, gets the selection below.
                    board = currentTabState();
                    if (AppState.input.isPressed(3, 8)) {
                        if (board.kind == 1) {
                            AppState.input.consume();AppState.input.release();
                        }
                    } else if (AppState.input.isPressed(7, 9)) {
                        if (board.kind == 3) {
                            AppState.input.consume();AppState.input.release();
                        }
                    } else if (AppState.input.isPressed(9, 1) && board.kind == 4) {
                        AppState.input.pending++;
                        AppState.input.release();
                    }
                    
                }
                // Any tap inside the tab column turns fast forward off.
                GameClient.isFastForward = false;
            }
            board.handleSelection();
            super.handleSelection();
        }
    }

    /**
     * After this, handleTabChange passes keys to the open board until dirty is cleared.
     */
    private void markTabDirty() {
        BoardState.dirty = 1;
        BoardState board = currentTabState();
        board.activate();
    }

    public final void onTick(int ticks) {
        BoardState board = currentTabState();
        // The board ticks before the scene.
        board.onTick(ticks);
        super.onTick(ticks);
    }

    public static void _clears() {
        sharedHost = null;
        pauseCounter = 0;
        tabOffset = 0;
        tabSpacing = 0;
   }
    
    /**
     * Resets the same static fields as _clears.
     */
    public static void clears() {
        sharedHost = null;
        pauseCounter = 0;
        tabOffset = 0;
        tabSpacing = 0;
    }
    // The tabs are drawn with shapes; there is nothing to load.
    public static void loadImages() {
    }

    public void routeEvent(Canvas event) {
        // Sends the event to whichever tab is open at call time.
        currentTabState().route(event);
    }
   // members the callers use
   public Object chatLastIndex;
   /**
    * Set to null together with chatLastIndex on each key-handling pass of handleTabChange.
    */
   public Object chatScale;
   public int mode;
}
