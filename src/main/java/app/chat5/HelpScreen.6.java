package app.chat5;

/**
 * Help walkthrough driven by rowIndex and state, which layoutToken reads to choose what to show.
 */
public final class HelpScreen extends MenuComponent {
    /**
     * Holds -1 while no row is chosen. Any path that indexes layout with it throws
     * ArrayIndexOutOfBoundsException, so a row must be set first.
     */
    public int rowIndex = -1;
    /**
     * This is both the step chosen in layoutToken and the column read from layout[rowIndex], so
     * step 3 shows the fourth string of the row. The starting value -5 matches no case, so nothing
     * is shown.
     */
    public int state = -5;
    /**
     * Step 7 sets this to 3 whether or not it had text to show.
     */
    private int expectedKind = -2;
    public Counter pending;
    private String[] labels;

    // Shows the text at the current row and step in a chat box placed for that step,
    // or moves on to another row when neither the menu nor the server list is active.
    private void layoutToken(String[][] layout) {
        // Every path except the default calls GameMain.reset() before placing anything, so the
        // previous box is cleared even when the step has no text.
        switch (this.state) {
            case 0:
                if (GameMain.menuOpen || ServerList.initialized) {
                    GameMain.reset();
                    // A step past the end of the row, or one holding an empty string, shows
                    // nothing. A row may be shorter than the number of steps.
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = GameMain.slotColumns - 45;
                    BaseScreen.getGame();
                    // For example, screenHeight 320 and margin 8 put the box at y = 64 + 16 + 22 =
                    // 102.
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + (BaseScreen.margin << 1) + 22, 6, 90);
                    GameMain.activeMenu = chatBox;
                    return;
                }
                // With neither the menu nor the server list active, this step switches to row 3
                // and records it in GameMain.subWidgets. layout[rowIndex] is not read on this
                // path.
                GameMain.reset();
                buildLayoutAt(3, layout);
                GameMain.subWidgets.rowIndex = 3;
                return;
            case 1:
                if (GameMain.menuOpen || ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    // Each part is truncated by integer division. For example, panelWidth 160
                    // gives 80 + 20 = 100 past the offsets.
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.panelWidth / 2) + (BaseScreen.panelWidth / 8);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 7, 90);
                    GameMain.activeMenu = chatBox;
                    return;
                }
                GameMain.reset();
                buildLayoutAt(4, layout);
                GameMain.subWidgets.rowIndex = 4;
                return;
            case 2:
                // Both branches show the same text at the same place. Only the last-but-one
                // showMessage argument differs: 2 here, and 7 when the menu or server list is
                // active.
                if (!GameMain.menuOpen && !ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.panelWidth / 2) + (BaseScreen.panelWidth / 8);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 2, 90);
                    GameMain.activeMenu = chatBox;
                    return;
                }
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.panelWidth / 2) + (BaseScreen.panelWidth / 8);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 7, 90);
                    GameMain.activeMenu = chatBox;
                }
                return;
            case 3:
                // As in step 2, this branch passes 2 and the other branch passes 8.
                if (!GameMain.menuOpen && !ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    // The division happens before the multiplication. For example, panelWidth 150
                    // gives 37 * 3 = 111, not 112.
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + ((BaseScreen.panelWidth / 4) * 3);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 2, 90);
                    GameMain.activeMenu = chatBox;
                    return;
                }
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + ((BaseScreen.panelWidth / 4) * 3);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 8, 90);
                    GameMain.activeMenu = chatBox;
                }
                return;
            case 4:
                // Closing at step 4 ends the walkthrough. The row is cleared to -1 and the step to
                // 0 before refresh(), so refresh sees the cleared state.
                if (!GameMain.menuOpen && !ServerList.initialized) {
                    GameMain.reset();
                    this.rowIndex = -1;
                    this.state = 0;
                    refresh();
                    return;
                }
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = GameMain.slotColumns - 45;
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + (BaseScreen.margin << 1) + 22, 6, 90);
                    GameMain.activeMenu = chatBox;
                }
                return;
            case 7:
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    // Step 7 uses a Counter holding wrapped text instead of a chat box, and leaves
                    // GameMain.activeMenu as reset left it.
                    this.pending = new Counter();
                    this.pending.x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.offsetY / 2) + ((BaseScreen.panelWidth / 8) * 3);
                    this.pending.width = 80;
                    this.labels = Fonts.textRenderer.wrap(layout[this.rowIndex][this.state], this.pending.width);
                    // The height covers every wrapped line. For example, 3 lines with rowStep 12
                    // give 36.
                    this.pending.totalHeight = this.labels.length * GameMain.rowStep;
                    Counter junkView = this.pending;
                    BaseScreen.getGame();
                    junkView.y = 0 + (GameMain.screenHeight / 5) + BaseScreen.margin;
                    junkView.lifetime = -1;
                    junkView.speed = 1;
                    junkView.count = 1;
                }
                this.expectedKind = 3;
                return;
            case 5:
            case 6:
            case 8:
            case 9:
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = GameMain.slotColumns - 45;
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + (BaseScreen.margin << 1) + 22, 6, 90);
                    GameMain.activeMenu = chatBox;
                }
                return;
            // Step 10 only clears. Values with no case neither reset nor show anything.
            case 10:
                GameMain.reset();
                return;
            default:
                return;
        }
    }
}
