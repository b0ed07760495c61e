package unnamed;

public final class LotteryTab extends BaseScreen
{

    private int selectedIndex;
    private int rowCount;
    private int cellWidth = 12;
    private int spawnCount;
    private int hitIndex;
    private int animationPhase;
    private static boolean isPaused;
    private static boolean animating;
    private boolean checkHit;
    private boolean enabled;
    public static boolean debugDraw;
    private Vector2[] ballPositions;
    private Vector2[] ballVelocities;
    private Vector2[] rewardSprites;
    private Vector2 anchor;
    private static MenuItem2 defaultButton;
    private static MenuItem2 confirmButton;
    private static MenuItem2 cancelButton;
    private static MenuItem2 rewardButton;
    private static MenuItem2 closeButton2;
    private ItemList effEndVector = new ItemList("TabLottery vecEffEnd");
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");
    private float animSpeed;
    private float fadeAlpha;
    private float scaleFactor;
    private static byte initState;
    private static byte ballIndex;
    private int lastPrizeIndex;
    private ActionTimer dataHolder;
    public static boolean isDirty;

    /**
     * Most flags and all buttons here are static, so each new tab resets and replaces the state of
     * any earlier instance.
     */
    public LotteryTab(String title, ItemList rewards, byte mode)
    {
        built = title;
        isPaused = false;
        animating = false;
        checkHit = false;
        debugDraw = false;
        enabled = true;
        isDirty = false;
        spawnCount = 0;
        animSpeed = 0.0F;
        fadeAlpha = 1.0F;
        scaleFactor = 1.0F;
        hitIndex = -1;
        animationPhase = -1;
        lastPrizeIndex = -1;
        ballIndex = -1;
        // Replaces the list built at field initialisation with the caller's list itself; a null
        // argument leaves this field null.
        rewardList = rewards;
        initState = 0;
        super.baseState = 0;
        super.baseWidth = panelLeft + BaseScreen.frameGap + BaseScreen.frameMargin * 3;
        baseTop = 0 + GameApplet.height / 5 + BaseScreen.frameGap;
        // Counts whole 32-pixel cells after a 4-pixel border on each side, for example (200 - 8) /
        // 32 = 6, with the remainder dropped.
        selectedIndex = (BaseScreen.screenWidth - 8) / 32;
        rowCount = (BaseScreen.screenHeight - 8) / 32;
        // five slots arranged around the centre of the panel
        rewardSprites = new Vector2[5];
        // Offsets from the panel centre: 0 and 3 sit left and right at -16, 1 and 2 sit below at
        // +45, and 4 sits on top at -52.
        rewardSprites[0] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        rewardSprites[1] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        rewardSprites[2] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        rewardSprites[3] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        rewardSprites[4] = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, (baseTop + BaseScreen.screenHeight / 2) - 52);
        ballPositions = new Vector2[5];
        ballPositions[0] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballPositions[1] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballPositions[2] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballPositions[3] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballPositions[4] = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, (baseTop + BaseScreen.screenHeight / 2) - 52);
        // Same start points as ballPositions but separate objects, so moving one array never moves
        // the other.
        ballVelocities = new Vector2[5];
        ballVelocities[0] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballVelocities[1] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballVelocities[2] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballVelocities[3] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballVelocities[4] = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, (baseTop + BaseScreen.screenHeight / 2) - 52);
        anchor = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, baseTop + BaseScreen.screenHeight / 2);
        defaultButton = new MenuItem2(Strings.defaultLabel, 0, this);
        confirmButton = new MenuItem2(Strings.confirmLabel, 1, this);
        cancelButton = new MenuItem2(Strings.cancelLabel, 2, this);
        rewardButton = new MenuItem2(Strings.rewardLabel, 4, this);
        closeButton2 = new MenuItem2(Strings.confirmLabel, 3, this);
        backButton = new MenuItem2(Strings.backLabel, -1, this);

        if(GameApplet.isMobileMode)
            backButton.label = Strings.scrollLabel;

        // Default and confirm share one spot, with cancel and reward on either side of it: 30
        // pixels apart in compact mode, 42 otherwise.
        if(BaseScreen.gridSize > 0){
            int baseY = BaseScreen.bottomY + rowHeight;
            int baseX = BaseScreen.originX;

            if(BaseScreen.compact){
                defaultButton.place((baseX + BaseScreen.gridSize / 2), baseY - 10, Align.centerAlign, defaultButton.label);
                confirmButton.place((baseX + BaseScreen.gridSize / 2), baseY - 10, Align.centerAlign, confirmButton.label);
                cancelButton.place((baseX + BaseScreen.gridSize / 2) - 30, baseY - 10, Align.centerAlign, cancelButton.label);
                rewardButton.place((baseX + BaseScreen.gridSize / 2) + 30, baseY - 10, Align.centerAlign, rewardButton.label);
            } else{
                defaultButton.place((baseX + BaseScreen.gridSize / 2), baseY - 15, null, defaultButton.label);
                confirmButton.place((baseX + BaseScreen.gridSize / 2), baseY - 15, null, confirmButton.label);
                cancelButton.place((baseX + BaseScreen.gridSize / 2) - 42, baseY - 15, null, cancelButton.label);
                rewardButton.place((baseX + BaseScreen.gridSize / 2) + 42, baseY - 15, null, rewardButton.label);
            }
        } else if(GameApplet.isMobileMode){
            defaultButton.place(MenuItem2.width / 2 + 2, (GameApplet.height - MenuItem2.height / 2) - 2, null, defaultButton.label);
            confirmButton.place(MenuItem2.width / 2 + 2, (GameApplet.height - MenuItem2.height / 2) - 2, null, confirmButton.label);
            cancelButton.place((MenuItem2.width / 2 + 2) - 42, (GameApplet.height - MenuItem2.height / 2) - 2, null, cancelButton.label);
            rewardButton.place((MenuItem2.width / 2 + 2) + 42, (GameApplet.height - MenuItem2.height / 2) - 2, null, rewardButton.label);
        }
        // Must stay last: initComponents reads baseWidth and baseTop and hands confirmButton and
        // backButton to the menu, so calling it earlier would see unset or null values.
        initComponents();
    }

    /**
     * May run again: each call makes a new ActionTimer, empties effEndVector and reloads the
     * image.
     */
    public final void initComponents(){
        dataHolder = new ActionTimer(super.baseWidth,
                                    baseTop, BaseScreen.screenWidth,
                            BaseScreen.screenHeight, 0, 0, MenuScreen2.ui.anchorMode);
        refreshCommands();

        // Only non-mobile screens bind the menu's confirm and back slots.
        if(!GameApplet.isMobileMode){
            ((MenuBase)this).chatScale = confirmButton;
            ((MenuBase)this).backItem = backButton;
        }
        effEndVector.clear();
        rebuildImage = GameClient.loadResource("/interface/rebuild.img");
    }
}
