package unnamed;

public final class MenuScreen extends RangeUtil {
    public int mode = -1;
    public int action = -5;
    public int scrollOffset = 0;
    private static int[] layoutCache;

    // Shows the text of the selected cell as a dialog centred near the bottom of the screen.
    private void parseFirstCell(String[][] cells) {
        // mode and action must already be non-negative; only the row length and empty text are
        // checked, so an out-of-range or empty cell shows nothing.
        if (this.action >= cells[this.mode].length || cells[this.mode][this.action].length() <= 0) return;
        // Dialog width follows the screen width, capped at 200.
        int width = Game.width - 30;
        // For a width of 640 this gives 610, capped to 200; a width of 180 gives 150.
        if (width > 200) width = 200;
        int x = Game.chatInputEntry - width / 2;
        int y = Game.height - (Game.frameCap << 1);
        PetState dlg = new PetState();
        dlg.showEntry(cells[this.mode][this.action], this.chatStatus, x, y, 0xFFFFFFFF, width);
        Game.activeDialog = dlg;
    }

    // Shows the text of the selected cell as a dialog beside the given menu row.
    private void loadCell(int action, String[][] screens) {
        // Runs before the check, so the reset happens even when no dialog follows.
        Game.reset();
        if (this.action >= screens[this.mode].length
                || screens[this.mode][this.action].length() <= 0)
            return;
        PetState dlg = new PetState();
        String entry = screens[this.mode][this.action];
        ListItem cb = this.chatStatus;
        int centerX = BaseScreen.getGame().chatInputEntry + BaseScreen.slotWidth + BaseScreen.slotWidth / 2;
        BaseScreen.getGame();
        // Each later row moves the dialog down one slot height.
        int y = 0 + Game.height / 5 + BaseScreen.slotHeight
                + 16 + action * BaseScreen.slotHeight;
        dlg.showEntry(entry, cb, centerX, y, 3, 90);
        Game.activeDialog = dlg;
    }

    public static void _clears() {
        layoutCache = null;
    }

    public static void clears() {
        layoutCache = null;
    }
}
