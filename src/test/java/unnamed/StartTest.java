/*
 * Exercises the client from start to relogin in three dependent steps, run in name order. Step a
 * checks the login screen and the server entry, step b logs in and travels, and step c closes the
 * socket and logs in again. They share the one MIDlet started in setup and the statics of
 * GameApplet, Board and ClientRegistry, so renaming a test changes its place in that chain.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The unnamed client started as MicroEmulator starts it, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        // Waits up to 10 s for the first connection; every later step assumes it.
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    @Test
    public void a_startShowsLoginAndConnectsToListedServer() throws Exception {
        synchronized (GameApplet.class) {
            assertSame(GameApplet.loginPanel, GameApplet.screenState);
            // Column 1 of the selected server's row in Clock.table holds the host that is dialled.
            assertEquals("127.0.0.1", Clock.table[GameApplet.indexServerFlag][1]);
            assertEquals(Harness.server.port(), ServerConfig.port);
            assertNotNull(GameApplet.overlayPanel);
        }
    }

    @Test
    public void b_theTypedAccountLogsInAndTheWorldIsDrawn() throws Exception {
        BotClient.keepSentFrames();
        BotClient.login("hiep", "pw");
        assertEquals("hiep", Board.player.name);
        assertEquals("3 monsters, 5 NPCs", 8, Board.monsters.size());
        assertNull("no dialog over the world", GameApplet.pendingDialog);
        // the NPCs' pictures are asked for as they are drawn (FETCH 110, id 100)
        assertTrue(BotClient.waitSent(7, new int[] {110, 0, 100}, 3000));
        // The stored "user_pass" record keeps the typed user and password joined by a newline, in
        // UTF-8.
        assertEquals("hiep\npw", new String(MathUtil.getBytes("user_pass"), "UTF-8"));
        // up a tile (two half-tile steps) and fire: the nearest actor is Serena, whose menu opens; its second row travels
        BotClient.press(-1);
        BotClient.press(-1);
        BotClient.press(-5);
        assertTrue("Serena's menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.activeDialog instanceof CmdListMenu;
            }
        }, 3000));
        // Right then fire picks the menu's second row. The server maps an NPC-id MOVE to
        // MAP_IDS[entry], so entry 1 gives map 33.
        BotClient.press(-4);
        BotClient.press(-5);
        assertTrue("in Thành Phố Kho Báu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.serverListPanel.mapId == 33;
            }
        }, 3000));
    }

    @Test
    public void c_afterADisconnectTheDialogLogsInAgain() throws Exception {
        // Closing the client's own socket stands in for a lost connection.
        ClientRegistry.getInstance().socket.close();
        assertTrue("retry armed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The retry dialog is only trusted once the handler is active and the registry
                // reports it is disconnected.
                return LogicHandler.active && !ClientRegistry.getInstance().isConnected()
                        && GameApplet.activeDialog instanceof CmdListMenu;
            }
        }, 10000));
        BotClient.press(-5); // the dialog's row: back to the login screen
        assertTrue("login screen", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.screenState == GameApplet.loginPanel;
            }
        }, 3000));
        BotClient.login("hiep", "pw");
        assertTrue("in world again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Both flags must be true, so a reconnect that has not finished logging in does
                // not pass.
                return ClientRegistry.getInstance().isConnected() && ClientRegistry.active;
            }
        }, 10000));
        assertEquals("hiep", Board.player.name);
    }
}
