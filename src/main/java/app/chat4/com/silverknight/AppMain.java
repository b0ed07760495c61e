package app.chat4.com.silverknight;

import app.chat4.GameSession;
import app.chat4.Graphics;

/**
 * The client's MIDP canvas: holds the screen size, builds the GameSession and hands it the paint,
 * the keys and the pointer. The frames are driven by MainLoop.
 */
public class AppMain extends javax.microedition.lcdui.Canvas {
    public static int screenWidth;
    public static int screenHeight;
    public static AppMain instance;

    public GameSession session;
    private final Graphics wrapper = new Graphics();

    public AppMain() {
        // Set first, so the size read next is the full-screen size.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Set before the session is built, so code run while building it already finds this canvas
        // here.
        instance = this;
        this.session = new GameSession();
    }

    protected void paint(javax.microedition.lcdui.Graphics g) {
        if (this.session == null) {
            return;
        }
        // Both point at this paint's MIDP graphics. Text drawing falls back to Graphics.target
        // when the wrapper has none.
        Graphics.target = g;
        this.wrapper.g = g;
        // The session draws the frame through handlePointer.
        this.session.handlePointer(this.wrapper);
    }

    public void keyPressed(int keyCode) {
        if (this.session != null) {
            this.session.onKeyInput(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        if (this.session != null) {
            this.session.onKeyRelease(keyCode);
        }
    }

    public void pointerPressed(int x, int y) {
        // Press and release go straight to GameSession's static handlers, with no check that a
        // session exists.
        GameSession.onCellChanged(x, y);
    }

    /** Drags go through the touch input thread, which hands them on every 500 ms. */
    public void pointerDragged(int x, int y) {
        app.chat4.ClientInstanceHolder.instance.queueDrag(x, y, 0);
    }

    public void pointerReleased(int x, int y) {
        GameSession.onPanelMove(x, y);
    }
}
