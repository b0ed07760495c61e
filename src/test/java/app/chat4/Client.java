package app.chat4;

import app.chat4.com.silverknight.AppMain;
import harness.Harness;

import javax.microedition.lcdui.Image;

/** Starts this client against the stand-in and logs in, as a user would. */
public class Client {
    /** Log in as a new player, whom the new-player guide is shown to. */
    public static boolean newPlayer;

    public static void start() throws Exception {
        Harness.start("e.com.silverknight.TemMidlet");
        if (!Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppMain.instance != null && Connection2.getInstance().isConnected();
            }
        }, 10000)) {
            throw new AssertionError("not connected");
        }
    }

    public static void login() throws Exception {
        start();
        if (GameSession.menu == null && !newPlayer) {
            // a player who has finished the new-player guide
            MathUtil.putBytes("data1", new byte[] {-1, 0});
        }
        if (GameState.player != null && GameSession.sceneState == GameSession.gameState) {
            return;
        }
        // typed over what the fields hold: the account, down to the password, fire logs in
        BotTest.retype("hiep");
        press(-2);
        BotTest.retype("pw");
        press(-5);
        if (!waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameState.player != null && GameSession.sceneState == GameSession.gameState;
            }
        })) {
            throw new AssertionError("not in world");
        }
    }

    /** A key as the phone sends it to the canvas. */
    public static void press(int keyCode) throws InterruptedException {
        hold(keyCode, 150);
        Thread.sleep(100);
    }

    /**
     * Holds a key for about that long and until the game has run two frames since the press (a
     * loaded machine runs them late; a release before any frame saw the press loses it).
     */
    private static void hold(int keyCode, long millis) throws InterruptedException {
        int frame = GameSession.frameCounter;
        AppMain.instance.keyPressed(keyCode);
        Thread.sleep(millis);
        for (int i = 0; i < 100 && (GameSession.frameCounter - frame + 10001) % 10001 < 2; i++) {
            Thread.sleep(10);
        }
        AppMain.instance.keyReleased(keyCode);
    }

    public static void type(String s) throws InterruptedException {
        for (int i = 0; i < s.length(); i++) {
            AppMain.instance.keyPressed(s.charAt(i));
            AppMain.instance.keyReleased(s.charAt(i));
        }
        Thread.sleep(150);
    }

    public static void tap(int x, int y) throws InterruptedException {
        AppMain.instance.pointerPressed(x, y);
        Thread.sleep(60);
        AppMain.instance.pointerReleased(x, y);
        Thread.sleep(200);
    }

    /** A drag from one point to another, held until the game has run some frames with it, then let go. */
    public static void drag(int x, int y, int toX, final int toY) throws Exception {
        AppMain.instance.pointerPressed(x, y);
        Thread.sleep(60);
        AppMain.instance.pointerDragged(toX, toY);
        // the input thread hands the drag on within its period
        waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.curY == toY;
            }
        });
        final int frame = GameSession.frameCounter;
        waitFor(new Harness.Condition() {
            public boolean holds() {
                return (GameSession.frameCounter - frame + 10001) % 10001 >= 3;
            }
        });
        AppMain.instance.pointerReleased(toX, toY);
        Thread.sleep(200);
    }

    /** A key pressed and released within about two frames. */
    public static void key(int keyCode) throws InterruptedException {
        hold(keyCode, 90);
        Thread.sleep(30);
    }

    /** Opens the bot's menu with a tap on its icon of the game screen. */
    public static void openBotMenu() throws Exception {
        tap(40, 75);
        if (!waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.loginScene.visible;
            }
        })) {
            throw new AssertionError("bot menu not shown");
        }
    }

    /**
     * Picks a row of the list menu shown (closing the notice a previous pick showed first): the
     * up or down key to it, then fire.
     */
    public static void pick(int row) throws Exception {
        while (GameSession.pendingDialog != null) {
            key(-5);
        }
        int rows = GameSession.loginScene.items.size();
        if (GameSession.loginScene.selected != 0) {
            throw new AssertionError("list not at its first row");
        }
        if (row <= rows / 2) {
            for (int i = 0; i < row; i++) {
                key(-2);
            }
        } else {
            for (int i = row; i < rows; i++) {
                key(-1);
            }
        }
        key(-5);
        Thread.sleep(60);
    }

    /** Closes what the bot menu left open: its notice and its list. */
    public static void closeMenus() throws Exception {
        while (GameSession.pendingDialog != null) {
            key(-5);
        }
        if (GameSession.loginScene.visible) {
            key(-7);
        }
    }

    /**
     * The player walks up to a character of the map: the bot follows it by its typed name (follow
     * menu, main row 9: name form row 2, on row 0), then follow is switched off again.
     */
    public static Char walkTo(final String name) throws Exception {
        openBotMenu();
        pick(9);
        pick(2);
        BotTest.retype(name);
        press(-7);
        pick(0);
        closeMenus();
        if (!waitFrames(new Harness.Condition() {
            public boolean holds() {
                Char c = BotTravelTest.npc(name);
                return c != null && Char.distance(GameState.player.x, GameState.player.y, c.x, c.y) < 60;
            }
        }, 200)) {
            throw new AssertionError("not near " + name + " " + GameState.player.x + "," + GameState.player.y);
        }
        openBotMenu();
        pick(9);
        pick(0);
        closeMenus();
        return BotTravelTest.npc(name);
    }

    /** The screen's pixels of one frame, painted as the canvas paints it (the loop's paint may run meanwhile). */
    public static int[] paint() {
        int w = GameSession.screenWidth;
        int[] px = new int[w * GameSession.screenHeight];
        Image image = Image.createImage(w, GameSession.screenHeight);
        Graphics.target = image.getGraphics();
        AppMain.instance.session.handlePointer(new Graphics(image.getGraphics()));
        image.getRGB(px, 0, w, 0, 0, w, GameSession.screenHeight);
        for (int i = 0; i < px.length; i++) {
            px[i] &= 0xFFFFFF;
        }
        return px;
    }

    public static boolean waitFor(Harness.Condition c) throws Exception {
        return waitFrames(c, 100);
    }

    /**
     * Waits until c holds, for at most that many of the game's frames (20 a second; a loaded
     * machine runs them slower, down to 4 a second here).
     */
    public static boolean waitFrames(Harness.Condition c, int frames) throws Exception {
        int seen = 0;
        int last = GameSession.frameCounter;
        long end = System.currentTimeMillis() + frames * 250L;
        while (seen < frames && System.currentTimeMillis() < end) {
            if (c.holds()) return true;
            Thread.sleep(50);
            int now = GameSession.frameCounter;
            seen += now >= last ? now - last : now + 10001 - last;
            last = now;
        }
        return c.holds();
    }
}
