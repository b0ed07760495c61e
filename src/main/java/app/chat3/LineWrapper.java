/*
 * Runs a scripted sequence of dialogue steps. Each step is addressed by a row and column pair held
 * in rowIndex and colIndex. updateFrame is the central dispatcher: it saves checkpoint steps
 * through writeState, remaps some steps on devices that have neither smooth scrolling nor touch,
 * picks a text table, and then opens a ChatCommandMenu as GameClient.currentDialog or builds an
 * ActionTimer box in current with wrapped labels. tick moves colIndex forward using the counters
 * in flags and count, and onEvent receives the OK and cancel codes from menu items. forwardEvent,
 * forwardEventOnce and drawSegment draw current through drawCharacters, gated by the position and
 * by cursorY.
 */
package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Dialogue page effect that tracks a row and a column position.
 * The position is saved and restored as a two-byte state block.
 */
public final class LineWrapper extends BaseEffect {
    /**
     * Read only when non-null, as a tile strip whose column is chosen by GameClient.frameCount / 2
     * % columns in both forward-draw methods.
     */
    private Display frame;

    /**
     * Script row. A value of -1 matches no case in updateFrame's switches and makes tick return at
     * once, so it marks a sequence that has ended or not started.
     */
    public int rowIndex = -1;
    /**
     * Step within the row. Row 0 uses -5 to -1 as set-up steps handled in dispatchState, and -5
     * does nothing there, so the start value shows nothing until something moves it.
     */
    public int colIndex = -5;

    /**
     * Slot selector for drawSegment: -1 draws at every slot, and any other value draws only when
     * it equals the slot passed in. updateFrame sets it back to -2 before each dispatch.
     */
    private int cursorY = -2;

    // ── State ──────────────────────────────────────────────────────────
    private String[] labels;
    /**
     * Countdown read by tick. It is decremented only while positive, and the step is redrawn when
     * it reaches 1, so 0 or a negative value such as -1 switches it off.
     */
    public int count=0;
    /**
     * Latch for step (5,8) on devices with neither smooth scrolling nor touch. Once true, later
     * frames at that step do nothing, and nothing in this class sets it false again.
     */
    private boolean ready;
    /**
     * Tick counter shared by the timed waits in tick: more than 10 for columns -4 and -2 of row 0,
     * more than 60 for column -3, and at least 20 for (5,0). dispatchState zeroes it when it
     * enters the set-up steps.
     */
    private int flags=0;
    /**
     * Position and size of the text box for the current step; null means no box. Several
     * updateFrame steps replace it, and readState, onEvent's cancel and (5,0) clear it.
     */
    public ActionTimer current;
    /**
     * OK item passed to the menus this class opens. It is built with code 0, which is the code
     * onEvent treats as moving to the next column.
     */
    private MenuItem first = new MenuItem(Res.firstItemSource, 0, this);
    /**
     * Second item, also built with code 0. resetSources restores its source together with that of
     * first.
     */
    private MenuItem cursor = new MenuItem(Res.am, 0, this);
    /**
     * Two fill colours for drawCharacters: index 0 for the outer frame and index 1 for the inner
     * frame. initHighlightColors fills it, and both clear methods set it to null.
     */
    private static int[] palette;
    public int cellValue = 0;
    /**
     * Assigned from Align.image when dispatchState places the marker for step (0,4).
     */
    private Sprite cursorImage;


    // ── Data helpers ───────────────────────────────────────────────────
    public final void resetSources() {
        this.first.source = Res.firstItemSource;
        this.cursor.source = Res.am;
    }


    /**
     * Event 0 moves one column on and redraws. Event 1 ends the sequence: it clears the pending
     * dialog, drops the box, sets the position to (-1,0), redraws and saves. The order of saving
     * after the redraw matters because the saved block must hold (-1,0).
     */
    public final void onEvent(int event, int arg) {
        switch (event) {
            case 0: // select current line
                // Only the column changes here, so at the last step of a row the next column
                // usually matches no case. Moving to another row happens through advance,
                // enterState, the remaps in updateFrame, or tick.
                this.colIndex++;
                updateFrame();
                break;
            case 1: // cancel
                GameClient.clearPendingDialog();
                this.current = null;
                this.rowIndex = -1;
                this.colIndex = 0;
                updateFrame();
                // With rowIndex -1 the updateFrame call above changes neither index, so the block
                // written here is {-1, 0}, and a later readState restores the ended state.
                writeState();
                break;
        }
    }


    // ── State save/restore (row + col) ─────────────────────────────────
    public final void resetIfNull(byte[] saved) {
        if (saved == null) {
            this.rowIndex = 0;
            this.colIndex = -5;
        }
    }


    public final void readState(byte[] saved) {
        // The box is dropped before any branch, so no earlier box survives a restore, including
        // the null case.
        this.current = null;
        // No saved block means a fresh start at row 0, column -5. dispatchState does nothing for
        // that step, and this path returns without redrawing.
        if (saved == null) {
            this.rowIndex = 0;
            this.colIndex = -5;
            return;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(saved);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // readByte sign-extends, so the byte written for row -1 comes back as -1. A column
            // above 127 written by writeState would wrap: 200 is stored as the byte 0xC8 and read
            // back as -56.
            this.rowIndex = dis.readByte();
            this.colIndex = dis.readByte();
        } catch (Exception e) {
            // A block shorter than two bytes makes the second read throw. Both indices are then
            // overwritten with (-1,0), even if the row was already read, so a damaged save ends
            // the sequence.
            this.rowIndex = -1;
            this.colIndex = 0;
        }
        // Outside the world view the restored step is shown at once. In the world view the
        // position is only stored, and the step appears at a later updateFrame call.
        if (GameClient.screen != GameClient.worldView) {
            updateFrame();
        }
    }


