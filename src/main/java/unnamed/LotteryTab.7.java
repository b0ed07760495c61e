package unnamed;

public final class LotteryTab extends BaseScreen {
    // === Constant ===
    private static final int DEFAULT_CELL_WIDTH = 12;

    // === Variable ===
    private int animFrame;
    /**
     * Static, so the pause and animation flags are shared by every instance.
     */
    private static boolean isPaused, animating;
    private static MenuItem2 defaultButton, confirmButton, cancelButton, rewardButton, closeButton2;
    private static ItemList currentAnimation;
    private static byte initState, ballIndex;

    private int lastPrizeIndex;

    public static boolean isDirty;

    private int rowCount, cellWidth = DEFAULT_CELL_WIDTH;
    private float animSpeed;
    private int buttonIndex, hitIndex, animationPhase;

    private boolean checkHit, enabled;
    private Vector2 anchor;
    private float scaleFactor;
    public static boolean debugDraw;


    public final void handleCommand(int command, int param) {
        switch (command) {
            case -1:
                if (isPaused) {
                    GameApplet.overlayPanel.closeOverlay();
                } else reset();
                break;
            case 0:
                // A repeat start while a spin runs or a hit is pending returns here, so
                // super.handleCommand is skipped for it.
                if (animating || checkHit) return;
                animating = true;
                rowCount = 0;
                animSpeed = 0;
                // On non-mobile screens the soft-key slots are emptied so no command shows while
                // the draw animates.
                if (!GameApplet.isMobileMode) {
                    menuItem = null;
                    focusTarget = null;
                    sprite = null;
                }
                refreshCommands();
                break;
            case 1:
                if (!isPaused) {
                    // The cast keeps only the low byte: a buttonIndex of 200 is sent as -56.
                    ActionSender.getInstance().sendAction((byte) 1, (byte) buttonIndex);
                    if (!GameApplet.isMobileMode) {
                        menuItem = defaultButton;
                        focusTarget = null;
                        sprite = null;
                    }
                }
                break;
            case 2:
                ActionSender.getInstance().sendAction((byte) 0, (byte) 0);
                break;
            case 3:
                hitIndex = animationPhase;
                if (!GameApplet.isMobileMode) {
                    menuItem = rewardButton;
                    sprite = cancelButton;
                    Player.label = Strings.backLabel;
                    focusTarget = Player;
                }
                break;
            case 4:
                ActionSender.getInstance().sendAction((byte) 1, (byte) buttonIndex);
                if (!GameApplet.isMobileMode) {
                    menuItem = defaultButton;
                    focusTarget = null;
                    sprite = null;
                }
                // Reset all state and re-center the anchor on the screen
                isPaused = false;
                animating = false;
                checkHit = false;
                enabled = true;
                isDirty = false;
                rowCount = 0;
                hitIndex = -1;
                animationPhase = -1;
                lastPrizeIndex = -1;
                ballIndex = -1;
                scaleFactor = 1.0f;
                // Integer division centers the anchor: with baseX 10 and screenWidth 241 the x is
                // 10 + 120 = 130.
                anchor = new Vector2(baseX + screenWidth / 2, baseY + screenHeight / 2);
                break;
            default:
                break;
        }
        // Every other command, including unknown ones, reaches the base handler after the local
        // handling.
        super.handleCommand(command, param);
    }

    /**
     * Resets only static fields to their initial values; instance fields such as hitIndex keep
     * theirs.
     */
    public static void _clears() {
        isPaused = false;
        animating = false;
        debugDraw = false;
        defaultButton = null;
        confirmButton = null;
        cancelButton = null;
        rewardButton = null;
        closeButton2 = null;
        currentAnimation = null;
        initState = 0;
        ballIndex = 0;
        isDirty = false;
    }

    public static void clears() {
        isPaused = false;
        animating = false;
        debugDraw = false;
        defaultButton = null;
        confirmButton = null;
        cancelButton = null;
        rewardButton = null;
        closeButton2 = null;
        currentAnimation = null;
        initState = 0;
        ballIndex = 0;
        isDirty = false;
    }
}
