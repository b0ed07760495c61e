package unnamed;

public final class LotteryTab extends BaseScreen {

    private int selectedIndex;
    private int rowCount;
    private int cellWidth = 12;
    private int columnCount = 6;
    private int cellSize = 6;
    private int scrollOffset = 0;
    private int animFrame;
    private int hitIndex;
    private int animationPhase;
    private int buttonIndex;

    private static boolean isPaused;
    private static boolean animating;
    private boolean checkHit;
    private boolean enabled;
    public static boolean debugDraw;

    private Vector2[] ballPositions;
    private Vector2[] ballVelocities;
    private Vector2[] rewardSprites;
    private Vector2 anchor;

    // Buttons
    private static MenuItem2 defaultButton;
    private static MenuItem2 confirmButton;
    private static MenuItem2 cancelButton;
    private static MenuItem2 rewardButton;
    private static MenuItem2 closeButton2;
    private static CommandList chatStyle;

    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private int[] chosenIndices = {-1, -1, -1, -1};

    private Vector2 closeButton;
    private Vector2 pivotOffset;
    private Vector2 anchorPoint;
    private Vector2 helpButton;
    private float animSpeed;
    private float fadeAlpha;
    private float scaleFactor;
    private static byte initState;
    private static byte ballIndex;
    private int lastPrizeIndex;
    private ActionTimer dataHolder;

    public static boolean isDirty;

    static {
        // The static initializer runs before any static method is called, so chatStyle exists
        // before refreshCommands clears it.
        Static.regClass(72);
        cinitclone();
    }

    public static void _cinitclone() {
        chatStyle = new CommandList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        NHQuyet.regClass(25);
        _cinitclone();
    }

    public static void setInitState(byte newState) {
        initState = 1;
        // Rebuild right after the state change so the mobile command list follows the new state.
        refreshCommands();
    }

    public static void setMode(byte mode) {
        ballIndex = mode;
    }

    // Rebuilds the command list shown on mobile according to the current state
    private static void refreshCommands() {
        // Outside mobile mode the list is neither cleared nor rebuilt, so it keeps whatever it
        // held before.
        if (GameApplet.isMobileMode) {
            chatStyle.removeAllElements();
            // Checks run in priority order: initState 0 beats pause, and pause beats animating.
            // With initState nonzero, not paused and animating, the list is left empty.
            if (initState == 0) {
                chatStyle.addElement(confirmButton);
            } else if (isPaused) {
                chatStyle.addElement(cancelButton);
                chatStyle.addElement(rewardButton);
            } else if (!animating) {
                chatStyle.addElement(defaultButton);
            }
        }
    }

}
