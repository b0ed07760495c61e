package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.chat4.com.silverknight.AppMain;
import harness.Harness;

/**
 * The settings tab of the right soft key, painted over the world: a toggle row, the second tab's
 * feedback form, back to the game, and the logout row, which closes the connection and shows the
 * login screen; logging in from it enters the world.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
    // rows of the system tab (kind 7) for a player below level 10
    private static final int SAVE_ROW = 8;
    /**
     * Row indexes count from the tab's top, and choose turns them into a y position, so a row
     * added above one of these shifts its index.
     */
    private static final int LOGOUT_ROW = 5;
    private static final int EXIT_ROW = 7;

    /**
     * Tests run in name order, and ab_ to ad_ read the TabScreen that a_ leaves open, so renaming
     * a test can reorder them and break it.
     */
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    /**
     * Precondition: the world is showing. The right soft key opens the settings, and the first
     * tab's row list is returned.
     */
    private static VecConfigTab openSettings() throws Exception {
        Client.press(-7);
        assertTrue("settings open", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState instanceof TabScreen;
            }
        }));
        TabScreen screen = (TabScreen) GameSession.sceneState;
        return (VecConfigTab) screen.tag.get(0);
    }

    /** Taps a row (picking it), then fire runs it. */
    private static void choose(VecConfigTab tab, int row) throws Exception {
        // The tap lands 20 px in from the tab's left and halfway down the row; with labelHeight
        // 20, row 8 gives tab.y + 160 + 10 = tab.y + 170.
        Client.tap(tab.x + 20, tab.y + row * GameSession.labelHeight + GameSession.labelHeight / 2);
        Client.press(-5);
    }

    @Test
    public void a_toggleRowFlipsItsLabel() throws Exception {
        VecConfigTab tab = openSettings();
        // the tabs' header is painted over the world view (its first tab picked), once laid out
        assertTrue("header", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Pixel (5, 5) of the row-major frame: index y * width + x.
                return Client.paint()[5 * GameSession.screenWidth + 5] == TabBase.colors[2];
            }
        }));
        // The save row flips counter between 0 and 1, so the check only ends if it starts at 0 or
        // 1.
        final int before = AnimClock.counter;
        choose(tab, SAVE_ROW);
        assertTrue("toggled", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AnimClock.counter == 1 - before;
            }
        }));
        // Choosing the row a second time restores the counter, so later tests see the setting
        // unchanged.
        choose(tab, SAVE_ROW);
        assertTrue("toggled back", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AnimClock.counter == before;
            }
        }));
    }

    @Test
    public void ab_rowSendsItsRequest() throws Exception {
        // Nothing is opened here; this relies on a_ having left the settings on screen.
        VecConfigTab tab = (VecConfigTab) ((TabScreen) GameSession.sceneState).tag.get(0);
        // Reset first, so only a frame sent after this tap can match.
        Sender.lastSent = -1;
        choose(tab, EXIT_ROW);
        assertTrue("sent", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Sender.lastSent == Sender.PAIR;
            }
        }));
    }

    @Test
    public void ac_secondTabSendsTheTypedFeedback() throws Exception {
        // left gives the keys to the list of tabs, down picks the second, right gives them to its rows
        Client.key(-3);
        // chatTimeout 0 means the keys go to the list of tabs, and 1 means they go to a tab's
        // rows.
        assertEquals(0, TabBase.chatTimeout);
        Client.press(-2);
        TabScreen screen = (TabScreen) GameSession.sceneState;
        // mode is the index of the picked tab.
        assertEquals(1, screen.mode);
        Client.key(-4);
        assertEquals(1, TabBase.chatTimeout);
        // the feedback row: a form, typed text, Load, then the confirm box's Load sends it
        choose((VecConfigTab) screen.tag.get(1), 4);
        assertTrue("form", GameSession.pendingDialog instanceof ReviveHandler);
        Client.type("hay qua");
        Client.press(-7);
        // Reset just before the confirm, so the wait matches only the feedback frame.
        Sender.lastSent = -1;
        Client.press(-5);
        assertTrue("sent", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Sender.lastSent == Sender.INPUTS;
            }
        }));
        Client.press(-5);
    }

    @Test
    public void ad_heldDownMovesOneTab() throws Exception {
        // left gives the keys to the list of tabs; down held over eight frames moves one tab
        Client.key(-3);
        assertEquals(0, TabBase.chatTimeout);
        TabScreen screen = (TabScreen) GameSession.sceneState;
        // The tab index is polled rather than counted from calls, so a key repeat would show up as
        // a second step.
        int mode = screen.mode;
        int steps = 0;
        int frame = GameSession.frameCounter;
        long end = System.currentTimeMillis() + 5000;
        // keyPressed is called directly instead of Client.press, so the key stays held across
        // frames.
        AppMain.instance.keyPressed(-2);
        // The frame counter wraps at 10001; adding 10001 keeps the difference non-negative, e.g.
        // start 9999 and now 3 gives 5 frames. The 5 s bound ends the loop if frames stall.
        while ((GameSession.frameCounter - frame + 10001) % 10001 < 8 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            if (screen.mode != mode) {
                mode = screen.mode;
                steps++;
            }
        }
        AppMain.instance.keyReleased(-2);
        assertEquals(1, steps);
        // a short press of up moves one back; right gives the keys to the tab's rows
        Client.press(-1);
        // Up wraps at the first tab: with 3 tabs, going from tab 0 gives (0 + 3 - 1) % 3 = 2.
        assertEquals((mode + screen.tag.size() - 1) % screen.tag.size(), screen.mode);
        Client.key(-4);
        assertEquals(1, TabBase.chatTimeout);
    }

    @Test
    public void b_rightSoftKeyLeavesTheRowsThenGoesBackToTheGame() throws Exception {
        // Also works when run alone, by opening the settings if no tab screen is up.
        if (!(GameSession.sceneState instanceof TabScreen)) {
            openSettings();
        }
        // The first right soft key only moves the keys from the rows back to the tab list; the
        // second one leaves the tab screen.
        Client.press(-7);
        assertTrue(GameSession.sceneState instanceof TabScreen);
        assertEquals(0, TabBase.chatTimeout);
        Client.press(-7);
        assertTrue("back in game", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState == GameSession.gameState;
            }
        }));
    }

    @Test
    public void c_logoutShowsTheLoginScreenAndLoginEntersTheWorld() throws Exception {
        VecConfigTab tab = openSettings();
        choose(tab, LOGOUT_ROW);
        assertTrue("login screen", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // All three must hold: a pending dialog or an open connection means the logout has
                // not finished.
                return GameSession.sceneState == GameSession.idleScene
                        && !Connection2.getInstance().isConnected() && GameSession.pendingDialog == null;
            }
        }));
        // The character name is reset while the account field keeps "hiep", so fire logs in again
        // with the same account.
        assertEquals("unname", GameState.session.name);
        assertEquals("hiep", CharacterInfo.account.getText());
        Client.press(-5);
        assertTrue("in world again", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Connection2.getInstance().isConnected() && MapData.current != null
                        && GameSession.sceneState == GameSession.gameState;
            }
        }));
        assertSame(GameSession.gameState, GameSession.sceneState);
    }
}
