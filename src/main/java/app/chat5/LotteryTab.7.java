package app.chat5;

public final class LotteryTab extends BaseScreen {
    private int cursorIndex;
    private int selectedIndex;
    private int hitIndex;
    private int tickCount;
    private float easeProgress;
    private int blinkFrames = 12;
    private int blinkStart;
    private boolean isActive;
    private static boolean effectsEnded;
    /**
     * Static, so one instance that is animating blocks state 0 on every other instance until state
     * 4 or clears() resets it.
     */
    private static boolean animating;
    private boolean active;
    public static boolean debugMode;

    private Vec2 centerPoint;
    // Sprites shared by all instances, released by clears()
    private static ListItem ballSprite;
    private static ListItem activeState;
    private static ListItem lightSprite;
    private static ListItem finalState;
    private static ListItem errorState;
    private static CommandList cmdList;

    private float fadeAlpha;
    private static byte phase;
    private static byte activeSlot;
    private int hiddenIndex;

    /**
     * Each handled state runs its own side effects first and then passes on to super.setState.
     * Only a refused state 0 skips the parent call.
     */
    public final void setState(int state, int value) {
        switch(state) {
            case -1:
                if (effectsEnded) {
                    GameMain.isKeyGroupActive.isQtyMode();
                    break;
                }

                this.onReset();
                break;
            case 0:
                // Starts at most once. A repeat request while animating, or while this tab is
                // active, returns without calling super.setState.
                if (!animating && !this.active) {
                    animating = true;
                    this.tickCount = 0;
                    this.easeProgress = 0.0F;
                    // Sprite fields are set only outside qty mode. In qty mode they keep whatever
                    // they held.
                    if (!GameMain.isQtyMode) {
                        ((SpriteNode) this).sprite = null;
                        ((SpriteNode) this).counter = null;
                        ((SpriteNode) this).layer = null;
                    }

                    refreshCmds();
                    break;
                }

                return;
            case 1:
                if (!effectsEnded) {
                    // The index is cast to byte, so values above 127 wrap, and 200 is sent as -56.
                    ChatConnection.getX().setState((byte)1, (byte)this.selectedIndex);
                    if (!GameMain.isQtyMode) {
                        ((SpriteNode) this).sprite = ballSprite;
                        ((SpriteNode) this).counter = null;
                        ((SpriteNode) this).layer = null;
                    }
                }

                break;
            case 2:
                ChatConnection.getX().setState((byte)0, (byte)0);
                break;
            case 3:
                // Freezes the current cursor position as the hit.
                this.hitIndex = this.cursorIndex;
                if (!GameMain.isQtyMode) {
                    ((SpriteNode) this).sprite = finalState;
                    ((SpriteNode) this).layer = lightSprite;
                    highlightItem.style = ChatConstants.highlightStyle;
                    ((SpriteNode) this).counter = highlightItem;
                }

                break;
            case 4:
                ChatConnection.getX().setState((byte)1, (byte)this.selectedIndex);
                if (!GameMain.isQtyMode) {
                    ((SpriteNode) this).sprite = ballSprite;
                    ((SpriteNode) this).counter = null;
                    ((SpriteNode) this).layer = null;
                }

                // Full reset. -1 marks no cursor, hit, hidden index or slot.
                effectsEnded = false;
                animating = false;
                this.active = false;
                this.isActive = true;
                debugDraw = false;
                this.tickCount = 0;
                this.hitIndex = -1;
                this.cursorIndex = -1;
                this.hiddenIndex = -1;
                activeSlot = -1;
                this.fadeAlpha = 1.0F;
                // Center of the screen area, e.g. x 10 with width 100 gives 60.
                this.centerPoint = new Vec2(super.x + BaseScreen.width / 2, y + BaseScreen.height / 2);
                break;
            default:
                break;
        }
        super.setState(state, value);
    }

    public static void _clears() {
        effectsEnded = false;
        animating = false;
        debugMode = false;
        ballSprite = null;
        activeState = null;
        lightSprite = null;
        finalState = null;
        errorState = null;
        cmdList = null;
        phase = 0;
        // Reset to 0 here, while state 4 uses -1 for no slot.
        activeSlot = 0;
        debugDraw = false;
    }

    public static void clears() {
        effectsEnded = false;
        animating = false;
        debugMode = false;
        ballSprite = null;
        activeState = null;
        lightSprite = null;
        finalState = null;
        errorState = null;
        cmdList = null;
        phase = 0;
        activeSlot = 0;
        debugDraw = false;
    }

    public static boolean debugDraw;
}
