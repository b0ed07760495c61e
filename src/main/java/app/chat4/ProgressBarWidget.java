package app.chat4;

/**
 * Widget that makes itself the active scene. The chat buffers are shared statics that clears() and
 * _clears() both set to null.
 * A screen paints in onTouch, runs its frame in tick, and has up to three soft-key commands
 * (left, centre, right) that keys and taps choose.
 */
public class ProgressBarWidget extends TabBase implements MenuHandler
{
    public ProgressBarWidget parent;
    public static ChatBuffer chatStatus;
    public static ChatBuffer chatLog;
    public static PageBuffer primary;
    public static PageBuffer secondary;
    public static ScrollBar chatEnabled = new ScrollBar(0, 0, 0, 0, 0, 0, 0);
    public static ScrollBar scroller = new ScrollBar(0, 0, 0, 0, 0, 0, 0);
    public static ItemList chatCache = new ItemList("Screen chatCache");
    public PageCounter visitCount = new PageCounter();
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;
    public MenuItem activeTab;

    public ProgressBarWidget()
    {
       ;
    }

    /**
     * Makes this the active scene, rebuilds the layout and clears the login scene's dirty flag.
     * Input is reset first.
     */
    public void reset()
    {
        GameSession.resetInput();
        GameSession.sceneState = this;
        GameState.sceneState = this;
        GameSession.refreshLayout();
        GameSession.loginScene.dirty = false;
    }

    /**
     * A null parent keeps the existing parent. The widget still becomes the active scene.
     */
    public void setParent(ProgressBarWidget parent)
    {
        if (parent != null)
            this.parent = parent;
        GameSession.resetInput();
        GameSession.sceneState = this;
        GameState.sceneState = this;
        GameSession.refreshLayout();
        GameSession.loginScene.dirty = false;
    }

    /** Opens this screen over previous, which it goes back to. */
    public void open(ProgressBarWidget previous) {
        this.visitCount.count++;
        setParent(previous);
    }

    public void setProgress(int progress) {
    }
    
    public void draw(Graphics g) {
        super.draw(g);
    }

    public void tick() {
        update();
    }

    public void update() {
    }

    public boolean isFinished() {
        return false;
    }

    /** Paints the screen and its soft keys. */
    public void onTouch(Graphics g) {
        render(g);
        paintSoftKeys(g);
    }

    public void paint(Graphics g) {
        draw(g);
    }

    public void render(Graphics g) {
        drawScreen(g);
        paint(g);
    }

    public void drawScreen(Graphics g) {
        GameSession.resetGraphics(g);
    }

    public void paintSoftKeys(Graphics g) {
        int y = GameSession.screenHeight - GameSession.flags;
        if (this.leftCommand != null) {
            TextRenderer.chatIconDraw.drawText(g, this.leftCommand.text, 4, y, 0, true);
        }
        if (this.centerCommand != null) {
            TextRenderer.chatIconDraw.drawText(g, this.centerCommand.text, GameSession.screenWidth / 2, y, 2, true);
        }
        MenuItem right = this.rightCommand != null ? this.rightCommand : this.activeTab;
        if (right != null) {
            TextRenderer.chatIconDraw.drawText(g, right.text, GameSession.screenWidth - 4, y, 1, true);
        }
    }

    /** Soft keys and fire choose the screen's commands. */
    public void processTransitions() {
        if (GameSession.keyStates[12] && this.leftCommand != null) {
            GameSession.releaseKey(12);
            GameSession.releaseDownKey(12);
            choose(this.leftCommand);
        } else if (GameSession.keyStates[13] && (this.rightCommand != null || this.activeTab != null)) {
            // A screen with no right command has its tab command (back) there.
            GameSession.releaseKey(13);
            GameSession.releaseDownKey(13);
            choose(this.rightCommand != null ? this.rightCommand : this.activeTab);
        } else if (GameSession.keyStates[5] && this.centerCommand != null) {
            GameSession.releaseKey(5);
            GameSession.releaseDownKey(5);
            choose(this.centerCommand);
        }
    }

    /** A tap on a command placed on the screen chooses it. */
    public void releaseTab() {
        tapCommands();
    }

    private void tapCommands() {
        MenuItem[] items = {this.leftCommand, this.centerCommand, this.rightCommand};
        for (int i = 0; i < items.length; ++i) {
            if (items[i] != null && items[i].x > 0 && GameSession.isInTouchRect(items[i].x - MenuItem.itemWidth / 2,
                    items[i].y - MenuItem.itemHeight / 2, MenuItem.itemWidth, MenuItem.itemHeight)) {
                GameSession.cacheFlag = false;
                choose(items[i]);
                return;
            }
        }
    }

    public void render() {
        tapCommands();
    }

    public void handlePointer() {
        tapCommands();
    }

    private void choose(MenuItem item) {
        if (item.target != null) {
            item.activate();
        } else {
            handleAction(item.arg1, item.arg2);
        }
    }

    /** Action -1 (back) returns to the screen this one was opened over. */
    public void handleAction(int action, int param) {
        if (action == -1 && this.parent != null && this.parent != this) {
            this.parent.setParent(null);
        }
    }

    public void handlePopupAction(int action, int param) {
    }

    public void onKey(int keyCode) {
        onKeyInput(keyCode);
    }

    public void onKeyInput(int keyCode) {
    }

    public void onKeyRelease(int action, int param) {
        handleAction(action, param);
    }

    /** Commands of a screen's second and third command groups; a screen with them overrides these. */
    public void onAction(int action, int param) {
    }

    public void onTransaction(int type, int value) {
    }

    public void tick2() {
        update();
    }

    public void pageTick() {
        tick();
    }

    public void scroll() {
        scroll(0);
    }

    public void onScroll(int amount) {
        scroll(amount);
    }

    /** True on the screens shown while the player is in the world. */
    public boolean isOnline() {
        return GameSession.isSceneActive();
    }

    /** Shows this screen again (the login screen, when the connection is gone). */
    public void resetInput() {
        setParent(null);
    }

    static {
        Static.regClass(61);
        cinitclone();
    }

    public static void _clears() {
        chatStatus = null;
        chatLog = null;
  }
    
    public static void _cinitclone(){
   }         
   
   public static void clears() {
       chatStatus = null;
       chatLog = null;
   }

   public static void cinitclone() {
      NHQuyet.regClass(7);
      _cinitclone();
   }

}
