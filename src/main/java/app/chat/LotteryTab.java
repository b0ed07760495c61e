package app.chat;

public final class LotteryTab extends BaseScreen {
    private int offsetX;
    private int offsetY;
    private int cellSize = 12;
    private int columns = 6;
    private int rows = 6;
    private int scrollIndex = 0;
    private int startX;
    private int startY;
    private int areaWidth;
    private int areaHeight;
    private static boolean pairedCommandsMode;
    private static boolean defaultCommandHidden;
    private boolean active;
    private boolean justOpened;
    public static boolean isVisible;
    private Vector2[] slotPositions;
    private Vector2[] rewardPositions;
    private Vector2[] effectPositions;
    private Vector2 cursorPos;
    private static MenuItem defaultCommand;
    private static MenuItem idleCommand;
    private static MenuItem pairedCommandFirst;
    private static MenuItem pairedCommandSecond;
    private static MenuItem extraCommand;
    private static CommandList commandList;
    private CommandList effectEndList = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private int[] selectedSlots = {-1, -1, -1, -1};
    private Vector2 rewardInfoPos;
    private Vector2 resultPos;
    private Vector2 wheelCenter;
    private Vector2 pointerPos;
    private float selectionAlpha;
    private float revealDelay;
    private float revealAlpha;
    private static byte phase;
    private static byte pendingMode;
    private int revealedCount;
    private ChatPopupWindow wheelPosition;
    public static boolean globalFlag;

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static void _cinitclone() {
        // The list is static, so every instance shares it; the static initializer creates it
        // before any refresh.
        commandList = new CommandList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        NHQuyet.regClass(25);
        _cinitclone();
    }

    public static void startLottery(byte mode) {
        phase = 1;
        refreshCommands();
    }

    public static void setPendingMode(byte mode) {
        // This only stores the value and does not rebuild the commands.
        pendingMode = mode;
    }

    // Rebuilds the command list for the current phase and flags.
    private static void refreshCommands() {
        if (GameConfig.useCommandBar) {
            // Each call rebuilds the list from scratch, so no command from an earlier phase
            // lingers. With the command bar off, the list is left untouched.
            commandList.clear();
            // Phase 0 shows only the idle command, whatever the two flags say.
            if (phase == 0) {
                commandList.add(idleCommand);
                return;
            }
            // Paired mode takes precedence over the default command.
            if (pairedCommandsMode) {
                commandList.add(pairedCommandFirst);
                commandList.add(pairedCommandSecond);
                return;
            }
            // With paired mode off and the default command hidden, the list stays empty.
            if (!defaultCommandHidden) {
                commandList.add(defaultCommand);
            }
        }
    }
}
