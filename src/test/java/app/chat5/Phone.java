package app.chat5;

import harness.Harness;

/** The client started against the stand-in and driven as a player drives it: keys, typed text, taps. */
public class Phone {
    public static void logIn() throws Exception {
        Harness.start("app.chat5.com.silverknight.TemMidlet");
        if (!Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Engine.getSession().isConnected() && GameMain.currentScreen == LoginScreen.instance;
            }
        }, 10000)) throw new AssertionError("not connected");
        type("hiep");
        // Down moves from the name field to the password field.
        press(-2);
        type("pw");
        press(-5);
        if (!Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.isDrawable();
            }
        }, 10000)) throw new AssertionError("not in world");
    }

    /** A key as the phone sends it to the canvas; returns once the loop has run over it. */
    public static void press(int keyCode) throws InterruptedException {
        // Frames between press and release let the loop see the key held; those after the release
        // let it handle the release before returning.
        GameMain.instance.keyPressed(keyCode);
        frames(2);
        GameMain.instance.keyReleased(keyCode);
        frames(2);
    }

    /** Back to the world as a player goes: a tap beside an open menu, then the right soft key. */
    public static void backToWorld() throws InterruptedException {
        tap(1, 1);
        // At most four presses, so a screen the right soft key cannot leave ends the loop instead
        // of hanging it.
        for (int i = 0; i < 4 && (GameMain.currentScreen != MessageHandler.worldScreen || GameMain.pendingDialog != null); i++) press(-7);
    }

    /** The client's menu, Cài đặt: the tabs, on the tab left last. */
    public static void openTabs() throws InterruptedException {
        backToWorld();
        // Assumes this menu opens on its first row, so one step down reaches Cài đặt.
        press(-6);
        press(-2);
        press(-5);
    }

    /** A key held for n frames. */
    public static void hold(int keyCode, int n) throws InterruptedException {
        GameMain.instance.keyPressed(keyCode);
        frames(n);
        GameMain.instance.keyReleased(keyCode);
        frames(2);
    }

    public static void type(String s) throws InterruptedException {
        // Each character goes in as its own key code, with no release.
        for (int i = 0; i < s.length(); i++) GameMain.instance.keyPressed(s.charAt(i));
        frames(2);
    }

    /** A tap held a few frames, as a finger does. */
    public static void tap(int x, int y) throws InterruptedException {
        GameMain.instance.pointerPressed(x, y);
        frames(8);
        GameMain.instance.pointerReleased(x, y);
        frames(3);
    }

    /** Waits until the loop has run n more frames. */
    public static void frames(int n) throws InterruptedException {
        int until = GameMain.frameCounter + n;
        // Gives up after 3 s plus 60 ms a frame (8 frames: 3480 ms) without failing, so a stalled
        // loop shows up in the caller's checks.
        long end = System.currentTimeMillis() + 3000 + 60L * n;
        while (GameMain.frameCounter < until && System.currentTimeMillis() < end) Thread.sleep(10);
    }
}
