package app.chat2;

public final class CellLayoutParser extends AbstractLayoutTask {
    public int majorVersion = -1;
    public int code = -5;
    private int counter = 0;
    public int baseOffset = 0;
    public SlotTicker cell;
    private Board handler;
    private String[] labels;

    public final boolean isCellAt(int i, int i1) {
        return majorVersion == i && code == i1;
    }

    // Per-tick state advancement.
    public final void update() {
        // Negative majorVersion, the initial value, means inactive.
        if (majorVersion < 0) return;
        // Fires at 1, not 0; if a dialog or prompt is still pending it re-arms for 20 ticks and
        // retries. Non-positive values disable the countdown.
        if (baseOffset > 0) { baseOffset--; if (baseOffset == 1) { if (Game.pendingDialog == null && Game.pendingPrompt == null) advanceState(); else baseOffset = 20; } }
        switch (majorVersion) {
            case 0:
                if (code == -4 || code == -2) { counter++; if (Game.pendingDialog != null) { Game.reset(); baseOffset = -1; } if (AppContext.handler.pendingEvent == null && counter > 10) { code++; advanceState(); } }
                // After more than 60 ticks code becomes -2 and counter restarts.
                if (code == -3) { if (Game.pendingDialog != null) Game.reset(); counter++; if (counter > 60) { code++; advanceState(); counter = 0; } }
                // Requires closeness within 10 on both axes; clearing cell keeps this from
                // repeating.
                if (code == 5 && cell != null && MathUtil.abs(AppContext.handler.currentTime - cell.posX) < 10 && MathUtil.abs(AppContext.handler.currentX - cell.posY) < 10) { cell = null; bumpMajorVersion(); advanceState(); }
                break;
            case 2:
                if (!Game.controller.locked && code == 10) code = 9;
                break;
            case 5:
                if (code == 0) { counter++; if (counter >= 20) { code++; advanceState(); } }
                break;
            default: break;
        }
    }

    public final void paint(Graphics graphics) {
        if (majorVersion == 2 || majorVersion == 3 || majorVersion == 4 || majorVersion == 7 || majorVersion == 8) return;
        if (majorVersion == 9 && code != 0) return;
        if (cell == null || cell.startTime != 0 || handler == null) return;
        // Frame advances every second tick and wraps at handler.width, e.g. frameCounter 7 with
        // width 3 gives frame 0.
        handler.drawCell(Game.frameCounter / 2 % handler.width, cell.posX, cell.posY, 0, 3, graphics);
    }

    // Draws the cell or its text, depending on the cell's cycle index.
    public final void paintOwner(Graphics graphics) {
        if (majorVersion == 2 || majorVersion == 3 || majorVersion == 4 || majorVersion == 7 || majorVersion == 8) return;
        if (majorVersion == 9 && code != 0) return;
        // Only startTime 1 cells draw here; paint covers startTime 0.
        if (cell == null || cell.startTime != 1) return;
        if (cell.cycleIndex == 0) { if (handler != null) handler.drawCell(Game.frameCounter / 2 % handler.width, cell.posX, cell.posY, 0, 3, graphics); }
        else if (cell.cycleIndex == 1) drawText(graphics, cell.posX, cell.posY, cell.slotIndex, cell.frameSpeed, cell.threshold, labels);
    }

    public final int stepsToGo() {
        switch (majorVersion) {
            case 2: if (code == 4) return 0; if (code == 9) return 1; if (code == 10) return 4; break;
            case 6: if (code == 2) return 0; break;
            case 3: if (code == 4) return 0; break;
            case 1: if (code == 9) return 0; break;
        }
        return -1;
    }
}
