package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** A dropped connection shows the lost-connection dialog, which logs in again with the saved user. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReloginTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    /** With "Auto Đăng Nhập" on, a live session with the tab menu open is not taken for a lost one. */
    @Test
    public void a_anOpenMenuIsNoLostSession() throws Exception {
        Client.press(-6);
        // The sixth row of the bot menu; selecting it turns attackEnabled on.
        for (int i = 0; i < 5; i++) {
            Client.press(-2);
        }
        Client.press(-5);
        assertTrue(GameAutomation.attackEnabled);
        // The first right soft key closes the bot menu and the second opens the tab menu.
        Client.press(-7);
        Client.press(-7);
        assertTrue(Game.gameCanvas instanceof TabScreen);
        // two of the bot's 50-frame checks pass
        Client.frames(55);
        // Each run of 55 frames passes one of the 50-frame checks. stuckCounter staying 0 shows
        // the open menu was not counted as stuck.
        Client.frames(55);
        java.lang.reflect.Field stuck = GameAutomation.class.getDeclaredField("stuckCounter");
        stuck.setAccessible(true);
        assertEquals(0, stuck.getInt(null));
        Client.press(-7);
        assertTrue(Game.gameCanvas == WorldScreen.instance);
    }

    @Test
    public void b_droppedConnectionLogsInAgain() throws Exception {
        // the line drops as when the server goes down
        Engine.getInstance().connection.close();
        // Closing the socket from the client side makes the line drop.
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Game.isGameReady() && Game.currentDialog instanceof ChatCommandHandler;
            }
        }, 5000));
        // its text lies inside its frame
        FormTest.textInsideFrame((ChatCommandHandler) Game.currentDialog);
        // Up to 40 s is allowed for the dialog to log in again by itself.
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.isGameReady() && Engine.getInstance().isConnected();
            }
        }, 40000));
        assertEquals("hiep", Game.player.name);
    }

    /** Once back in the game, a message box (the chest prompt) is no new login. */
    @Test
    public void c_aBoxAfterTheReloginIsNoNewLogin() throws Exception {
        // the relogin's 30 s are over
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Clock.now() > GameStateManager.vecDeadline;
            }
        }, 40000));
        // The connection is kept so the test can show the chest prompt opened no new one. (60,
        // 150) is where select brings up that prompt.
        SocketClient line = Engine.getInstance().connection;
        BotJobsTest.walkTo(60, 150);
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentDialog instanceof ChatCommandHandler;
            }
        }));
        Object box = Game.currentDialog;
        // 20 frames in which a relogin, had one started, would replace the box or the connection.
        Client.frames(20);
        assertTrue(Game.currentDialog == box);
        assertTrue(Engine.getInstance().connection == line && Game.isGameReady());
    }
}
