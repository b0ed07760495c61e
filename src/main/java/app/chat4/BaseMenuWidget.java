package app.chat4;

/**
 * Base of the dialogs: a box at RouteHandler, baseY of topMargin x flags pixels holding wrapped
 * lines, with a left (chatLastIndex) and a right (chatScale) command on the soft keys, a focused
 * command, and the shared close (cmdListEntry) and block (chatPanelEntry) commands. The game calls
 * onTouch to paint, tick each frame and onKey for each key.
 */
public class BaseMenuWidget {
    public int RouteHandler;
    public int baseY;
    public int topMargin;
    public int flags;
    public String[] lines;
    public int animationState;
    public MenuItem chatLastIndex;
    public MenuItem chatScale;
    public MenuItem focusTarget;
    public MenuItem highlight;
    public MenuItem cmdListEntry;
    public MenuItem chatPanelEntry;
    public Object lineCache;
    public Object[] columns;
    public Object cachedLayout;
    public Cell cell;
    public ChatItem input;
    public ChatItem loadedText;

    /**
     * Every dialog gets its own close and block command objects.
     */
    public BaseMenuWidget() {
        this.cmdListEntry = new MenuItem(Strings.exitLabel, -1);
        this.chatPanelEntry = new MenuItem(Strings.cancelLabel, -1);
    }

    /** Paints the dialog. */
    public void onTouch(Graphics g) {
        render(g);
    }

    public void render(Graphics g) {
        TabBase.drawPanel(g, this.RouteHandler, this.baseY, this.topMargin, this.flags, 0);
        if (this.lines != null) {
            for (int i = 0; i < this.lines.length; ++i) {
                TextRenderer.defaultFont.drawText(g, this.lines[i], this.RouteHandler + this.topMargin / 2, this.baseY + 8 + i * 15, 2, true);
            }
        }
        paintBase(g);
    }

    /** Draws the commands: on the soft-key bar, or where they were placed in mobile mode. */
    public void paintBase(Graphics g) {
        drawSoftKeys(g);
    }

    public void drawSoftKeys(Graphics g) {
        // The soft-key labels sit GameSession.flags pixels above the bottom of the screen.
        int y = GameSession.screenHeight - GameSession.flags;
        // In mobile mode each command draws itself at its own place; the focused command is not
        // drawn here in either mode.
        if (GameSession.isMobileMode) {
            if (this.chatLastIndex != null) {
                this.chatLastIndex.render(g);
            }
            if (this.chatScale != null) {
                this.chatScale.render(g);
            }
            return;
        }
        if (this.chatLastIndex != null) {
            TextRenderer.chatIconDraw.drawText(g, this.chatLastIndex.text, 4, y, 0, true);
        }
        if (this.chatScale != null) {
            TextRenderer.chatIconDraw.drawText(g, this.chatScale.text, GameSession.screenWidth - 4, y, 1, true);
        }
    }

    /** Called once a frame. */
    public void tick() {
        update();
    }

    /** Soft keys and fire choose the commands; in mobile mode a tap on one chooses it. */
    public void update() {
        // Left soft key, right soft key, fire, then touch, in that order: only one command runs
        // per frame.
        if (GameSession.keyStates[12] && this.chatLastIndex != null) {
            // Both key states are released so the press is not seen again next frame.
            GameSession.releaseKey(12);
            GameSession.releaseDownKey(12);
            choose(this.chatLastIndex);
        } else if (GameSession.keyStates[13] && this.chatScale != null) {
            GameSession.releaseKey(13);
            GameSession.releaseDownKey(13);
            choose(this.chatScale);
        } else if (GameSession.keyStates[5] && this.focusTarget != null) {
            GameSession.releaseKey(5);
            GameSession.releaseDownKey(5);
            choose(this.focusTarget);
        } else if (GameSession.isMobileMode) {
            // Slots left null are skipped.
            MenuItem[] items = {this.chatLastIndex, this.chatScale, this.focusTarget};
            for (int i = 0; i < items.length; ++i) {
                // The hit box is itemWidth by itemHeight, centred on the command's x and y.
                if (items[i] != null && GameSession.isInTouchRect(items[i].x - MenuItem.itemWidth / 2,
                        items[i].y - MenuItem.itemHeight / 2, MenuItem.itemWidth, MenuItem.itemHeight)) {
                    GameSession.cacheFlag = false;
                    choose(items[i]);
                    return;
                }
            }
        }
    }

    /** Runs a command: through its own handler, else as an event of this dialog. */
    public void choose(MenuItem item) {
        // A command with a target runs its own handler and never reaches handleEvent.
        if (item.target != null) {
            item.activate();
        } else {
            handleEvent(item.arg1, item.arg2);
        }
    }

    /** A command of this dialog: its own handler takes it, else -1 closes the dialog. */
    public void handleEvent(int action, int param) {
        // A MenuHandler gets every action, -1 included, so it has to close itself.
        if (this instanceof MenuHandler) {
            ((MenuHandler) this).handleAction(action, param);
        } else if (action == -1) {
            mapData2();
        }
    }

    public void handleInput() {
    }

    public void relayout() {
    }

    public void onKey(int keyCode) {
        dispatchKey(keyCode);
    }

    public void dispatchKey(int keyCode) {
    }

    /** Closes this dialog. */
    public void mapData2() {
        // Only the slots that point at this dialog are cleared, so closing a dialog that is not
        // shown leaves the current one up.
        if (GameSession.pendingDialog == this) {
            GameSession.pendingDialog = null;
        }
        if (GameSession.activeMenu == this) {
            GameSession.activeMenu = null;
        }
    }

    /** Per-frame key handling, under the name the chat dialog calls it. */
    public void updateDisplay() {
        update();
    }

    /** Per-frame pointer handling, under the name the chat dialog calls it. */
    public void checkAndTravel() {
        handleInput();
    }
}
