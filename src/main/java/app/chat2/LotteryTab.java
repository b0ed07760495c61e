package app.chat2;

/**
 * Lottery tab screen.
 */
public final class LotteryTab extends BaseScreen {
    private int columnCount2;
    private int frameTimer;
    private int frameIndex = 12;
    private int columnCount = 6;
    private int chatItemOffset = 6;
    private int selectedSlot = 0;
    private int elapsed;
    private int firstSlotIndex;
    private int selectedIndex;
    private int costPerTicket;

    private static boolean hasEffect;
    private static boolean closeCommandFlag;
    private boolean active;
    private boolean enabled;
    public static boolean debugMode;
    private Vector2[] backPoints;
    private Vector2[] cells;
    private Vector2[] cellBounds;
    private Vector2 activeItem;
    private static ListItem ballSprite;
    private static ListItem bottomFxSprite;
    private static ListItem focusItem;
    private static ListItem closeCommand;
    private static ListItem activeRewardItem;
    private static CommandList chatStyle;
    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private int[] slotIndexes = {-1, -1, -1, -1};
    private Vector2 firstItem;
    private Vector2 pickedB;
    private Vector2 pickedC;
    private Vector2 lastItem;
    private float progress;
    private float blendStep;
    private float scale;
    private static byte phase;
    private static byte rewardType;
    private int lastIndex;

    private ActionHandler effectDriver;
    public static boolean isLoaded;

    static {
        Static.regClass(72);
        // cinitclone creates chatStyle, so it must run in this static block before
        // enableRewardMode or refreshRewardList add to that list.
        cinitclone();
    }

    public static void _cinitclone() {
        chatStyle = new CommandList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        NHQuyet.regClass(25);
        _cinitclone();
    }

    public static void enableRewardMode(byte b) {
        // Phase 1 skips the phase-0 branch, so the rebuild shows the effect or ball items instead
        // of bottomFxSprite.
        phase = 1;
        refreshRewardList();
    }

    public static void setRewardType(byte b) {
        rewardType = b;
    }

    /**
     * Rebuilds the shared command list according to the current phase and state flags.
     */
    private static void refreshRewardList() {
        // Reads GameState.debugMode, not this class's own debugMode. When it is false, the list is
        // not cleared and keeps its previous items.
        if (GameState.debugMode) {
            chatStyle.removeAllElements();
            // The branches are checked in order and only one applies: phase 0 wins over hasEffect.
            // With closeCommandFlag set and no effect, the list ends empty.
            if (phase == 0) {
                chatStyle.addElement(bottomFxSprite);
                return;
            }
            if (hasEffect) {
                chatStyle.addElement(focusItem);
                chatStyle.addElement(closeCommand);
                return;
            }
            if (!closeCommandFlag) {
                chatStyle.addElement(ballSprite);
            }
        }
    }
}