    /**
     * Saves the position as two bytes, row then column, in block id 1. For example, (2,13) is
     * stored as {2, 13}, which readState reads back as the same pair.
     */
    public final void writeState() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(this.rowIndex);
            dos.writeByte(this.colIndex);
            // DataOutputStream writes each byte straight through to baos, so toByteArray already
            // holds both bytes even though close comes after it.
            MathUtil.saveBlock((byte) 1, baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            // ignore
        }
    }


    /** Writes a state block with row and column both zero; the arguments are not used. */
    public static void writeDefaults(byte rowDefault, byte colDefault) {
        // Same two-byte layout and block id as writeState, so readState applied to this block
        // gives (0,0). That is row 0's first visible step, which updateFrame also treats as a
        // checkpoint.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(0);
            dos.writeByte(0);
            MathUtil.saveBlock((byte) 1, baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Moves to the next row and resets the column to zero.
     */
    public final void advance() {
        // Moves to column 0 of the next row. For example, (2,13) becomes (3,0). Both callers, step
        // (2,13) and tick at (0,5), call updateFrame right after it so the new step appears in the
        // same frame.
        this.rowIndex++;
        this.colIndex = 0;
    }


    /**
     * Registers id 79 and then fills palette. The static initializer calls it, so palette is set
     * by the time the class finishes loading.
     */
    public static void initStatics() {
        Static.regClass(79);
        initHighlightColors();
    }


    static {
        // Runs once at class load: it registers id 13 and then calls initStatics, which registers
        // id 79 as well and builds palette.
        Static.regClass(13);
        initStatics();
    }


    public static void initHighlightColors() {
        // The two values are used as raw colour ints by drawCharacters. A new array replaces any
        // earlier one, which also undoes a prior clears.
        palette = new int[]{-13427660, -16788};
    }


    /**
     * Shows the step at (rowIndex, colIndex) in four stages: save checkpoint positions, remap
     * steps on devices without smooth scrolling or touch, let showListPoint override some steps
     * with Res.cells or its own layout, and finally dispatch on the row using the chosen table s.
     * Most branches that open something return at once, and a position with no matching case
     * leaves the screen as it was.
     */
    public final void updateFrame() {
        // Nothing runs while a map render is pending or the app is suspended. That includes the
        // first.count and cursorY updates below, so cursorY keeps its value from the last
        // frame that got past these checks.
        if (GameClient.mapRenderer.pending != 0) {
            // Both early exits skip the checkpoint save and the remaps as well, so a step reached
            // during a pending map render is neither saved nor remapped until a later call gets
            // through.
            return;
        }
        if (AppState.suspended) {
            return;
        }
        // Refreshed before any branch so every menu built below with this.first sees the current
        // idle command value.
        this.first.count = Res.idleCommand;
        // Reset every frame. Only the branches below that assign cursorY leave a different
        // value, and only for this frame.
        cursorY = -2;
        // Checkpoint table: reaching one of these positions saves it, so a restart resumes there.
        // Row 4 has no case, so no row 4 position is saved by this switch.
        boolean stepDone = false;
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
        // Saved before the remaps. When a remap then moves the position, the new position is saved
        // again, so the last block written holds the remapped step.
        if (stepDone)
            writeState();
        // Steps that are skipped on devices with neither smooth scrolling nor touch. For example,
        // (2,11) becomes (4,9) and jumps over row 3. The checks are independent ifs, but no target
        // position matches a later check, so each position is remapped at most once per call.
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
        // With showListPoint on, some steps are handled here with their own layout and return.
        // Others only switch s to Res.cells and then fall through to the main switch below.
        if (GameClient.showListPoint) {
            switch (rowIndex) {
                case 0: {
                    if (colIndex == 2) {
                        GameClient.reset();
                        // Even when this guard fails, the branch still returns after
                        // GameClient.reset, so (0,2) never reaches the main switch while
                        // showListPoint is on.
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
                    // Only the table changes. The main switch then sends row 0 to dispatchState,
                    // whose default branch shows Res.cells[0][3] through buildCell.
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
                                    ChatLayout.flags - 40,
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
                            // A text box is built by hand. slotIndex 80 is the wrap width,
                            // frameHeight is one tickRate per wrapped line, and yPos adds that
                            // height to the anchor. For example, 2 lines with tickRate 12 give a
                            // height of 24 and yPos = anchor y + 22 + 24.
                            current = new ActionTimer();
                            current.xPos = ChatLayout.anchor[0][0];
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                    current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.yPos = ChatLayout.anchor[0][1] + 22
                                    + current.frameHeight;
                            current.layer = 3;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        return;
                    }
                    break;
                }
                case 2: {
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
                                // x is the board's left edge plus one rowStep plus four colSteps.
                                // For example, left 10, rowStep 20 and colStep 16 give 10 + 20 +
                                // 64 = 94.
                                current.xPos = Board.instance().left + Board.rowStep
                                        + (Board.colStep << 2);
                                current.slotIndex = 80;
                                labels = TextMeasure.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                        current.slotIndex);
                                current.frameHeight = labels.length * GameClient.tickRate;
                                ActionTimer timer = current;
                                Board.instance();
                                // y is a fifth of the screen height plus two rowSteps plus the box
                                // height. For example, height 320, rowStep 20 and a 24-pixel box
                                // give 64 + 40 + 24 = 128.
                                timer.yPos = GameClient.screenHeight / 5
                                        + (Board.rowStep << 1) + current.frameHeight;
                                current.layer = 3;
                                current.done = true;
                                current.frameWidth = 1;
                            }
                            // Set even when no box was built, so drawSegment is limited to slot 0
                            // for this step.
                            cursorY = 0;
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
                            // index-3 position below. Both paths set layer 5 and cursorY 0.
                            if (!GameClient.smoothScroll && !TouchScreen.enabled) {
                                GameClient.reset();
                                // 3 is the position used when no slot matches. The loop uses one
                                // past the index of the first slot of kind 3: a match at i = 1
                                // gives index 2, so x = left + 2 * rowStep - 40 + 4 * colStep.
                                int index = 3;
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
                                    current.xPos = Board.instance().left
                                            + Board.rowStep * index - 40 + (Board.colStep << 2);
                                    current.slotIndex = 80;
                                    labels = TextMeasure.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                            current.slotIndex);
                                    current.frameHeight = labels.length * GameClient.tickRate;
                                    ActionTimer timer = current;
                                    Board.instance();
                                    timer.yPos = GameClient.screenHeight / 5
                                            + (Board.rowStep << 1) + current.frameHeight;
                                    // Layer 5 here against layer 3 for row 2's boxes; both paths
                                    // of this step use the same value.
                                    current.layer = 5;
                                    current.done = true;
                                    current.frameWidth = 1;
                                }
                                cursorY = 0;
                                return;
                            }
                            GameClient.reset();
                            if (colIndex < Res.cells[rowIndex].length && Res.cells[rowIndex][colIndex].length() > 0) {
                                current = new ActionTimer();
                                current.xPos = Board.instance().left
                                        + Board.rowStep * 3 - 40 + (Board.colStep << 2);
                                current.slotIndex = 80;
                                labels = TextMeasure.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                        current.slotIndex);
                                current.frameHeight = labels.length * GameClient.tickRate;
                                ActionTimer timer = current;
                                Board.instance();
                                timer.yPos = GameClient.screenHeight / 5
                                        + (Board.rowStep << 1) + current.frameHeight;
                                current.layer = 5;
                                current.done = true;
                                current.frameWidth = 1;
                            }
                            cursorY = 0;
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
                            // The box sits above the clock, with its bottom one MenuItem.height
                            // above Clock.count.
                            current.yPos = Clock.count - MenuItem.height;
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                    current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 0;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        // This override sets cursorY -1, not 0, and places the box at layer 0
                        // above the clock.
                        cursorY = -1;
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
                            // Sits outside the text guard, so it runs even when the cell is empty.
                            // The same call follows step (5,2) in the main switch.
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
                            labels = TextMeasure.textRenderer.wrap(Res.cells[rowIndex][colIndex],
                                    current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.yPos = ChatLayout.anchor[0][1]
                                    + current.frameHeight + 22;
                            current.layer = 3;
                            current.done = true;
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
        // Main dispatch on the table s. Every listed row ends in return inside its inner switch,
        // so no case falls into the next one. Rows without a case, including -1, do nothing.
        switch (rowIndex) {
            case 0: {
                // Every column of row 0, including the negative set-up steps, is handled by
                // dispatchState with the chosen table.
                dispatchState(s);
                return;
            }
            case 1: {
                switch (colIndex) {
                    // (1,2) and (1,5) only reset the client, so the step shows nothing until the
                    // column changes.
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
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        return;
                    }
                    default: {
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            // The width is the screen width less 30, capped at 200. For example,
                            // 176 gives 146 and x = centerX - 73, while 240 gives 210, capped to
                            // 200 with x = centerX - 100. This branch does not call
                            // GameClient.reset.
                            int width = GameClient.screenWidth - 30;
                            if (width > 200)
                                width = 200;
                            int x = GameClient.centerX - width / 2;
                            // The offset is twice GameClient.flags from the bottom edge, whereas
                            // buildCell measures the same kind of box from frameRate.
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
                        // With column 0, dispatchState takes its default branch: it clears the
                        // pending dialog and shows s[2][0] through buildCell.
                        dispatchState(s);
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
                            // Unlike the 2/3/7/8 group below, x uses three colSteps instead of
                            // four and the menu gets style value 5.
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
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        cursorY = 0;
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
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        cursorY = 0;
                        return;
                    }
                    // Changes only the draw slot and keeps whatever current already holds.
                    // drawSegment's row 2 branch draws only at columns 4 and 9, so nothing is
                    // drawn from it here.
                    case 10:
                        cursorY = 0;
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
                        // Re-enters updateFrame so the next step is handled in this same frame.
                        // advance moves off (2,13) first; otherwise the call would reach this
                        // case again.
                        resetSources();
                        advance();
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
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        cursorY = 0;
                        return;
                    }
                    case 5:
                    case 6: {
                        // (3,5) and (3,6) skip GameClient.reset, unlike the other row 3 steps, so
                        // any earlier client state stays while the menu opens.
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
                    // dispatchState with column 7 takes its default branch, so the text appears
                    // centred near the bottom of the screen through buildCell.
                    case 7:
                        GameClient.reset();
                        dispatchState(s);
                        return;
                    case 8: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            // x is left + 1.5 colSteps in integer maths. For example, colStep 15
                            // gives left + 15 + 7 = left + 22.
                            current.xPos = Board.instance().left + Board.colStep
                                    + Board.colStep / 2;
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            ActionTimer timer = current;
                            Board.instance();
                            timer.yPos = GameClient.screenHeight / 5
                                    + (Board.rowStep << 1) + 16 + current.frameHeight;
                            current.layer = 3;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        // With -1, drawSegment draws this box at any slot it is asked about.
                        cursorY = -1;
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
                        // These columns share one layout and skip GameClient.reset.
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
                            // x goes past three colSteps, two fifths of the board width and the
                            // sidebar, then moves 16 right. Column 2 below uses the same sum minus
                            // 16, and its menu gets style value 8 where this one gets 7.
                            int x = Board.instance().left + Board.rowStep
                                    + Board.colStep * 3
                                    + ((Board.width / 5) << 1)
                                    + Sidebar.width + 16;
                            Board.instance();
                            // ((Board.height / 12) << 3) / 2 equals 4 * (height / 12) with the
                            // division done first. For example, height 125 gives 10, then 80, then
                            // 40.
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
                            // Measured up from the board's bottom: height 320, rowStep 20, board
                            // height 200 and colStep 16 give 64 + 20 + 200 - 40 - 16 - 20 = 208.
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
                            // 83 from the right edge; the bottom offset matches the other bottom
                            // boxes at screenHeight - flags - 14.
                            current.xPos = GameClient.screenWidth - 83;
                            current.yPos = GameClient.screenHeight
                                    - GameClient.flags - 14;
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        cursorY = -1;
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
                        // status text and flags.
                        if (!GameClient.smoothScroll && !TouchScreen.enabled) {
                            return;
                        }
                        GameClient.reset();
                        // Dropping current removes the text box. Clearing statusText and flags
                        // together leaves no leftover status line.
                        current = null;
                        AppState.screen.statusText = Res.emptyText;
                        // This flags is the instance counter used by tick, not GameClient.flags,
                        // so the timed waits restart from zero here.
                        flags = 0;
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
                        // The clearing runs once, guarded by ready. GameClient.reset is called
                        // both before and after it, and later frames at this step return at once.
                        if (!GameClient.smoothScroll && !TouchScreen.enabled) {
                            if (!ready) {
                                GameClient.reset();
                                current = null;
                                AppState.screen.statusText = Res.emptyText;
                                flags = 0;
                                GameClient.reset();
                                ready = true;
                            }
                            return;
                        }
                        // Devices with smooth scrolling or touch reset the client on every call at
                        // this step and keep no latch.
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
                        // No GameClient.reset for these two columns. showMenu does its own bounds
                        // check on both indices and opens the text even when it is empty.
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
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.layer = 2;
                            current.done = true;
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
                        dispatchState(s);
                        return;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            ChatCommandMenu menu = new ChatCommandMenu();
                            // The line height grows to 24 with showListPoint, and the menu drops
                            // below the item list. For example, 3 names, screen height 320 and
                            // rowStep 20 give 60 + 64 + 20 + 20 = 164.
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
                            // Unlike most boxes, yPos here does not include frameHeight. It is one
                            // tickRate plus 4 below a fifth of the screen height, 4 more with
                            // showListPoint.
                            int y = GameClient.tickRate + GameClient.screenHeight / 5
                                    + 4 + (GameClient.showListPoint ? 4 : 0);
                            current = new ActionTimer();
                            current.xPos = x;
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            current.yPos = y;
                            current.layer = 2;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        // Only this step sets cursorY to 2.
                        cursorY = 2;
                        // With 2, drawSegment draws only for slot 2, and its row 7 branch draws
                        // only at columns 6 and 9.
                        return;
                    }
                    case 9: {
                        GameClient.reset();
                        if (colIndex < s[rowIndex].length && s[rowIndex][colIndex].length() > 0) {
                            current = new ActionTimer();
                            current.xPos = Board.instance().left + Board.colStep
                                    + Board.colStep / 2;
                            current.slotIndex = 80;
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            ActionTimer timer = current;
                            Board.instance();
                            // The offset is rowStep plus three rowSteps, so four rowSteps in all,
                            // plus 16 and the box height.
                            timer.yPos = GameClient.screenHeight / 5
                                    + Board.rowStep + Board.rowStep * 3 + 16 + current.frameHeight;
                            current.layer = 3;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        cursorY = -1;
                        return;
                    }
                    default:
                        return;
                }
            }
            case 8: {
                // Calls the private advance(String[][]) overload, not the no-argument advance, so
                // the row and column are not stepped here.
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
                            labels = TextMeasure.textRenderer.wrap(
                                    s[rowIndex][colIndex], current.slotIndex);
                            current.frameHeight = labels.length * GameClient.tickRate;
                            ActionTimer timer = current;
                            Board.instance();
                            // Five rowSteps below a fifth of the screen height, plus 16 and the
                            // box height. For example, 64 + 100 + 16 + 24 = 204.
                            timer.yPos = GameClient.screenHeight / 5
                                    + Board.rowStep * 5 + 16 + current.frameHeight;
                            current.layer = 3;
                            current.done = true;
                            current.frameWidth = 1;
                        }
                        cursorY = -1;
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
                            // Columns 3 and 4 put the menu a quarter and three quarters across the
                            // board, 45 left of each point, using integer division.
                            int x = Board.instance().left + Board.rowStep
                                    + Board.width / 4 - 45;
                            Board.instance();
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
                        // first.count and cursorY until rowIndex is set again from elsewhere.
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


	/**
	 * Check whether the timeline is currently at a particular script position.
	 * @param row Script group index.
	 * @param col Line index within the group.
	 * @return True if at the given position.
	 */
	public final boolean isAt(int row, int col)
	{
		if (this.rowIndex == row && this.colIndex == col)
		{
			return true;
		}

		return false;
	}


	/**
	 * Advance timeline state based on current conditions.
	 */
	public final void tick()
	{
		// A negative row stops everything, including the countdown, so an ended sequence uses no
		// counters.
		if (this.rowIndex < 0)
		{
			return;
		}

		// The countdown fires at 1, not 0. Starting at 3, the first tick gives 2, the second gives
		// 1 and redraws, and the third gives 0 and stops. If a dialog is still open at 1, it
		// restarts at 20 and tries again 19 ticks later.
		if (this.count > 0)
		{
			--count;

			if (count == 1)
			{
				// Transition to no dialog state, if applicable
				if (GameClient.currentDialog == null && GameClient.pendingDialog == null)
				{
					this.updateFrame();
				}
				else
				{
					count = 20; // Postpone while a dialog is still showing
				}
			}
		}

		switch (this.rowIndex)
		{
			case 0:
				// Wait steps: flags counts ticks from the 0 set in dispatchState. The column moves
				// on at the 11th tick, and only when the pointer has no sound slot.
				if (this.colIndex == -4 || this.colIndex == -2)
				{
					++this.flags;

					// If dialog showing, skip it immediately
					if (GameClient.currentDialog != null)
					{
						GameClient.clearPendingDialog();
						// -1 is not positive, so the countdown stays off until something sets
						// count again.
						this.count = -1;
					}

					// Advance to next script entry
					if (AppState.pointer.soundSlot == null && this.flags > 10)
					{
						// Moving from -4 to -3 redraws, and dispatchState sets flags to 0. The -3
						// block below then runs in the same tick and brings flags to 1.
						++this.colIndex;
						this.updateFrame();
					}
				}

				if (this.colIndex == -3)
				{
					if (GameClient.currentDialog != null)
					{
						GameClient.clearPendingDialog();
					}

					// Column -3 moves on at the 61st tick. The explicit reset afterwards matches
					// the zero that dispatchState(-2) has already set.
					++this.flags;

					// Advance after timeout
					if (this.flags > 60)
					{
						++this.colIndex;
						this.updateFrame();
						this.flags = 0;
					}
				}

				// Detach current when the pointer is within 10 units of it
				if (this.colIndex == 5 && this.current != null && MathUtil.abs(AppState.pointer.x - this.current.xPos) < 10 && MathUtil.abs(AppState.pointer.y - this.current.yPos) < 10)
				{
					// The check at (0,5) uses a strict < 10, so a pointer at (105,200) against a
					// box at (100,195) passes (5 and 5), and one 10 away does not. advance then
					// goes to (1,0), and the return skips the rest of tick.
					this.current = null;
					this.advance();
					this.updateFrame();
					return;
				}

				break;

			case 2:
				// Step back one line while the tutorial view is disabled
				if (!GameClient.tutorialView.attached && this.colIndex == 10)
				{
					// Steps back without redrawing or saving, so the display built for column 10
					// stays until something else redraws.
					this.colIndex = 9;
					return;
				}

				break;

			case 5:
				// Short wait before advancing
				if (this.colIndex == 0)
				{
					// On devices where updateFrame's (5,0) branch returns before zeroing flags,
					// this wait counts on from the value flags already had.
					++this.flags;

					if (this.flags >= 20)
					{
						++this.colIndex;
						this.updateFrame();
					}
				}

				break;
		}
	}


	/**
	 * Draw the current frame when the current is in state 0.
	 * @param g Draw target.
	 */
	public final void forwardEvent(Canvas g)
	{
		// && binds tighter than ||, so rows 2, 3, 4, 7 and 8 are always skipped, while row 9 is
		// skipped at every column except 0.
		if (this.rowIndex == 2 || this.rowIndex == 3 || this.rowIndex == 4 || this.rowIndex == 7 || this.rowIndex == 8 || this.rowIndex == 9 && this.colIndex != 0)
		{
			return;
		}

		// Draw current graphic
		if (this.current != null)
		{
			if (this.current.state == 0)
			{
				if (this.frame != null)
				{
					// The tile advances every two frames and wraps at the strip width. For
					// example, frameCount 7 with 4 columns gives tile 3.
					this.frame.drawTile(GameClient.frameCount / 2 % this.frame.columns, this.current.xPos, this.current.yPos, 0, 3, g);
				}
			}
		}
	}


	/**
	 * Draw the current frame or label when the current is in state 1.
	 * @param g Draw target.
	 */
	public final void forwardEventOnce(Canvas g)
	{
		if (this.rowIndex == 2 || this.rowIndex == 3 || this.rowIndex == 4 || this.rowIndex == 7 || this.rowIndex == 8 || this.rowIndex == 9 && this.colIndex != 0)
		{
			return;
		}

		if (this.current != null)
		{
			if (this.current.state == 1)
			{
				// In state 1, phase 0 draws the same tile as forwardEvent, and phase 1 draws the
				// text box with charIndex as the marker style.
				if (this.current.phase == 0)
				{
					if (this.frame != null)
					{
						this.frame.drawTile(GameClient.frameCount / 2 % this.frame.columns, this.current.xPos, this.current.yPos, 0, 3, g);
					}
				}
				else if (this.current.phase == 1)
				{
					// Draw label string
					this.drawCharacters(g, this.current.xPos, this.current.yPos, this.current.slotIndex, this.current.layer, this.current.charIndex, this.labels);
				}
			}
		}
	}


	/**
	 * Get the transition type index for the current script position.
	 * @return Type index, or -1 if none.
	 */
	public final int getTransition()
	{
		// Each position that returns 0 or more is one where updateFrame can build an ActionTimer.
		// Every other position gives -1.
		switch (this.rowIndex)
		{
			case 1:
				if (this.colIndex == 9)
				{
					return 0;
				}

				break;

			case 2:
				if (this.colIndex == 4)
				{
					return 0;
				}
				else if (this.colIndex == 9)
				{
					return 1;
				}
				else if (this.colIndex == 10)
				{
					return 4;
				}

				break;

			case 3:
				if (this.colIndex == 4)
				{
					return 0;
				}

				break;

			case 6:
				if (this.colIndex == 2)
				{
					return 0;
				}

				break;
		}

		return -1;
	}


    /**
     * Draws the current text box inside a layout segment. Each row decides which columns, and
     * sometimes which layout kind, qualify. The box, the wrapped labels and the style all come
     * from what updateFrame stored.
     */
    public final void drawSegment(Canvas g, ChatLayout layout, byte slot) {
        // Only draw for the matching slot, or for every slot when set to -1
        if (cursorY != slot && cursorY != -1) {
            return;
        }
        switch (rowIndex) {

            case 2:
                // Hides the (2,4) and (2,9) boxes on devices without smooth scrolling while the
                // server list has not loaded.
                if (!GameClient.smoothScroll && !ServerList.loaded && (colIndex == 4 || colIndex == 9)) {
                    return;
                }
                // Needs column 4 or 9, a layout of kind 4 at step 0, and a box. Otherwise it draws
                // nothing.
                if (colIndex != 4 && colIndex != 9
                        || layout == null || layout.kind != 4 || layout.step != 0
                        || current == null) {
                    break;
                }

                GameClient.resetTouchPoint(g);
                drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                return;

            case 3:
                // No return after drawing. Column 8 cannot also match, so control reaches the
                // break.
                if (colIndex == 4 && layout != null && layout.kind == 3 && layout.subKind == 6 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                }
                if (colIndex == 8 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                    return;
                }
                break;

            case 4:
                if (colIndex == 9 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                    return;
                }
                break;

            // Unlike rows 2 and 3, rows 9, 8, 7 and 4 do not check the layout, only the column and
            // the box.
            case 9:
                if (colIndex == 1 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                }
                break;

            case 8:
                if (colIndex == 7 && current != null) {
                    GameClient.resetTouchPoint(g);
                    drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                    return;
                }
                break;

            case 7:
                if (colIndex != 6 && colIndex != 9 || current == null) {
                    break;
                }

                GameClient.resetTouchPoint(g);
                drawCharacters(g, current.xPos, current.yPos, current.slotIndex, current.layer, current.style, labels);
                return;

            default:
                break;
        }
    }


    /**
     * y is the bottom edge, so top = y - height. For x 50, y 100, width 80 and height 24, top is
     * 76: the outer rectangles are (47,76,86,24) and (50,73,80,30), the inner one is
     * (48,74,84,28), and 3x3 tiles fill the four corners.
     */
    public static void drawCharacters(Canvas g, int x, int y, int width, int height, int style, String[] lines) {
        int top = y - height;
        int left = x;

        // Outer frame
        g.setColor(palette[0]);
        // The two overlapping rectangles form a cross that leaves a 3-pixel notch at each corner,
        // which the corner tiles below cover.
        g.fillRect(left - 3, top, width + 6, height);
        g.fillRect(left, top - 3, width, height + 6);

        // Inner frame
        g.setColor(palette[1]);
        g.fillRect(left - 2, top - 2, width + 4, height + 4);

        // Draw corner/frame tiles
        g.drawRegion(Glyphs.frames[0], 0, 0, 3, 3, 0, left - 3, top - 3, 0);
        // The four corners use source rows 0, 3, 9 and 6 of the first frame image, in order:
        // top-left, top-right, bottom-left, bottom-right.
        g.drawRegion(Glyphs.frames[0], 0, 3, 3, 3, 0, left + width, top - 3, 0);
        g.drawRegion(Glyphs.frames[0], 0, 9, 3, 3, 0, left - 3, top + height, 0);
        g.drawRegion(Glyphs.frames[0], 0, 6, 3, 3, 0, left + width, top + height, 0);

        // Draw text lines
        for (int i = 0; i < lines.length; i++) {
            // Lines are centred on the box's mid x and placed one tickRate apart from one pixel
            // below the top. For example, the third line starts at top + 1 + 2 * tickRate.
            TextMeasure.TextRenderer.drawText(g, lines[i], left + width / 2, top + 1 + i * GameClient.tickRate, 2, false);
        }

        // Draw the marker sprite selected by style
        switch (style) {
            // The marker style picks where a bobbing sprite sits. Its offset frameCount / 2 % 4
            // cycles through 0 to 3 every two frames. Styles 6 and above 8 draw nothing.
            case 0:
                g.drawImage(RangeUtil.spriteSheet, x, y + 2 + GameClient.frameCount / 2 % 4, 0);
                return;
            case 1:
                g.drawImage(RangeUtil.spriteSheet, x + width, y + 2 + GameClient.frameCount / 2 % 4, 24);
                return;
            case 2:
                // Style 2 hides its marker only when none of smooth scrolling or a loaded server
                // list holds and the request is code 8 with argument 2 or 3.
                if (GameClient.smoothScroll || ServerList.loaded || GameState.request.code != 8 || (GameState.request.arg != 3 && GameState.request.arg != 2)) {
                    g.drawImage(RangeUtil.spriteSheet, x + width / 2, y + 2 + GameClient.frameCount / 2 % 4, 17);
                    return;
                }
                return;
            case 3:
                // Styles 3 to 5 draw a 12x16 region above the box: 20 pixels higher than its top,
                // with the same bob.
                g.drawRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 1, x, y - height - 20 + 2 + GameClient.frameCount / 2 % 4, 0);
                return;
            case 4:
                g.drawRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 1, x + width, y - height - 20 + 2 + GameClient.frameCount / 2 % 4, 24);
                return;
            case 5:
                g.drawRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 1, x + width / 2, y - height - 20 + 2 + GameClient.frameCount / 2 % 4, 17);
                return;
            default:
                return;
            case 7:
                // Styles 7 and 8 put the marker at the left and right edges, centred on the box's
                // height, bobbing sideways instead of up and down.
                g.drawRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 5, x + GameClient.frameCount / 2 % 4, y - height / 2, 10);
                return;
            case 8:
                g.drawRegion(RangeUtil.spriteSheet, 0, 0, 12, 16, 4, x + width + 1 + GameClient.frameCount / 2 % 4, y - height / 2, 6);
                return;
        }
    }


    /**
     * Handles row 0 and the steps of other rows that are passed through it. The negative columns
     * set up the panel and window, column 4 shows text and places a marker, and any column without
     * a case just shows the cell through buildCell.
     */
    private void dispatchState(String[][] str) {
        switch (colIndex) {
            case -5:
                return;
            case -4:
                {
                    flags = 0;
                    // Sends a one-byte body, 0, as message type 2, then zeroes the wait counter so
                    // tick's -4 wait starts fresh.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(stream);
                    try {
                        out.writeByte(0);
                        MathUtil.sendMessage((byte) 2,
                                stream.toByteArray());
                        out.close();
                    } catch (Exception e) {}
                    // The stale flag is raised here and cleared again at column 4.
                    ChatSession.stale = true;
                    AppState.panel.image = null;
                    AppState.panel.refresh();
                    AppState.panel.homeX = AppState.panel.x;
                    AppState.panel.homeY = AppState.panel.y;
                    AppState.panel.offsetX = 0;
                    AppState.panel.offsetY = 0;
                    // The panel's pixel position is turned into tile units. For example, x 100
                    // with tileSize 16 gives 6. A 10x16 window is opened there with 40 as the last
                    // argument.
                    AppState.panel.image = GameClient.gameView.addWindow(10, 16, AppState.panel.x / GameData.tileSize, AppState.panel.y / GameData.tileSize, 40);
                    return;
                }
            case -3:
                ChatSession.stale = true;
                AppState.panel.image = null;
                AppState.panel.refresh();
                AppState.panel.state = 2;
                // Also zeroes flags, so the 60-tick wait in tick starts from this point.
                AppState.panel.caption = "...";
                flags = 0;
                return;
            case -2:
                flags = 0;
                ChatSession.stale = true;
                AppState.panel.refresh();
                AppState.panel.homeX = AppState.panel.x;
                AppState.panel.homeY = AppState.panel.y;
                AppState.panel.offsetX = 0;
                AppState.panel.offsetY = 0;
                // Same set-up as column -4, but without a message or clearing the image, and with
                // a 24 by 21 window each enlarged by pixels(3).
                AppState.panel.image = GameClient.gameView.addWindow(24 + MathUtil.pixels(3), 21 + MathUtil.pixels(3), AppState.panel.x / GameData.tileSize, AppState.panel.y / GameData.tileSize, 40);
                return;
            case -1:
                {
                    // Two items: first, with code 0, moves on a column through onEvent, and the
                    // help-title item, with code 1, ends the sequence through onEvent's cancel
                    // branch.
                    ItemList dialog1 = new ItemList("MainHelp menu");
                    dialog1.add(first);
                    dialog1.add(new MenuItem(Res.mainHelpTitle, 1, this));
                    GameClient.showDialogAndLog(Res.mainHelpKey, dialog1);
                    return;
                }
            case 4:
                {
                    if (ChatSession.stale) {
                        ChatSession.stale = false;
                    }
                    if (!ChatSession.ready) {
                        ChatSession.ready = true;
                    }
                    // 显示发言框
                    if (colIndex < str[rowIndex].length && str[rowIndex][colIndex].length() > 0) {
                        // Same centred layout as buildCell: the width is capped at 200 and the top
                        // is twice frameRate above the bottom.
                        int width = GameClient.screenWidth - 30;
                        if (width > 200) {
                            width = 200;
                        }
                        int left = GameClient.centerX - width / 2;
                        int top = GameClient.screenHeight - (GameClient.frameRate << 1);
                        ChatCommandMenu confirm = new ChatCommandMenu();
                        confirm.configure(str[rowIndex][colIndex], first, left, top, -1, width);
                        GameClient.currentDialog = confirm;
                    }
                    // 显示角色光标：随机寻找附近可通行的位置，每失败十次扩大范围
                    int radius = 80;
                    // Tries random offsets from the panel until a point is passable and its tile
                    // type is neither -1 nor 1. The loop has no other exit.
                    int tries = 0;
                    boolean found = false;
                    do {
                        tries++;
                        // Both axes use the same call, so x and y draw independent offsets within
                        // the current radius.
                        int posX = AppState.panel.x + MathUtil.offsetFor(40, radius);
                        int posY = AppState.panel.y + MathUtil.offsetFor(40, radius);
                        int tx = GameClient.map.tileType(posX, posY);
                        if (AppState.isPassable(posX, posY) && tx != -1 && tx != 1) {
                            found = true;
                            current = new ActionTimer();
                            current.xPos = posX;
                            current.yPos = posY;
                            current.elapsed = 0;
                            current.ticks = 0;
                            cursorImage = Align.image;
                        }
                        // The radius grows by 10 after every 11 failed tries: 80 for tries 1 to
                        // 11, 90 for the next 11, and so on.
                        if (tries > 10) {
                            radius += 10;
                            tries = 0;
                        }
                    } while (!found);
                    return;
                }
            case 5:
                GameClient.clearPendingDialog();
                return;
            default:
                GameClient.clearPendingDialog();
                buildCell(str);
                return;
        }
    }


	// Opens the dialog or text current for the current column; some columns first move to another state
	// unless smooth scrolling is on or the server list has loaded.
	private void advance(String[][] commands) {
		switch (colIndex) {
		case 0:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					// An empty string means there is no dialog for this column. The length check
					// lets commands[rowIndex] be shorter than the column count, but rowIndex must already
					// be a valid index here.
					if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						int x = GameClient.centerX - 45;
						// The refresh result is not used here. The menu's y reads
						// BoardState.indent after the refresh.
						BoardState.refresh();
						menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + (BoardState.indent << 1) + 22, 6, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				// enterState redraws row 3 at once through a nested updateFrame, and worldMap.mode
				// changes only after that call returns.
				enterState(3, commands);
				GameClient.worldMap.mode = 3;
			}
			break;
		case 1:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						// x is the board's x plus margin plus half and an eighth of its width. For
						// example, width 160 gives 80 + 20 = 100 past x + margin.
						int x = BoardState.refresh().x + BoardState.margin + (BoardState.width / 2) + (BoardState.width / 8);
						BoardState.refresh();
						menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 7, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				enterState(4, commands);
				GameClient.worldMap.mode = 4;
			}
			break;
		case 2:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						int x = BoardState.refresh().x + BoardState.margin + (BoardState.width / 2) + (BoardState.width / 8);
						BoardState.refresh();
						menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 7, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
					ChatCommandMenu menu = new ChatCommandMenu();
					int x = BoardState.refresh().x + BoardState.margin + (BoardState.width / 2) + (BoardState.width / 8);
					BoardState.refresh();
					menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 2, 90);
					GameClient.currentDialog = menu;
				}
			}
			break;
		case 3:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						// (width / 4) * 3 divides first. For example, 150 gives 37 * 3 = 111, not
						// 112.
						int x = BoardState.refresh().x + BoardState.margin + ((BoardState.width / 4) * 3);
						BoardState.refresh();
						menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 8, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
					ChatCommandMenu menu = new ChatCommandMenu();
					int x = BoardState.refresh().x + BoardState.margin + ((BoardState.width / 4) * 3);
					BoardState.refresh();
					menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 2, 90);
					GameClient.currentDialog = menu;
				}
			}
			break;
		case 4:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						int x = GameClient.centerX - 45;
						BoardState.refresh();
						menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + (BoardState.indent << 1) + 22, 6, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				// This resets to no rowIndex and column 0 before redrawing. It is the only branch here
				// that leaves the column.
				rowIndex = -1;
				colIndex = 0;
				render();
			}
			break;
		case 5:
		case 6:
		case 8:
		case 9:
			GameClient.clearPendingDialog();
			// commands[rowIndex] is indexed with no guard on rowIndex, so rowIndex = -1 throws an index
			// exception for columns 5 to 9.
			if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
				ChatCommandMenu menu = new ChatCommandMenu();
				int x = GameClient.centerX - 45;
				BoardState.refresh();
				menu.configure(commands[rowIndex][colIndex], chatStatus, x, (GameClient.screenHeight / 5) + (BoardState.indent << 1) + 22, 6, 90);
				GameClient.currentDialog = menu;
			}
			break;
		case 7:
			GameClient.clearPendingDialog();
			if (colIndex < commands[rowIndex].length && commands[rowIndex][colIndex].length() > 0) {
				this.current = new ActionTimer();
				// Half a margin plus three eighths of the width past x + margin. For example,
				// margin 8 and width 160 give 8 + 4 + 60 = 72.
				this.current.xPos = BoardState.refresh().x + BoardState.margin + (BoardState.margin / 2) + (BoardState.width / 8) * 3;
				// Here frameWidth is the wrap width, whereas the boxes built in updateFrame wrap
				// to slotIndex.
				this.current.frameWidth = 80;
				labels = TextMeasure.TextRenderer.wrap(commands[rowIndex][colIndex], this.current.frameWidth);
				// Height is one tickRate per wrapped line. For example, 3 labels with tickRate 12
				// give a height of 36.
				this.current.frameHeight = labels.length * GameClient.tickRate;
				ActionTimer current = this.current;
				BoardState.refresh();
				// The box top does not include frameHeight, unlike most of the boxes updateFrame
				// builds.
				current.yPos = (GameClient.screenHeight / 5) + BoardState.indent;
				this.current.focusIndex = -1;
				this.current.speed = 1;
				this.current.layer = 1;
			}
			// cursorY becomes 3 even when no text was found and no new current was made, so current may
			// still hold an earlier value or be null.
			cursorY = 3;
			break;
		case 10:
			GameClient.clearPendingDialog();
			break;
		default:
			break;
		}
	}


	{
		// Repeats the field defaults. Instance initializers run after the field initializers above
		// in textual order, so a change to a field default has no effect unless it is also made
		// here.
		rowIndex = -1;
		colIndex = -5;
		count = 0;
	}


	// Shows the current cell as a dialog centred near the bottom of the screen.
	private void buildCell(String[][] cells) {
		// The width is the screen width less 30, capped at 200. At 240 that gives 200 and x =
		// centerX - 100. y is twice frameRate above the bottom edge.
		if (colIndex < cells[rowIndex].length && cells[rowIndex][colIndex].length() > 0) {
			int width = GameClient.screenWidth - 30;
			if ((width) > 200) {
				width = 200;
			}
			int x = GameClient.centerX - width / 2;
			int y = GameClient.screenHeight - (GameClient.frameRate << 1);
			ChatCommandMenu menu = new ChatCommandMenu();
			menu.configure(cells[rowIndex][colIndex], first, x, y, -1, width);
			GameClient.currentDialog = menu;
		}
	}


	// Shows the current cell as a dialog placed beside the given row of the screen.
	private void buildCellAt(int index, String[][] cells) {
		// y goes down one itemHeight per index. For example, index 2, itemHeight 20 and screen
		// height 320 give 64 + 20 + 16 + 40 = 140. x is centerX plus 1.5 itemWidths in integer
		// maths.
		GameClient.clearPendingDialog();
		if (colIndex < cells[rowIndex].length && cells[rowIndex][colIndex].length() > 0) {
			ChatCommandMenu menu = new ChatCommandMenu();
			String text = cells[rowIndex][colIndex];
			int x = BaseScreen.getInstance().centerX
					+ BaseScreen.itemWidth
					+ BaseScreen.itemWidth / 2;
			BaseScreen.getInstance();
			menu.configure(text, first, x, 0
							+ GameClient.screenHeight / 5
							+ BaseScreen.itemHeight + 16
							+ (index) * BaseScreen.itemHeight,
					3, 90);
			GameClient.currentDialog = menu;
		}
	}


	/**
	 * After either clear method, initHighlightColors must run again before the next drawCharacters
	 * call, because drawing reads palette[0] and palette[1].
	 */
	public static void _clears() {
		palette = null;
	}


	public static void clears() {
		palette = null;
	}
    // The step's OK item (code 0) and cancel (code 1) come back here.
    public void handleCommand(int code, int arg) {
        // The code goes to onEvent unchanged: 0 moves to the next column, 1 ends the sequence, and
        // any other code does nothing.
        onEvent(code, arg);
    }

    // Moves to the first step of row and shows it.
    public void enterState(int row, String[][] cells) {
        // The redraw also saves the position when (row,0) is a checkpoint, which is true for rows
        // 0, 5 and 6.
        this.rowIndex = row;
        this.colIndex = 0;
        updateFrame();
    }

    // Shows the current step's text in a box with its OK item.
    public void showMenu(String[][] cells) {
        // Checks both indices against the table but not the text length, so an empty cell still
        // opens a menu. The width is the screen width less 30 with no 200 cap, for example 210 at
        // 240.
        if (rowIndex >= 0 && rowIndex < cells.length && colIndex >= 0 && colIndex < cells[rowIndex].length) {
            ChatCommandMenu menu = new ChatCommandMenu();
            menu.configure(cells[rowIndex][colIndex], this.first, GameClient.centerX, GameClient.screenHeight - 20, -1, GameClient.screenWidth - 30);
            GameClient.currentDialog = menu;
        }
    }

   // members the callers use
}
