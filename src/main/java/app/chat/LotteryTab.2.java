package app.chat;

/**
 * Lottery tab with five ball slots.
 */
public final class LotteryTab extends BaseScreen {

    private int columns;                        // grid columns
    private int frameTick;                      // grid rows
    private int gridPadding = 12;
    private int elapsedTicks;

    private int hitIndex;
    private int selectedIndex;

    // -- UI flags --
    private static boolean confirmCommand;
    private static boolean closeCommand;
    private boolean dirty;
    private boolean finished;
    public static boolean enabled;
    private Vector2[] panelButtons;
    private Vector2[] ballSlots;
    private Vector2[] centerButtons;
    private Vector2 confirmButton;

    // -- sprites --
    private static ListItem defaultSprite;
    private static ListItem activeSprite;
    private static ListItem hoverSprite;
    private static ListItem effectCmd;
    private static ListItem centerEffect;

    // -- state objects --
    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private float offsetX;
    private float animationSpeed;
    private float elapsed;
    private static byte phase;
    private static byte currentPick;
    private int lastHover;

    private ChatPopupWindow rewardEffect;

    public static boolean animationsEnabled;

    /* ===== Constructor ===== */
    public LotteryTab(String title, CommandList rewards, byte b1) {
        this.title           = title;
        // These flags and the sprites below are static, so building a new tab resets state shared
        // by every LotteryTab.
        confirmCommand           = false;
        closeCommand          = false;
        dirty            = false;
        enabled           = false;
        finished           = true;
        animationsEnabled          = false;
        elapsedTicks           = 0;
        offsetX          = 0.0F;
        animationSpeed           = 1.0F;
        elapsed          = 1.0F;
        // A value of -1 means no hit, selection, hover or pick yet.
        hitIndex           = -1;
        selectedIndex           = -1;
        lastHover          = -1;
        currentPick           = -1;
        // The caller's list replaces the one created by the field initializer.
        rewardList             = rewards;
        phase              = 0;
        super.baseOffset = 0;
        super.baseX           = chatInputEntry + BaseScreen.gridHeight + BaseScreen.cellWidth * 3;
        // Top edge of the panel; with a screen height of 320 this is 64 plus gridHeight.
        chatMaxLength           = Game.screenHeight / 5 + BaseScreen.gridHeight;
        // Cells are 32 pixels with a 4-pixel margin on each side, so a panel width of 200 gives
        // (200 - 8) / 32 = 6 columns.
        columns             = (BaseScreen.panelWidth - 8) / 32;
        frameTick             = (BaseScreen.panelHeight - 8) / 32;
        // All three five-slot arrays use the same offsets from the panel centre: left (-52,-16),
        // lower left (-32,+45), lower right (+32,+45), right (+52,-16) and top (0,-52). Each array
        // gets its own Vector2 objects, so changing one array's point leaves the other two alone.
        centerButtons          = new Vector2[5];
        centerButtons[0] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        centerButtons[1] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        centerButtons[2] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        centerButtons[3] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        centerButtons[4] = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2 - 52);
        panelButtons          = new Vector2[5];
        panelButtons[0] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        panelButtons[1] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        panelButtons[2] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        panelButtons[3] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        panelButtons[4] = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2 - 52);
        ballSlots          = new Vector2[5];
        ballSlots[0] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        ballSlots[1] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 - 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        ballSlots[2] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 32, chatMaxLength + BaseScreen.panelHeight / 2 + 45);
        ballSlots[3] = new Vector2(super.baseX + BaseScreen.panelWidth / 2 + 52, chatMaxLength + BaseScreen.panelHeight / 2 - 16);
        ballSlots[4] = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2 - 52);
        // The confirm button sits exactly at the panel centre, inside the ring of five slots.
        confirmButton            = new Vector2(super.baseX + BaseScreen.panelWidth / 2, chatMaxLength + BaseScreen.panelHeight / 2);

        defaultSprite     = new ListItem(ImageIds.defaultImage, 0, this);
        activeSprite = new ListItem(ImageIds.activeImage, 1, this);
        hoverSprite = new ListItem(ImageIds.hoverImage, 2, this);
        effectCmd    = new ListItem(ImageIds.effectImage, 4, this);
        // This uses the same image as activeSprite but passes 3 instead of 1.
        centerEffect    = new ListItem(ImageIds.activeImage, 3, this);
        closeButton        = new ListItem(ImageIds.closeImage, -1, this);

        if (Game.touchMode) {
            closeButton.imageId = ImageIds.closeImageTouch;
        }

        // With a switch bar, the sprites are centred on it, with hover to the left and effect to
        // the right. Compact mode uses a spacing of 30 and a lift of 10 instead of 42 and 15.
        if (BaseScreen.switchCount > 0) {
            int off = BaseScreen.gridOriginX + switchBarHeight;
            int xb  = BaseScreen.chatSlotIndex;
            if (BaseScreen.compactMode) {
                defaultSprite.place(xb + BaseScreen.switchCount / 2, off - 10, Styles.compactStyle, defaultSprite.imageId);
                activeSprite.place(xb + BaseScreen.switchCount / 2, off - 10, Styles.compactStyle, activeSprite.imageId);
                hoverSprite.place(xb + BaseScreen.switchCount / 2 - 30, off - 10, Styles.compactStyle, hoverSprite.imageId);
                effectCmd.place(xb + BaseScreen.switchCount / 2 + 30, off - 10, Styles.compactStyle, effectCmd.imageId);
            } else {
                defaultSprite.place(xb + BaseScreen.switchCount / 2, off - 15, null, defaultSprite.imageId);
                activeSprite.place(xb + BaseScreen.switchCount / 2, off - 15, null, activeSprite.imageId);
                hoverSprite.place(xb + BaseScreen.switchCount / 2 - 42, off - 15, null, hoverSprite.imageId);
                effectCmd.place(xb + BaseScreen.switchCount / 2 + 42, off - 15, null, effectCmd.imageId);
            }
        } else if (Game.touchMode) {
            defaultSprite.place(ListItem.itemWidth / 2 + 2, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, defaultSprite.imageId);
            activeSprite.place(ListItem.itemWidth / 2 + 2, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, activeSprite.imageId);
            hoverSprite.place(ListItem.itemWidth / 2 + 2 - 42, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, hoverSprite.imageId);
            effectCmd.place(ListItem.itemWidth / 2 + 2 + 42, Game.screenHeight - ListItem.itemHeight / 2 - 2, null, effectCmd.imageId);
        }

        // This call must stay after baseX and chatMaxLength are set, because the popup frame is
        // built from them.
        buildLayout();
    }

    /* Creates the popup frame, assigns the default buttons and loads the background image. */
    public final void buildLayout() {
        // Every call replaces the popup frame with a new one.
        rewardEffect = new ChatPopupWindow(
            super.baseX,
            chatMaxLength,
            BaseScreen.panelWidth,
            BaseScreen.panelHeight,
            0,
            0,
            Skin.current.panelFrame);

        refreshLottery();

        // In touch mode, no primary or cancel button is assigned here.
        if (!Game.touchMode) {
            ((Panel) this).primaryButton = activeSprite;
            ((Panel) this).cancelButton  = closeButton;
        }

        effEndVector.clear();
        backgroundImage = MathUtil2.enabled("/interface/rebuild.img");
    }

}
