package app.chat3;

/**
 * Lottery tab: lays out the wheel cells, effect points and command buttons.
 */
public final class LotteryTab extends BaseScreen {

    private int cmdIndex;
    private int effIndex;

    private int frameIndex = 12;
    private int tickCount;
    private int hitIndex;
    private int selectedIndex;

    private static boolean confirmCommand;
    private static boolean closeCommand;
    private boolean animated;
    private boolean active;
    public static boolean debugMode2;

    private Vector2[] effItems;

    private Vector2[] borderPoints;

    private Vector2[] cells;
    private Vector2 bonusPoint;

    private static ListItem effectSprite;
    private static ListItem animator;
    private static ListItem overlayPanel;
    private static ListItem backPanel;
    private static ListItem fadePanel;

    private ItemList effEndVec = new ItemList("TabLottery vecEffEnd");
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");

    private float easeProgress;
    private float alpha;
    private float endAlpha;
    private static byte stage;

    private static byte kind;
    private int lastSlot;
    private ChatLayout2 background;

    public static boolean debugMode;

    public LotteryTab(String title, ItemList effItems, byte stage) {
        caption = title;
        // The static flags are shared by all instances; each new tab clears them.
        confirmCommand = false;
        closeCommand = false;
        animated = false;
        debugMode2 = false;
        active = true;
        debugMode = false;

        this.tickCount = 0;
        easeProgress = 0;
        alpha = 1.0F;
        endAlpha = 1.0F;

        // -1 means no hit, selection or slot yet.
        this.hitIndex = -1;
        this.selectedIndex = -1;
        this.lastSlot = -1;
        this.kind = -1;

        // Keeps the caller's list itself as the reward list, so later changes through either
        // reference show in both.
        this.rewardList = effItems;
        this.stage = 0;

        stateCode = 0;
        originX = screenLeft + margin + rowHeight*3;
        originY = 0 + Game.screenHeight / 5  + BaseScreen.margin;

        // how many 32-pixel cells fit across and down the panel
        cmdIndex = (BaseScreen.panelWidth - 8) / 32;
        // For example, a 200-pixel panel gives (200-8)/32 = 6; any remainder is dropped.
        effIndex = (BaseScreen.panelHeight - 8) / 32;

        // Five points around the panel centre in index order: left, lower left, lower right,
        // right, top. With centre (cx, cy), point 0 is (cx-52, cy-16) and point 4 is (cx, cy-52).
        this.cells = new Vector2[5];
        this.cells[0] = new Vector2(super.originX + BaseScreen.panelWidth/2-52,originY+BaseScreen.panelHeight/2-16);
        this.cells[1] = new Vector2(super.originX + BaseScreen.panelWidth/2-32,originY+BaseScreen.panelHeight/2+45);
        this.cells[2] = new Vector2(super.originX + BaseScreen.panelWidth/2+32,originY+BaseScreen.panelHeight/2+45);
        this.cells[3] = new Vector2(super.originX + BaseScreen.panelWidth/2+52,originY+BaseScreen.panelHeight/2-16);
        this.cells[4] = new Vector2(super.originX + BaseScreen.panelWidth/2,originY+BaseScreen.panelHeight/2-52);

        // Same coordinates as cells, but each array gets its own Vector2 objects, so moving one
        // array's points leaves the others in place.
        this.effItems = new Vector2[5];
        this.effItems[0] = new Vector2(super.originX + BaseScreen.panelWidth/2-52,originY+BaseScreen.panelHeight/2-16);
        this.effItems[1] = new Vector2(super.originX + BaseScreen.panelWidth/2-32,originY+BaseScreen.panelHeight/2+45);
        this.effItems[2] = new Vector2(super.originX + BaseScreen.panelWidth/2+32,originY+BaseScreen.panelHeight/2+45);
        this.effItems[3] = new Vector2(super.originX + BaseScreen.panelWidth/2+52,originY+BaseScreen.panelHeight/2-16);
        this.effItems[4] = new Vector2(super.originX + BaseScreen.panelWidth/2,originY+BaseScreen.panelHeight/2-52);

        this.borderPoints = new Vector2[5];
        this.borderPoints[0] = new Vector2(super.originX + BaseScreen.panelWidth/2-52,originY+BaseScreen.panelHeight/2-16);
        this.borderPoints[1] = new Vector2(super.originX + BaseScreen.panelWidth/2-32,originY+BaseScreen.panelHeight/2+45);
        this.borderPoints[2] = new Vector2(super.originX + BaseScreen.panelWidth/2+32,originY+BaseScreen.panelHeight/2+45);
        this.borderPoints[3] = new Vector2(super.originX + BaseScreen.panelWidth/2+52,originY+BaseScreen.panelHeight/2-16);
        this.borderPoints[4] = new Vector2(super.originX + BaseScreen.panelWidth/2,originY+BaseScreen.panelHeight/2-52);

        // Exact centre of the panel.
        this.bonusPoint = new Vector2(super.originX + BaseScreen.panelWidth/2,originY+BaseScreen.panelHeight/2);


        // These fields are static, so building a new tab replaces the items of any earlier tab.
        this.effectSprite = new ListItem(Res.iconLeft, 0, this);
        this.animator = new ListItem(Res.iconMid, 1, this);
        this.overlayPanel =new ListItem(Res.iconRight, 2, this);
        this.backPanel =new ListItem(Res.iconBack, 4, this);
        this.fadePanel = new ListItem(Res.iconMid, 3, this);

        this.pendingItem = new ListItem(Res.iconPending, -1, this);

        if(Game.showListPoint) this.pendingItem.image = Res.iconList;

        // With slot spacing, buttons sit 30 apart in the big layout and 42 apart otherwise. With
        // no spacing and no list point, nothing is drawn here.
        if (BaseScreen.slotGap > 0) {
            int y2 = BaseScreen.slotTop + notifyHeight;
            int x2 = BaseScreen.chatSlotIndex;
            if (BaseScreen.bigLayout) {
                effectSprite.draw(x2+slotGap/2, y2-10, Anchor.slotAnchor, effectSprite.image);
                animator.draw(x2+slotGap/2, y2-10    ,Anchor.slotAnchor, animator.image);
                overlayPanel.draw(x2+slotGap/2 -30,y2-10,Anchor.slotAnchor, overlayPanel.image);
                backPanel.draw(x2+slotGap/2+30,y2-10, Anchor.slotAnchor, backPanel.image);
            }else{
                effectSprite.draw(x2+slotGap/2, y2-15,null,effectSprite.image);
                animator.draw(x2+slotGap/2, y2-15    ,null, animator.image);
                overlayPanel.draw(x2+slotGap/2 -42,y2-15,null, overlayPanel.image);
                backPanel.draw(x2+slotGap/2+42,y2-15, null, backPanel.image);
            }
        } else {
            if(Game.showListPoint){
                effectSprite.draw(ListItem.cellWidth/2+2, Game.screenHeight - ListItem.cellHeight/2-2,null, effectSprite.image);
                animator.draw(ListItem.cellWidth/2+2, Game.screenHeight - ListItem.cellHeight/2-2    ,null, animator.image);
                overlayPanel.draw(ListItem.cellWidth/2+2 -42,Game.screenHeight - ListItem.cellHeight/2-2,null, overlayPanel.image);
                backPanel.draw(ListItem.cellWidth/2+2+ 42,Game.screenHeight - ListItem.cellHeight/2-2, null, backPanel.image);
            }
        }

        // Runs last because it reads originX and originY, and possibly animator, all set above.
        initLayout();
    }

    public final void initLayout() {
        this.background = new ChatLayout2(super.originX, originY, BaseScreen.panelWidth, BaseScreen.panelHeight, 0, 0, Screen.pendingScreen.tag);
        LotteryTab.refreshCommands();

        // The base view's animator and timer are only pointed at this tab when the list point is
        // hidden; otherwise they stay as they were.
        if(!Game.showListPoint) {
            ((BaseView) this).effectAnimator = animator;
            ((BaseView) this).effectTimer = this.pendingItem;
        }

        this.effEndVec.reset();
        chatDefaultY = MathUtil2.loadImage("/interface/rebuild.img");


    }

}
