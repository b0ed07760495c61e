package app.chat5;

public final class LotteryTab extends BaseScreen {
    private int cols;
    private int rows;
    private int animFrames;
    private int tickCount;
    private int hitIndex;
    private int cursorIndex;
    private static boolean confirmCommand;
    private static boolean closeCommand;
    private boolean started;
    private boolean ready;
    public static boolean visibleFlag;
    private Vec2[] balls;
    private Vec2[] ballPoints;
    private Vec2[] cardPositions;
    private Vec2 centerPoint;
    private static ListItem ballSprite;
    private static ListItem activeState;
    private static ListItem lightSprite;
    private static ListItem finalState;
    private static ListItem errorState;
    private CommandList effectEndList;
    private CommandList rewardList;
    private float easeProgress;
    private float easeStep;
    private float fadeAlpha;
    private static byte phase;
    private static byte activeSlot;
    private int hiddenIndex;
    private Cursor cursor;
    public static boolean lockFlag;
    public LotteryTab(String text, CommandList rewards, byte style) {
        this.animFrames = 12;
        this.effectEndList = new CommandList("TabLottery vecEffEnd");
        this.rewardList = new CommandList("TabLottery vecRewardList");
        this.title = text;
        // These flags are static, so building a new tab resets them for every LotteryTab instance,
        // not only this one.
        LotteryTab.confirmCommand = false;
        LotteryTab.closeCommand = false;
        this.started = false;
        LotteryTab.visibleFlag = false;
        this.ready = true;
        LotteryTab.lockFlag = false;
        this.tickCount = 0;
        this.easeProgress = 0.0f;
        this.easeStep = 1.0f;
        this.fadeAlpha = 1.0f;
        // A value of -1 marks that no ball, cursor or hidden slot is selected yet.
        this.hitIndex = -1;
        this.cursorIndex = -1;
        this.hiddenIndex = -1;
        LotteryTab.activeSlot = -1;
        this.rewardList = rewards;
        LotteryTab.phase = 0;
        super.active = 0;
        super.originX = BaseScreen.chatInputEntry + BaseScreen.panelMargin + BaseScreen.rowHeight * 3;
        super.originY = 0 + Game.screenHeight / 5 + BaseScreen.panelMargin;
        // Integer division counts whole 32-pixel cells after an 8-pixel margin; a 176-pixel width
        // gives 168 / 32 = 5 columns.
        this.cols = (BaseScreen.screenWidth - 8) / 32;
        this.rows = (BaseScreen.screenHeight - 8) / 32;
        // five slots placed around the panel centre
        (this.cardPositions = new Vec2[5])[0] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.cardPositions[1] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.cardPositions[2] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.cardPositions[3] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.cardPositions[4] = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2 - 52);
        (this.balls = new Vec2[5])[0] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.balls[1] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.balls[2] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.balls[3] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.balls[4] = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2 - 52);
        (this.ballPoints = new Vec2[5])[0] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.ballPoints[1] = new Vec2(super.originX + BaseScreen.screenWidth / 2 - 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.ballPoints[2] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 32, super.originY + BaseScreen.screenHeight / 2 + 45);
        this.ballPoints[3] = new Vec2(super.originX + BaseScreen.screenWidth / 2 + 52, super.originY + BaseScreen.screenHeight / 2 - 16);
        this.ballPoints[4] = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2 - 52);
        // With originX and originY at 0 and a 176 by 176 panel, the centre is (88,88), slot 0 sits
        // at (36,72), slot 2 at (120,133) and slot 4 at (88,36).
        this.centerPoint = new Vec2(super.originX + BaseScreen.screenWidth / 2, super.originY + BaseScreen.screenHeight / 2);
        // The sprites are static and are replaced on each construction, so they are always bound
        // to the most recently built tab.
        LotteryTab.ballSprite = new ListItem(Images.iconIdle, 0, this);
        LotteryTab.activeState = new ListItem(Images.iconHover, 1, this);
        LotteryTab.lightSprite = new ListItem(Images.iconFocus, 2, this);
        LotteryTab.finalState = new ListItem(Images.iconDown, 4, this);
        LotteryTab.errorState = new ListItem(Images.iconHover, 3, this);
        super.baseSprite = new ListItem(Images.iconDisabled, -1, this);
        if (Game.isQtyMode) {
            super.baseSprite.image = Images.iconAlt;
        }
        // The alternate layout spaces the side sprites 30 pixels from the centre and passes
        // Layout.anchor; the default layout spaces them 42 pixels and passes null.
        if (BaseScreen.msgCounter > 0) {
            int rowY = BaseScreen.petCounter + BaseScreen.screenYStart;
            final int slotX = BaseScreen.chatSlotIndex;
            if (BaseScreen.altLayout) {
                LotteryTab.ballSprite.draw(slotX + BaseScreen.msgCounter / 2, rowY - 10, Layout.anchor, LotteryTab.ballSprite.image);
                LotteryTab.activeState.draw(slotX + BaseScreen.msgCounter / 2, rowY - 10, Layout.anchor, LotteryTab.activeState.image);
                LotteryTab.lightSprite.draw(slotX + BaseScreen.msgCounter / 2 - 30, rowY - 10, Layout.anchor, LotteryTab.lightSprite.image);
                LotteryTab.finalState.draw(slotX + BaseScreen.msgCounter / 2 + 30, rowY - 10, Layout.anchor, LotteryTab.finalState.image);
            }
            else {
                LotteryTab.ballSprite.draw(slotX + BaseScreen.msgCounter / 2, rowY - 15, null, LotteryTab.ballSprite.image);
                LotteryTab.activeState.draw(slotX + BaseScreen.msgCounter / 2, rowY - 15, null, LotteryTab.activeState.image);
                LotteryTab.lightSprite.draw(slotX + BaseScreen.msgCounter / 2 - 42, rowY - 15, null, LotteryTab.lightSprite.image);
                LotteryTab.finalState.draw(slotX + BaseScreen.msgCounter / 2 + 42, rowY - 15, null, LotteryTab.finalState.image);
            }
        }
        else if (Game.isQtyMode) {
            // Without a message row in quantity mode, the sprites sit in the bottom-left corner,
            // inset 2 pixels from the edges by half the item size.
            LotteryTab.ballSprite.draw(ListItem.width / 2 + 2, Game.screenHeight - ListItem.height / 2 - 2, null, LotteryTab.ballSprite.image);
            LotteryTab.activeState.draw(ListItem.width / 2 + 2, Game.screenHeight - ListItem.height / 2 - 2, null, LotteryTab.activeState.image);
            LotteryTab.lightSprite.draw(ListItem.width / 2 + 2 - 42, Game.screenHeight - ListItem.height / 2 - 2, null, LotteryTab.lightSprite.image);
            LotteryTab.finalState.draw(ListItem.width / 2 + 2 + 42, Game.screenHeight - ListItem.height / 2 - 2, null, LotteryTab.finalState.image);
        }
        // This call must stay last because initViews reads originX, originY, activeState and
        // baseSprite, which are only set above.
        this.initViews();
    }
    
    public final void initViews() {
        this.cursor = new Cursor(super.originX, super.originY, BaseScreen.screenWidth, BaseScreen.screenHeight, 0, 0, Gui.instance.font);
        refreshCmds();
        // In quantity mode tileInfo and chatScale are left unchanged.
        if (!Game.isQtyMode) {
            ((Panel) this).tileInfo = LotteryTab.activeState;
            ((Panel) this).chatScale = super.baseSprite;
        }
        this.effectEndList.clear();
        super.mode = MathUtil2.loadImage("/interface/rebuild.img");
    }

}
