package app.chat;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDP canvas and the game loop: each frame it updates the current screen, the popup menu
 * and the dialog, runs the bot, and paints them all.
 */
public class MainCanvas extends javax.microedition.lcdui.Canvas implements Runnable {
    /**
     * This is the target frame length. The loop sleeps for what is left of it, and always at least
     * 5 ms.
     */
    public static final int FRAME_MS = 50;

    private final MIDlet midlet;
    private final Canvas painter = new Canvas();
    private Thread thread;
    private volatile boolean running;
    /**
     * These are the keys that were pressed when this frame began. Only these are cleared at its
     * end, so a key pressed during the frame survives into the next one.
     */
    private static boolean[] seen = new boolean[GameScreen.pressedKeys.length];
    /** Keys pressed since the last frame began: the next frame takes them (none comes in halfway through one). */
    private static boolean[] typed = new boolean[GameScreen.pressedKeys.length];
    /** A press no frame has seen yet, and a release that came before that frame (a tap shorter than a frame). */
    private static boolean pressUnseen;
    /**
     * This holds the x and y of a release kept back for one frame. It is null when no release is
     * waiting.
     */
    private static int[] heldRelease;

    public MainCanvas(MIDlet midlet) {
        this.midlet = midlet;
        // Full-screen mode is set first, so the size handed to GameScreen is the whole display.
        setFullScreenMode(true);
        GameScreen.setSize(getWidth(), getHeight());
    }

