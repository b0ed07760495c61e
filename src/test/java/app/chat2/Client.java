package app.chat2;

import static org.junit.Assert.assertTrue;

import harness.Harness;

/** Drives the app.chat2 client of the test's JVM: started in MicroEmulator, logged in, keys pressed. */
class Client {
    /**
     * Set by start from the MIDlet's canvas; every other helper here needs start to have run
     * first.
     */
    static GameClient2 game;

    /** Starts the MIDlet against the stand-in and waits for the connection. */
    static void start() throws Exception {
        Harness.start("c.com.silverknight.TemMidlet");
        // Fails the test unless the connection is up within 10 s; game is read only after that.
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Connection.getInstance().isConnected();
            }
        }, 10000));
        game = c.com.silverknight.TemMidlet.canvas.game;
    }

    /** Starts, types the user and password into the login screen and logs in with the left soft key. */
    static void enterWorld(String user) throws Exception {
        enterWorld(user, true);
    }

    /** A player who has done the tutorial (its step saved as ended), or a new one at its first step. */
    static void enterWorld(String user, boolean tutorialDone) throws Exception {
        start();
        // Saved before the login key is pressed below.
        Utils.saveRecord("data1", tutorialDone ? new byte[] {-1, -1} : new byte[] {0, -5});
        // Set under the class lock, like every change the tests make to client state, so it
        // doesn't interleave with other holders of that lock.
        synchronized (GameClient2.class) {
            CharacterInfo.cmdListName.setText(user);
            CharacterInfo.chatPanelEntry.setText("pw");
        }
        game.onKeyPressed(-6);
        assertTrue("in world", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 10000));
    }

    /** A key held for a few frames, as a finger does. */
    static void press(int key) throws Exception {
        game.onKeyPressed(key);
        // The key stays down 150 ms, then 50 ms pass before the next key, so consecutive presses
        // are kept apart.
        Thread.sleep(150);
        game.onKeyReleased(key);
        Thread.sleep(50);
    }

    /** A finger's tap at (x, y) on the screen. */
    static void tap(int x, int y) throws Exception {
        synchronized (GameClient2.class) {
            // Press and release each take the lock on their own, leaving it free during the 150 ms
            // between them.
            GameClient2.setViewPositionAndReset(x, y);
        }
        Thread.sleep(150);
        synchronized (GameClient2.class) {
            GameClient2.setViewPositionInit(x, y);
        }
        Thread.sleep(50);
    }

    /** The pixels of one colour on the screen as the loop paints it. */
    static int painted(int rgb) {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(GameClient2.screenWidth, GameClient2.screenHeight);
        synchronized (GameClient2.class) {
            game.paint(new Graphics(image.getGraphics()));
        }
        int[] px = new int[GameClient2.screenWidth * GameClient2.screenHeight];
        image.getRGB(px, 0, GameClient2.screenWidth, 0, 0, GameClient2.screenWidth, GameClient2.screenHeight);
        int n = 0;
        for (int i = 0; i < px.length; i++) {
            // The alpha byte is masked off, so rgb must be given as 0xRRGGBB.
            if ((px[i] & 0xFFFFFF) == rgb) {
                n++;
            }
        }
        return n;
    }

    /** Typed characters, as a qwerty keyboard sends them. */
    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            // No pause here: each character goes down and up at once; an empty text sends nothing.
            game.onKeyPressed(text.charAt(i));
            game.onKeyReleased(text.charAt(i));
        }
    }
}
