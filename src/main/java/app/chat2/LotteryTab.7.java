package app.chat2;

/**
 * Lottery screen driven by onEvent codes. Its static fields are shared by every instance and keep
 * their values until clears or _clears runs.
 */
public final class LotteryTab extends BaseScreen {
    private int costPerTicket;
    private int firstSlotIndex;
    private int elapsed;
    private int frameIndex = 12;
    private int frameTimer;
    private int selectedIndex;
    private static boolean hasEffect;
    private static boolean closeCommand;
    private boolean active;
    private boolean enabled;
    public static boolean isLoaded;
    public static boolean debugMode;
    private ScreenPoint activeItem;
    private static ListItem ballSprite;
    private static ListItem bottomFxSprite;
    private static ListItem focusItem;
    private static ListItem closeItem;
    private static ListItem activeRewardItem;
    private static CommandList dataHolder;
    private float progress;
    private float scale;
    private static byte phase;
    private static byte highlightIndex;
    private int lastIndex;

    public final void onEvent(int type, int id) {
        switch (type) {
            case -1:
                // While an effect is running, back goes to the controller instead of closing the
                // tab.
                if (hasEffect) {
                    GameState.controller.handleBack();
                    break;
                }
                closeTab();
                break;
            case 0:
                // closeCommand latches on the first accepted request. Later type-0 events then
                // return early and skip super.onEvent, until case 4 or clears resets it.
                if (!closeCommand && !active) {
                    closeCommand = true;
                    elapsed = 0;
                    progress = 0.0F;
                    // In quantity mode the displayed items are left unchanged.
                    if (!GameState.isQtyMode) {
                        super.mainItem = null;
                        super.labelItem = null;
                        super.sideItem = null;
                    }
                    refreshRewardList();
                    break;
                }
                return;
            case 1:
                if (!hasEffect) {
                    // costPerTicket is sent as a byte, so only values from -128 to 127 arrive
                    // unchanged; 200 would arrive as -56.
                    MessageSender.chatEventHandler().infoCommand((byte) 1, (byte) costPerTicket);
                    if (!GameState.isQtyMode) {
                        super.mainItem = ballSprite;
                        super.labelItem = null;
                        super.sideItem = null;
                    }
                }
                break;
            case 2:
                MessageSender.chatEventHandler().infoCommand((byte) 0, (byte) 0);
                break;
            case 3:
                firstSlotIndex = selectedIndex;
                if (!GameState.isQtyMode) {
                    super.mainItem = closeItem;
                    super.sideItem = focusItem;
                    subLabel.text = TextRes.subtitleText;
                    super.labelItem = subLabel;
                }
                break;
            case 4:
                MessageSender.chatEventHandler().infoCommand((byte) 1, (byte) costPerTicket);
                if (!GameState.isQtyMode) {
                    super.mainItem = ballSprite;
                    super.labelItem = null;
                    super.sideItem = null;
                }
                hasEffect = false;
                closeCommand = false;
                active = false;
                enabled = true;
                isLoaded = false;
                elapsed = 0;
                // -1 means no slot is chosen; case 3 later copies selectedIndex into
                // firstSlotIndex.
                firstSlotIndex = -1;
                selectedIndex = -1;
                lastIndex = -1;
                highlightIndex = -1;
                scale = 1.0F;
                // centre of the screen area
                activeItem = new ScreenPoint(
                        super.posX + BaseScreen.screenWidth / 2,
                        posY + BaseScreen.screenHeight / 2);
                break;
            default:
                break;
        }
        super.onEvent(type, id);
    }

    public static void _clears() {
        hasEffect = false;
        closeCommand = false;
        debugMode = false;
        ballSprite = null;
        bottomFxSprite = null;
        focusItem = null;
        closeItem = null;
        activeRewardItem = null;
        dataHolder = null;
        phase = 0;
        // Case 4 sets highlightIndex to -1, but this reset leaves it at 0.
        highlightIndex = 0;
        isLoaded = false;
    }

    public static void clears() {
        hasEffect = false;
        closeCommand = false;
        debugMode = false;
        ballSprite = null;
        bottomFxSprite = null;
        focusItem = null;
        closeItem = null;
        activeRewardItem = null;
        dataHolder = null;
        phase = 0;
        highlightIndex = 0;
        isLoaded = false;
    }
}
