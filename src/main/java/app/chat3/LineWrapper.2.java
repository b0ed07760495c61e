package app.chat3;

/**
 * Step sequencer keyed by (rowIndex, colIndex). On each frame it may record the step, auto-skip
 * some steps, and then show the current cell of a text table as either a ChatCommandMenu dialog or
 * an ActionTimer text box placed for that step.
 */
public final class LineWrapper extends BaseEffect {
    /**
     * Step coordinates read by every switch in updateFrame. The starting row -1 matches no case,
     * so nothing is shown until another part of the program sets a step.
     */
    public int rowIndex = -1;
    public int colIndex = -5;
    /**
     * Per-frame hint value. updateFrame resets it to -2 and only some steps set 0, -1 or 2.
     */
    private int hintState = -2;
    private int cursorY = 0;
    public int count = 0;
    public ActionTimer current;
    private ImageBuffer frame;
    /**
     * Wrapped lines of the current text box. Their count times GameClient.tickRate gives
     * current.frameHeight.
     */
    private String[] labels;
    /**
     * Set once by step (5,8) so its one-time clearing is not repeated.
     */
    private boolean ready;

    /**
     * Handles one frame for the current step. Any branch that shows a menu or text box returns
     * right away, so only one placement happens per frame.
     */
    public final void updateFrame() {
        // Nothing runs while a map render is pending or the app is suspended. That includes the
        // first.count and hintState updates below, so hintState keeps its value from the last
        // frame that got past these checks.
        if (GameClient.mapRenderer.pending != 0) {
            return;
        }
        if (AppState.suspended) {
            return;
        }
        this.first.count = Res.idleCommand;
        // Reset every frame. Only the branches below that assign hintState leave a different
        // value, and only for this frame.
        hintState = -2;
        boolean stepDone = false;
        // Records the step through writeState only for the listed (row, column) pairs. Row 4 and
        // any unlisted column never trigger this write. The write happens before any skip below
        // changes the indices.
        switch (rowIndex) {
            case 0: {
                if (colIndex == 0)
                    stepDone = true;
                break;
            }
            case 1: {
                if (colIndex == 1 || colIndex == 9)
                    stepDone = true;
                break;
            }
            case 2: {
                if (colIndex == 4 || colIndex == 9)
                    stepDone = true;
                break;
            }
            case 3: {
                if (colIndex == 4 || colIndex == 8)
                    stepDone = true;
                break;
            }
            case 5: {
                if (colIndex == 0 || colIndex == 8)
                    stepDone = true;
                break;
            }
            case 6: {
                if (colIndex == 2 || colIndex == 0)
                    stepDone = true;
                break;
            }
            case 7: {
                if (colIndex == 6 || colIndex == 9)
                    stepDone = true;
                break;
            }
            case 8: {
                if (colIndex == 7 || colIndex == 10)
                    stepDone = true;
                break;
            }
            case 9: {
                if (colIndex == 1 || colIndex == 7)
                    stepDone = true;
                break;
            }
            default:
                break;
        }
        if (stepDone)
            writeState();
        // Auto-skips for devices with neither smooth scrolling nor a touch screen. Each rule moves
        // to a step that no later rule in this block tests, so at most one skip applies per pair
        // in a frame. A skipped step can call writeState a second time in the same frame, after
        // the write above.
        if (!GameClient.smoothScroll && !TouchScreen.enabled) {
            if (rowIndex == 0 && colIndex == 1) {
                rowIndex = 0;
                colIndex = 2;
                writeState();
            }
            if (rowIndex == 1 && colIndex == 8) {
                rowIndex = 1;
                colIndex = 9;
                writeState();
            }
            if (rowIndex == 2 && colIndex == 6) {
                rowIndex = 2;
                colIndex = 7;
                writeState();
            }
            // This is the only skip that changes the row. (2,11) jumps straight to (4,9), so row
            // 2's remaining steps and rows 3 and 4 below column 9 are never reached on these
            // devices.
            if (rowIndex == 2 && colIndex == 11) {
                rowIndex = 4;
                colIndex = 9;
                writeState();
            }
            if (rowIndex == 7 && colIndex == 1) {
                rowIndex = 8;
                colIndex = 0;
                writeState();
            }
            if (rowIndex == 6 && colIndex == 1) {
                rowIndex = 6;
                colIndex = 2;
                writeState();
            }
        }
        // Text table used by the second switch; some steps switch to Res.cells below
        String[][] s = Res.defaultCells;
        if (GameClient.showListPoint) {
            switch (rowIndex) {
                case 0: {
                    if (colIndex == 2) {
                        GameClient.reset();
                        // The guard reads Res.cells directly, not s. This branch returns before
                        // the second switch, so its text always comes from Res.cells, whatever s
                        // holds.
                        if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                    ChatLayout.screenWidth - 45,
                                    ChatLayout.screenHeight - ChatLayout.availableHeight - 5,
                                    2, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    // Only (0,3) switches tables here. Other row 0 columns keep Res.defaultCells
                    // for dispatchState.
                    if (colIndex == 3)
                        s = Res.cells;
                    break;
                }
                case 1: {
                    if (colIndex == 0) {
                        GameClient.reset();
                        if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                    ChatLayout.topMargin - 40,
                                    ChatLayout.cursorY - 40,
                                    2, 80);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    if (colIndex == 8) {
                        GameClient.reset();
                        if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                    ChatLayout.anchor[0][0],
                                    ChatLayout.anchor[0][1] + 22, 3, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    if (colIndex == 9) {
                        GameClient.reset();
                        if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = ChatLayout.anchor[0][0];
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                    current.slotIndex);
                            // The box height is the wrapped line count times GameClient.tickRate.
                            // For example, 3 lines at tickRate 12 give 36. The 80 in slotIndex is
                            // the width passed to wrap, so longer text gives more lines and a
                            // taller box.
                            current.frameHeight = labels.length * GameClient.tickRate;
                            // yPos adds the box height to the anchor. With anchor y 100, 22 px of
                            // offset and a 36 px box, yPos is 158. A taller text therefore moves
                            // yPos down by the same amount.
                            current.yPos = ChatLayout.anchor[0][1] + 22
                                    + current.frameHeight;
                            current.layer = 3;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        return;
                    }
                    break;
                }
                case 2: {
                    // Columns 2, 3 and 7 only switch to Res.cells. Columns 4, 9 and 10 show a
                    // board-placed text box and return, so the second switch never sees them.
                    switch (colIndex) {
                        case 2:
                        case 3:
                        case 7:
                            s = Res.cells;
                            break;
                        case 4:
                        case 9:
                        case 10:
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                current = new ActionTimer();
                                current.xPos = Board.instance().left + Board.rowStep
                                        + (Board.colStep << 2);
                                current.slotIndex = 80;
                                labels = Fonts.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                        current.slotIndex);
                                current.frameHeight = labels.length * GameClient.tickRate;
                                ActionTimer timer = current;
                                Board.instance();
                                // screenHeight / 5 plus two row steps plus the box height. With
                                // 320, 30 and 36 this is 64 + 60 + 36 = 160.
                                timer.yPos = GameClient.screenHeight / 5
                                        + (Board.rowStep << 1) + current.frameHeight;
                                current.layer = 3;
                                current.done = 1;
                                current.frameWidth = 1;
                            }
                            // Set even when the cell was empty and no box was created.
                            hintState = 0;
                            return;
                        default:
                            break;
                    }
                    break;
                }
                case 3: {
                    switch (colIndex) {
                        case 4:
                            // The slot-based x position is used only on devices with neither
                            // smooth scrolling nor touch. Other devices fall through to the fixed
                            // index-3 position below. Both paths set layer 5 and hintState 0.
                            if (!GameClient.smoothScroll && !TouchScreen.enabled) {
                                GameClient.reset();
                                int index = 3;
                                // Finds the 1-based position of the first inventory slot whose
                                // kind is 3, falling back to 3 when none matches. A match at i = 0
                                // gives index 1, which puts the box one rowStep to the left of the
                                // fallback position used below.
                                for (int i = 0; i < Inventory.slots.size(); i++) {
                                    Slot slot = (Slot) Inventory.slots.get(i);
                                    if (slot.kind == 3) {
                                        index = i + 1;
                                        break;
                                    }
                                }
                                Debug.log(new StringBuffer("index ").append(index).toString());
                                if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                    current = new ActionTimer();
                                    // For example, with left 10, rowStep 30, index 2 and colStep
                                    // 8: 10 + 60 - 40 + 32 = 62.
                                    current.xPos = Board.instance().left
                                            + Board.rowStep * index - 40 + (Board.colStep << 2);
                                    current.slotIndex = 80;
                                    labels = Fonts.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                            current.slotIndex);
                                    current.frameHeight = labels.length * GameClient.tickRate;
                                    ActionTimer timer = current;
                                    Board.instance();
                                    timer.yPos = GameClient.screenHeight / 5
                                            + (Board.rowStep << 1) + current.frameHeight;
                                    current.layer = 5;
                                    current.done = 1;
                                    current.frameWidth = 1;
                                }
                                hintState = 0;
                                return;
                            }
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                current = new ActionTimer();
                                current.xPos = Board.instance().left
                                        + Board.rowStep * 3 - 40 + (Board.colStep << 2);
                                current.slotIndex = 80;
                                labels = Fonts.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                        current.slotIndex);
                                current.frameHeight = labels.length * GameClient.tickRate;
                                ActionTimer timer = current;
                                Board.instance();
                                timer.yPos = GameClient.screenHeight / 5
                                        + (Board.rowStep << 1) + current.frameHeight;
                                current.layer = 5;
                                current.done = 1;
                                current.frameWidth = 1;
                            }
                            hintState = 0;
                            return;
                        case 8:
                            s = Res.cells;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 4: {
                    if (colIndex == 9) {
                        GameClient.reset();
                        if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = Clock.left;
                            // The box sits one menu-item height above Clock.count.
                            current.yPos = Clock.count - MenuItem.height;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                    current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 0;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        // This override sets hintState -1, not 0, and places the box at layer 0
                        // above the clock.
                        hintState = -1;
                        return;
                    }
                    break;
                }
                case 5: {
                    switch (colIndex) {
                        case 1: {
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                ChatCommandMenu menu = new ChatCommandMenu();
                                menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                        GameClient.screenWidth - 96,
                                        GameClient.hud.rows * Toolbar.slotSize + 16, 5, 90);
                                GameClient.currentDialog = menu;
                            }
                            return;
                        }
                        case 2: {
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                ChatCommandMenu menu = new ChatCommandMenu();
                                menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                        GameClient.screenWidth - 96,
                                        GameClient.hud.rows * Toolbar.slotSize + 16, 6, 90);
                                GameClient.currentDialog = menu;
                            }
                            // Called even when the cell was empty and no menu was opened. It runs
                            // after currentDialog is assigned.
                            Toolbar.clearPendingDialog(51, 2, GameClient.mapRenderer.pending);
                            return;
                        }
                        case 4: {
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                ChatCommandMenu menu = new ChatCommandMenu();
                                menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                        GameClient.screenWidth
                                                - GameClient.hud.columns * Toolbar.slotSize - 96,
                                        45, 4, 90);
                                GameClient.currentDialog = menu;
                            }
                            return;
                        }
                        case 5: {
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                ChatCommandMenu menu = new ChatCommandMenu();
                                menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                        ChatLayout.anchor[3][0] - 96 + 25,
                                        ChatLayout.anchor[3][1] - 10, 1, 90);
                                GameClient.currentDialog = menu;
                            }
                            return;
                        }
                        case 6: {
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                ChatCommandMenu menu = new ChatCommandMenu();
                                menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                        ChatLayout.anchor[2][0] - 96 + 25,
                                        ChatLayout.anchor[2][1] - 10, 1, 90);
                                GameClient.currentDialog = menu;
                            }
                            return;
                        }
                        case 7: {
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                ChatCommandMenu menu = new ChatCommandMenu();
                                menu.configure(Res.cells[rowIndex][colIndex], this.first,
                                        ChatLayout.anchor[1][0],
                                        ChatLayout.anchor[1][1] + 45, 3, 90);
                                GameClient.currentDialog = menu;
                            }
                            return;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 6: {
                    if (colIndex == 2) {
                        GameClient.reset();
                        if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = ChatLayout.anchor[0][0];
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                    current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.yPos = ChatLayout.anchor[0][1]
                                    + current.frameHeight + 22;
                            current.layer = 3;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        return;
                    }
                    break;
                }
                case 7: {
                    switch (colIndex) {
                        case 6:
                        case 9:
                            s = Res.cells;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 8: {
                    if (colIndex == 7) {
                        s = Res.cells;
                    }
                    break;
                }
                case 9: {
                    if (colIndex == 1 || colIndex == 5) {
                        s = Res.cells;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        switch (rowIndex) {
            case 0: {
                // Every column of row 0 goes to dispatchState with the chosen table, without a
                // GameClient.reset here.
                dispatchState(s);
                return;
            }
            // Columns 2 and 5 only reset. Column 9 shows a text box at the left edge. Any other
            // column with text opens the centred menu in the default case.
            case 1: {
                switch (colIndex) {
                    case 2:
                        GameClient.reset();
                        return;
                    case 5:
                        GameClient.reset();
                        return;
                    case 9: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = 3;
                            // The text box sits 14 px above the GameClient.flags band at the
                            // bottom of the screen. Steps (2,4), (2,9), (3,4), (4,9) and (6,2) use
                            // the same y.
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        return;
                    }
                    default: {
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            // The menu width is the screen width minus 30, capped at 200, and
                            // centred on centerX. At screenWidth 240 the width is 200 and x is
                            // centerX - 100. At 176 the width is 146 and x is centerX - 73.
                            int width = GameClient.screenWidth - 30;
                            if (width > 200)
                                width = 200;
                            int x = GameClient.centerX - width / 2;
                            // The y position sits two GameClient.flags heights above the bottom of
                            // the screen.
                            int y = GameClient.screenHeight - (GameClient.flags << 1);
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first, x, y, -1,
                                    width);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                }
            }
            case 2: {
                switch (colIndex) {
                    case 0: {
                        GameClient.reset();
                        dispatchState(0, s);
                        return;
                    }
                    case 1: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.rowStep
                                    + Board.colStep * 3;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 2:
                    case 3:
                    case 7:
                    case 8: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.rowStep
                                    + (Board.colStep << 2);
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 3, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 4: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = GameClient.centerX - 40;
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = 0;
                        return;
                    }
                    case 5:
                    case 6: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = GameClient.centerX - 45;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 6, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 9: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = GameClient.centerX - 40;
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = 0;
                        return;
                    }
                    case 10:
                        hintState = 0;
                        return;
                    case 11:
                    case 12: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left
                                    + (Board.rowStep << 1) + (Board.colStep << 2);
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 3, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 13:
                        // Re-enters updateFrame so the state left by resetSources is handled in
                        // this same frame. This relies on resetSources moving off (2,13);
                        // otherwise the call would reach this case again.
                        resetSources();
                        updateFrame();
                        return;
                    default:
                        return;
                }
            }
            case 3: {
                switch (colIndex) {
                    case 0:
                    case 1:
                    case 2:
                    case 3: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left
                                    + Board.rowStep * 3 - 40 + (Board.colStep << 2);
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 4: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = GameClient.centerX - 40;
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = 0;
                        return;
                    }
                    case 5:
                    case 6: {
                        // Unlike most neighbouring steps, this opens the menu without calling
                        // GameClient.reset first.
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = GameClient.centerX - 45;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 6, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 7:
                        GameClient.reset();
                        dispatchState(1, s);
                        return;
                    case 8: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = Board.instance().left + Board.colStep
                                    + Board.colStep / 2;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            ActionTimer timer = current;
                            Board.instance();
                            timer.yPos = GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 16 + current.frameHeight;
                            current.layer = 3;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = -1;
                        return;
                    }
                    default:
                        return;
                }
            }
            case 4: {
                switch (colIndex) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        // Row 4 menu steps open without calling GameClient.reset first. Only
                        // column 9 resets.
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = GameClient.centerX - 45;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 6, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 1: {
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            // Columns 1 and 2 share this x position except for +16 versus -16
                            // around the sidebar edge. They also pass different values (7 and 8)
                            // to configure.
                            int x = Board.instance().left + Board.rowStep
                                    + Board.colStep * 3
                                    + ((Board.width / 5) << 1)
                                    + Sidebar.width + 16;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1)
                                    + ((Board.height / 12) << 3) / 2, 7, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 2: {
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.rowStep
                                    + Board.colStep * 3
                                    + ((Board.width / 5) << 1)
                                    + Sidebar.width - 16;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1)
                                    + ((Board.height / 12) << 3) / 2, 8, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 3: {
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.width / 2;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + Board.rowStep + Board.height
                                    - (Board.rowStep << 1)
                                    - Board.colStep - 20, 2, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 9: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            // The box sits 83 px from the right edge, at the same bottom y as the
                            // other layer-2 boxes.
                            current.xPos = GameClient.screenWidth - 83;
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = -1;
                        return;
                    }
                    default:
                        return;
                }
            }
            case 5: {
                switch (colIndex) {
                    case 0:
                        // Devices with neither smooth scrolling nor touch do nothing at (5,0), not
                        // even GameClient.reset. Only the other devices clear the text box, the
                        // status text and cursorY.
                        if (!GameClient.smoothScroll && !TouchScreen.enabled) {
                            return;
                        }
                        GameClient.reset();
                        // Dropping current removes the text box. Clearing statusText and cursorY
                        // together leaves no leftover status line.
                        current = null;
                        AppState.screen.statusText = Res.emptyText;
                        cursorY = 0;
                        return;
                    case 1: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first,
                                    GameClient.screenWidth - 96,
                                    GameClient.screenHeight - 23
                                            - GameClient.hud.rows * Toolbar.slotSize - 16,
                                    2, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 2: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first,
                                    GameClient.screenWidth - 96,
                                    GameClient.screenHeight - 23
                                            - GameClient.hud.rows * Toolbar.slotSize - 16,
                                    -1, 90);
                            GameClient.currentDialog = menu;
                        }
                        // Same as the (5,2) override: clearPendingDialog runs whether or not a
                        // menu was opened. This variant passes -1 in place of 6 to configure.
                        Toolbar.clearPendingDialog(51, 2, GameClient.mapRenderer.pending);
                        return;
                    }
                    case 3: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first, 3, 60, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 4: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first,
                                    GameClient.screenWidth - 93, 45, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 5: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first,
                                    GameClient.screenWidth - 93,
                                    GameClient.screenHeight - GameClient.flags,
                                    2, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 6: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            menu.configure(s[rowIndex][colIndex], this.first,
                                    GameClient.centerX - 45,
                                    GameClient.screenHeight - GameClient.flags
                                            - 14 - 25, 2, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 7:
                        GameClient.reset();
                        showMenu(s);
                        return;
                    case 8:
                        if (!GameClient.smoothScroll && !TouchScreen.enabled) {
                            // The clearing runs only until ready is set. Nothing in this method
                            // sets ready back to false, so later frames at (5,8) on these devices
                            // return without doing anything. Other devices reset on every frame at
                            // this step.
                            if (!ready) {
                                GameClient.reset();
                                current = null;
                                AppState.screen.statusText = Res.emptyText;
                                cursorY = 0;
                                GameClient.reset();
                                ready = true;
                            }
                            return;
                        }
                        GameClient.reset();
                        return;
                    default:
                        return;
                }
            }
            case 6: {
                switch (colIndex) {
                    case 0:
                    case 1:
                        showMenu(s);
                        return;
                    case 2: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = 3;
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            case 7: {
                switch (colIndex) {
                    case 0: {
                        GameClient.reset();
                        dispatchState(2, s);
                        return;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            // List rows are 20 px, or 24 px when showListPoint is set. The menu is
                            // pushed below the whole item list, so 5 names add 100 or 120 px.
                            int lineHeight = 20;
                            if (GameClient.showListPoint) {
                                lineHeight = 24;
                            }
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.width / 2;
                            int listHeight = lineHeight * Res.itemNames.length;
                            Board.instance();
                            menu.configure(text, item, x, listHeight
                                    + GameClient.screenHeight / 5
                                    + Board.rowStep + 20, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 4: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            int lineHeight = 20;
                            if (GameClient.showListPoint) {
                                lineHeight = 24;
                            }
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.width / 2;
                            int listHeight = lineHeight * Res.itemNames.length;
                            Board.instance();
                            menu.configure(text, item, x, listHeight
                                    + GameClient.screenHeight / 5
                                    + Board.rowStep, 2, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 5:
                    case 7:
                    case 8: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = GameClient.centerX - 45;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 6, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 6: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            int x = Board.instance().left + Board.width / 4 + 30;
                            Board.instance();
                            // With tickRate 12 and screenHeight 320 this gives 12 + 64 + 4 = 80,
                            // or 84 when showListPoint is set.
                            int y = GameClient.tickRate + GameClient.screenHeight / 5
                                    + 4 + (GameClient.showListPoint ? 4 : 0);
                            current = new ActionTimer();
                            current.xPos = x;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.yPos = y;
                            current.layer = 2;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        // Only this step sets hintState to 2.
                        hintState = 2;
                        return;
                    }
                    case 9: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = Board.instance().left + Board.colStep
                                    + Board.colStep / 2;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            ActionTimer timer = current;
                            Board.instance();
                            timer.yPos = GameClient.screenHeight / 5
                                    + Board.rowStep + Board.rowStep * 3 + 16 + current.frameHeight;
                            current.layer = 3;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = -1;
                        return;
                    }
                    default:
                        return;
                }
            }
            // Row 8 hands every column to advance with the chosen table.
            case 8: {
                advance(s);
                return;
            }
            case 9: {
                switch (colIndex) {
                    case 0:
                        GameClient.reset();
                        showMenu(s);
                        return;
                    case 1: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = Board.instance().left + Board.colStep
                                    + Board.colStep / 2;
                            current.slotIndex = 80;
                            labels = Fonts.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            ActionTimer timer = current;
                            Board.instance();
                            timer.yPos = GameClient.screenHeight / 5
                                    + Board.rowStep * 5 + 16 + current.frameHeight;
                            current.layer = 3;
                            current.done = 1;
                            current.frameWidth = 1;
                        }
                        hintState = -1;
                        return;
                    }
                    case 2:
                    case 5:
                    case 6: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = GameClient.centerX - 45;
                            Board.instance();
                            menu.configure(text, item, x, GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 22, 6, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 3: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.rowStep
                                    + Board.width / 4 - 45;
                            Board.instance();
                            // Columns 3 and 4 mirror each other at one quarter and three quarters
                            // of the board width, each moved 45 px left.
                            menu.configure(text, item, x, Board.rowStep
                                    + GameClient.screenHeight / 5 + 22, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 4: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            String text = s[rowIndex][colIndex];
                            MenuItem item = this.first;
                            int x = Board.instance().left + Board.rowStep
                                    + Board.width / 4 * 3 - 45;
                            Board.instance();
                            menu.configure(text, item, x, Board.rowStep
                                    + GameClient.screenHeight / 5 + 22, 5, 90);
                            GameClient.currentDialog = menu;
                        }
                        return;
                    }
                    case 7:
                        GameClient.reset();
                        // Row -1 matches no case in either switch. After this, frames only refresh
                        // first.count and hintState until rowIndex is set again from elsewhere.
                        rowIndex = -1;
                        colIndex = 0;
                        writeState();
                        return;
                    default:
                        return;
                }
            }
            default:
                break;
        }
    }
}
