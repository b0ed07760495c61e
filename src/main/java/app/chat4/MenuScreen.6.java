package app.chat4;

public final class MenuScreen extends ScreenBase {

    public int row = -1;
    public int column = -5;

    private int guard = -2;
    public AnimatedSprite2 buffer;

    private String[] labels;

    /**
     * Dispatches on column. Every case from 0 to 9 reads entries[row], so row must already be a
     * valid index into entries (its initial -1 is not). Column 10 only resets, and any other
     * column, including the initial -5, does nothing.
     */
    private void layoutEntries(String[][] entries) {
        switch (this.column) {
            case 0 -> {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    // Skips columns past the end of a short row and empty entries, so no dialog is
                    // queued for them.
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        // Vertical position for this dialog: a screenHeight of 480 and a margin of
                        // 4 give 96 + 8 + 22 = 126.
                        c.setContent(entries[this.row][this.column], this.channelA, GameSession.screenWidth - 45, GameSession.screenHeight / 5 + TabBase.margin * 2 + 22, 6, 90);
                        GameSession.pendingDialog = c;
                    }
                } else {
                    // layoutLine runs before menu.row is set, so it sees the previous row value.
                    layoutLine(3, entries);
                    GameSession.menu.row = 3;
                }
            }
            case 1 -> {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        // Horizontal position sums half and an eighth of the tab width: a tabWidth
                        // of 80 adds 40 + 10 = 50.
                        c.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 2 + TabBase.tabWidth / 8, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 7, 90);
                        GameSession.pendingDialog = c;
                    }
                } else {
                    layoutLine(4, entries);
                    GameSession.menu.row = 4;
                }

            }
            case 2 -> {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu d = new ChatCommandMenu();
                        TabBase.getXShift();
                        d.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 2 + TabBase.tabWidth / 8, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 7, 90);
                        GameSession.pendingDialog = d;
                    }
                } else {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 2 + TabBase.tabWidth / 8, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 2, 90);
                        GameSession.pendingDialog = c;
                    }
                }
            }
            case 3 -> {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu e = new ChatCommandMenu();
                        TabBase.getXShift();
                        // Integer division happens before the multiply: a tabWidth of 50 gives 12
                        // * 3 = 36, not 37.
                        e.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 4 * 3, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 8, 90);
                        GameSession.pendingDialog = e;
                    }
                } else {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.tabWidth / 4 * 3, GameSession.screenHeight / 5 + TabBase.margin + TabBase.padding / 2, 2, 90);
                        GameSession.pendingDialog = c;
                    }
                }
            }
            case 4 -> {
                GameSession.reset();
                if (GameSession.busy || ServerConfig.initialized) {
                    if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                        ChatCommandMenu c = new ChatCommandMenu();
                        TabBase.getXShift();
                        c.setContent(entries[this.row][this.column], this.channelA, GameSession.screenWidth - 45, GameSession.screenHeight / 5 + TabBase.margin * 2 + 22, 6, 90);
                        GameSession.pendingDialog = c;
                    }
                } else {
                    // Clears the selection before saveState, so the saved state holds row -1 and
                    // column 0.
                    this.row = -1;
                    this.column = 0;
                    saveState();
                }
            }
            // These columns queue a dialog whether or not the session is busy or the config
            // initialized.
            case 5, 6, 8, 9 -> {
                GameSession.reset();
                if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                    ChatCommandMenu c = new ChatCommandMenu();
                    TabBase.getXShift();
                    c.setContent(entries[this.row][this.column], this.channelA, GameSession.screenWidth - 45, GameSession.screenHeight / 5 + TabBase.margin * 2 + 22, 6, 90);
                    GameSession.pendingDialog = c;
                }
            }
            case 7 -> {
                GameSession.reset();
                if (this.column < entries[this.row].length && entries[this.row][this.column].length() > 0) {
                    this.buffer = new AnimatedSprite2();
                    this.buffer.posX = TabBase.getXShift().offsetX + TabBase.offsetY + TabBase.offsetY / 2 + TabBase.tabWidth / 8 * 3;
                    // frames must be set before wrapText, which receives it as the wrap width.
                    this.buffer.frames = 80;
                    this.labels = TextRenderer.instance.wrapText(entries[this.row][this.column], this.buffer.frames);
                    // The height follows the wrapped line count: 3 lines with a lineHeight of 12
                    // give 36.
                    this.buffer.interval = this.labels.length * GameSession.lineHeight;
                    TabBase.getXShift();
                    this.buffer.posY = GameSession.screenHeight / 5 + TabBase.margin;
                    this.buffer.maxTicks = -1;
                    this.buffer.spacing = 1;
                    this.buffer.cursor = 1;
                }
                // guard becomes 3 even when no entry exists and buffer was not rebuilt.
                this.guard = 3;
            }
            case 10 -> GameSession.reset();
            default -> {
            }
        }
    }
}