    /** Loads the server list, shows the login and connects in the background; then runs the loop. */
    public void start() {
        ServerList.loaded = true;
        ServerList.loadServers();
        LoginScreen.open();
        // Connecting on its own thread lets the login screen and the loop run while the connection
        // blocks. It uses the first server entry.
        new Thread() {
            public void run() {
                Engine.getInstance().connect(Clock.servers[0][1], ServerList.port);
            }
        }.start();
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        // The loop sees this at its next check and ends after the current frame. The field is
        // volatile so the loop thread sees the write.
        running = false;
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // A frame that throws is logged and the loop goes on, so one bad frame does not stop
            // the game.
            try {
                tick();
            } catch (Exception e) {
                Clock.log("loop: " + e);
            }
            repaint();
            serviceRepaints();
            // For example, a 30 ms frame sleeps 20 ms. A frame of 45 ms or longer sleeps only 5
            // ms.
            long rest = FRAME_MS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
                // An interrupt ends the loop without clearing running.
                return;
            }
        }
    }

    /** The dialog on top: the current one, else an input form, else a server dialog. */
    public static BaseDialog dialog() {
        // The order sets the precedence: a current dialog hides an input form, and an input form
        // hides a server dialog.
        if (GameScreen.currentDialog != null) {
            return GameScreen.currentDialog;
        }
        if (GameScreen.activeInputDialog != null) {
            return GameScreen.activeInputDialog;
        }
        return GameScreen.activeDialog;
    }

    /** One frame of the game. */
    public static void tick() {
        GameScreen.frameCounter++;
        GameScreen.lastTickTime = System.currentTimeMillis();
        GameScreen.frameTimer.count++;
        // This frame now sees any earlier press, so a release that comes during it is handled at
        // once.
        pressUnseen = false;
        for (int i = 0; i < seen.length; i++) {
            if (typed[i]) {
                typed[i] = false;
                // Presses recorded by keyPressed take effect only here, at the start of a frame.
                GameScreen.pressKey(i);
            }
            seen[i] = GameScreen.pressedKeys[i];
        }
        // Server frames are handled before the screens update, so this frame already acts on their
        // state.
        MessageReader.handleAll();
        BaseDialog dialog = dialog();
        // a popup menu opened from a dialog (the party's member menu) is over it
        if (dialog instanceof ChatCommandHandler && !GameScreen.dialogs.visible) {
            // the message dialog's frame: its keys, and the relogin once the connection is lost
            ((ChatCommandHandler) dialog).tick();
        } else if (dialog != null && !GameScreen.dialogs.visible) {
            dialog.update();
        } else if (GameScreen.dialogs.visible) {
            GameScreen.dialogs.tick();
            GameScreen.dialogs.updateKeys();
            GameScreen.dialogs.updateItems();
        } else if (GameScreen.gameCanvas != null) {
            GameScreen.gameCanvas.update();
            GameScreen.gameCanvas.updateKeys();
            GameScreen.gameCanvas.updatePointer();
        }
        // The status line is dropped once its tick reports true.
        if (GameScreen.status.text != null && GameScreen.status.tick()) {
            GameScreen.status.text = null;
        }
        GameAutomation.runAutomationTick();
        GameAutomation.runPetCycle();
        // a key counts in the frame after its press only, as on the phone
        for (int i = 0; i < GameScreen.pressedKeys.length; i++) {
            if (seen[i]) {
                GameScreen.pressedKeys[i] = false;
            }
        }
        // The pointer flags hold for this one frame only. They are reset so a tap is not taken
        // twice.
        GameScreen.pendingTap = false;
        GameScreen.tapPending = false;
        GameScreen.canAct = GameScreen.releasePending = false;
        GameScreen.pointerPressed = false;
        // the release of a press this frame saw goes to the next frame
        if (heldRelease != null) {
            release(heldRelease[0], heldRelease[1]);
            heldRelease = null;
        }
    }

    /**
     * The screen is cleared to black first, since the layers may not cover all of it.
     */
    protected synchronized void paint(Graphics g) {
        painter.setGraphics(g);
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {
            if (GameScreen.gameCanvas != null) {
                GameScreen.gameCanvas.render(painter);
            }
            if (GameScreen.isGameReady() && GameScreen.gameCanvas == GameScreen.canvasKey) {
                // the spot rings and the focus line are in map coordinates, drawn where the map is
                int ox = GameScreen.centerX - GameScreen.player.x;
                int oy = GameScreen.centerY - GameScreen.player.y;
                painter.translate(ox, oy);
                GameAutomation.drawTargetMarkers(painter);
                // The shift is undone before the HUD, which draws in screen coordinates.
                painter.translate(-ox, -oy);
                OverlayRenderer.drawInfo(painter);
                OverlayRenderer.drawFrame(painter);
            }
            if (dialog() != null) {
                // The clip is reset before each layer, because the layer before may have narrowed
                // it.
                GameScreen.resetClip(painter);
                dialog().paint(painter);
            }
            if (GameScreen.dialogs.visible) {
                GameScreen.resetClip(painter);
                GameScreen.dialogs.paintItems(painter);
            }
            GameScreen.resetClip(painter);
            if (GameScreen.status.text != null) {
                GameScreen.status.paint(painter);
            }
        } catch (Exception e) {
            // The exception is logged and the layers after the failing one are skipped for this
            // paint only.
            Clock.log("paint: " + e);
        }
    }

    /** The game's key number for a MIDP key: 2/4/6/8 move, 5 fire, 12/13 the soft keys. */
    public int toGameKey(int keyCode) {
        // A digit key maps to its own number, so '5' gives 5.
        if (keyCode >= '0' && keyCode <= '9') {
            return keyCode - '0';
        }
        if (keyCode == -6) {
            return LayoutBase.KEY_LEFT_SOFT;
        }
        if (keyCode == -7) {
            return LayoutBase.KEY_RIGHT_SOFT;
        }
        int action = 0;
        try {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key,
            // and such a key is ignored.
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return -1;
        }
        switch (action) {
            case UP:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case DOWN:
                return 8;
            case FIRE:
                return 5;
            default:
                return -1;
        }
    }

    protected void keyPressed(int keyCode) {
        int key = toGameKey(keyCode);
        // This flag is cleared before dispatch. A handler that sets it keeps the key out of the
        // next frame's presses.
        LineItem.consumed = false;
        if (dialog() != null) {
            dialog().keyPressed(keyCode);
        } else if (GameScreen.gameCanvas != null) {
            GameScreen.gameCanvas.onKeyPressed(keyCode);
        }
        if (key >= 0 && !LineItem.consumed) {
            // The key is only recorded here. The next tick presses it.
            typed[key] = true;
        }
    }

    protected void keyRepeated(int keyCode) {
        // A held key repeats as fresh presses.
        keyPressed(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        GameScreen.pointerPressed(x, y);
        pressUnseen = true;
    }

    protected void pointerDragged(int x, int y) {
        GameScreen.pointerDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        // If no frame has run since the press, the release waits until after the next frame.
        // Otherwise a tap shorter than a frame would never be seen as pressed.
        if (pressUnseen) {
            heldRelease = new int[] {x, y};
        } else {
            release(x, y);
        }
    }

    private static void release(int x, int y) {
        GameScreen.pointerReleased(x, y);
        // a menu or a dialog over the HUD's bot button takes the tap, as a frame gives it to them
        if (GameScreen.dialogs.visible || dialog() != null) {
            return;
        }
        // The HUD window is refreshed only while the game canvas is showing.
        if (GameScreen.isGameReady() && GameScreen.gameCanvas == GameScreen.canvasKey) {
            OverlayRenderer.refreshWindow();
        }
    }

    protected void sizeChanged(int w, int h) {
        // The game's screen size follows the canvas, for example after a rotation.
        GameScreen.setSize(w, h);
    }
}
