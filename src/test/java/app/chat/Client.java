package app.chat;

import b.com.silverknight.TemMidlet;
import harness.Harness;

/** Starts this client against the stand-in and logs in, as a user would. */
public class Client {
    /**
     * Waits up to 10 s for a connection and a canvas, then throws AssertionError so JUnit reports
     * a failure.
     */
    public static void start() throws Exception {
        Harness.start("b.com.silverknight.TemMidlet");
        if (!Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Engine.getInstance().isConnected() && TemMidlet.canvas != null;
            }
        }, 10000)) {
            throw new AssertionError("not connected");
        }
    }

    public static void login() throws Exception {
        start();
        // Already in the world, for example from an earlier test class, so the login form is
        // skipped.
        if (Game.isGameReady()) {
            return;
        }
        LoginScreen.userField.setText("hiep");
        LoginScreen.passField.setText("pw");
        press(-5);
        if (!Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.isGameReady();
            }
        }, 10000)) {
            throw new AssertionError("not in world");
        }
    }

    /** A key as the phone sends it to the canvas; returns once the game loop has run over it. */
    public static void press(int keyCode) throws InterruptedException {
        TemMidlet.canvas.keyPressed(keyCode);
        frames(3);
    }

    /** Waits until the game loop has run n more frames (at most 3 s). */
    public static void frames(int n) throws InterruptedException {
        // Counts from the frame the loop is on now: at frame 100, frames(3) waits for 103.
        int until = Game.frameCounter + n;
        long end = System.currentTimeMillis() + 3000;
        // Gives up after 3 s if the loop stalls, so a stuck game makes the assertions fail instead
        // of hanging.
        while (Game.frameCounter < until && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(20);
    }

    public static void type(String s) throws InterruptedException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is sent as its own key code: 'a' is sent as 97.
            TemMidlet.canvas.keyPressed(s.charAt(i));
        }
        frames(2);
    }

    public static void tap(int x, int y) throws InterruptedException {
        TemMidlet.canvas.pointerPressed(x, y);
        // One frame between press and release, so the game sees the press on its own before the
        // release.
        frames(1);
        TemMidlet.canvas.pointerReleased(x, y);
        frames(3);
    }

    public static boolean waitFor(Harness.Condition c) throws Exception {
        // Same as Harness.waitFor with a 5 s limit.
        return Harness.waitFor(c, 5000);
    }
}
