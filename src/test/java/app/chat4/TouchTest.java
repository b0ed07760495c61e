package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.chat4.com.silverknight.AppMain;
import harness.Harness;

/** The touch input thread hands a drag on within its 500 ms period. */
public class TouchTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void dragIsHandedOnByTheInputThread() throws Exception {
        AppMain.instance.pointerPressed(10, 10);
        AppMain.instance.pointerDragged(70, 90);
        // This is read straight after the drag call: until the input thread hands the drag on,
        // curX still holds the press's 10.
        assertEquals("not yet: the thread hands it on", 10, GameSession.curX);
        // 1500 ms covers up to three of the thread's 500 ms periods.
        assertTrue("handed on", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.curX == 70 && GameSession.curY == 90;
            }
        }, 1500));
        assertTrue("seen as a drag", GameSession.listMode);
        AppMain.instance.pointerReleased(70, 90);
    }

    /**
     * Drags of two steps scroll the bot menu every time (its lowest row then opens GoBack &
     * Target), and their release runs no row.
     */
    @Test
    public void dragsScrollTheBotMenuEveryTime() throws Exception {
        Client.login();
        // Run twice, so a second drag must scroll as well; state left by the first drag must not
        // stop it.
        for (int i = 0; i < 2; i++) {
            Client.openBotMenu();
            // The press is low in the menu, then it drags up in two steps of 70 px.
            AppMain.instance.pointerPressed(88, 180);
            step(88, 110);
            step(88, 40);
            AppMain.instance.pointerReleased(88, 40);
            // The release is given time to be handled; a release that ran a row would change the
            // title checked next.
            Thread.sleep(200);
            assertEquals("Menu", GameSession.loginScene.title);
            // After the scroll, the menu's lowest row lies at y 200.
            Client.tap(88, 200);
            assertEquals("Menu GoBack & Target", GameSession.loginScene.title);
            Client.closeMenus();
        }
    }

    /** A step of a drag, handed on by the input thread, and a few frames with it. */
    private static void step(int x, final int y) throws Exception {
        AppMain.instance.pointerDragged(x, y);
        assertTrue("handed on", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.curY == y;
            }
        }));
        // Three frames run after each step so the frame loop sees it; the frame counter wraps at
        // 10001, as in SettingsTest.
        final int frame = GameSession.frameCounter;
        Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return (GameSession.frameCounter - frame + 10001) % 10001 >= 3;
            }
        });
    }
}
