package app.chat4;

/**
 * Widget that makes itself the active scene. The chat buffers are shared statics that clears() and
 * _clears() both set to null.
 */
public class ProgressBarWidget extends TabBase implements MenuHandler
{
    public ProgressBarWidget parent;
    public static ChatBuffer chatStatus;
    public static ChatBuffer chatLog;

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
        GameSession.refreshLayout();
        GameSession.loginScene.dirty = false;
    }

    public void setProgress(int progress) {
    }
    
    public void draw(Graphics g) {
        super.draw(g);
    }

    public void tick() {
    }

    public boolean isFinished() {
        return false;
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
    public static ScrollBar chatEnabled;
    public static ItemList chatCache;
    public boolean isOnline() {
        return false;
    }
    public static PageBuffer primary;
    public static PageBuffer secondary;
    public void releaseTab() {
    }
    public void onKey(int p0) {
    }
    public static ScrollState scrollState;
    public void drawScreen(Graphics p0) {
    }
    public void pageTick() {
    }
    public PageCounter visitCount;
    public void paint(Graphics p0) {
    }
    public static ItemList scroller;
    public void onKeyRelease(int p0, int p1) {
    }
    public void resetInput() {
    }
    public void onKeyInput(int p0) {
    }
    public void update() {
    }
}
