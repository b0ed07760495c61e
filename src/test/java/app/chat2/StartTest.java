/*
 * Starts the client once through the test harness, then runs three tests in name order (a_, b_,
 * c_), each building on the static game state the previous one left. The first checks the login
 * screen and the chosen server's address and port, and the second types a name and password and
 * waits to enter the world. The third drops the socket and waits for the retry dialog. It then
 * brings the retry deadline forward and waits for the client to log in again.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The app.chat2 client started as MicroEmulator starts it, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        // The MIDlet class is named as a string; the connection is then awaited for up to 10000
        // ms.
        Harness.start("c.com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Connection.getInstance().isConnected();
            }
        }, 10000));
    }

    @Test
    public void a_startShowsLoginAndConnectsToListedServer() throws Exception {
        assertTrue(GameClient2.currentScreen == GameClient2.loginScreen);
        // GameClient2.cancelled is the index of the chosen server in both tables.
        assertEquals("127.0.0.1", Clock.servers[GameClient2.cancelled][1]);
        assertEquals(Harness.server.port(), GameClient2.levelIds[GameClient2.cancelled]);
        assertNotNull(GameClient2.chatItemArray);
    }

    @Test
    public void b_loginSendsUserAndEntersTheWorld() throws Exception {
        Client.game = c.com.silverknight.TemMidlet.canvas.game;
        Client.type("hiep");
        // what is typed shows: dark text on the white field
        Image image = Image.createImage(GameClient2.screenWidth, GameClient2.screenHeight);
        synchronized (GameClient2.class) {
            Client.game.paint(new Graphics(image.getGraphics()));
        }
        LineItem name = CharacterInfo.cmdListName;
        // Width is the name field's width, cut off at the screen's right edge, less 2 px on each
        // side: x=200, width=100 on a 240 px screen gives min(100, 40) - 4 = 36.
        int[] row = new int[Math.min(name.width, GameClient2.screenWidth - name.x) - 4];
        boolean dark = false;
        // Skips 3 px at the top and bottom, so the field's border is not counted as dark.
        for (int y = name.y + 3; y < name.y + LineItem.HEIGHT - 3; y++) {
            image.getRGB(row, 0, row.length, name.x + 2, y, row.length, 1);
            for (int i = 0; i < row.length; i++) {
                // The mask drops alpha; 0x303030 counts as dark, while the white field's 0xFFFFFF
                // does not.
                dark |= (row[i] & 0xFFFFFF) < 0x404040;
            }
        }
        assertTrue("typed name drawn", dark);
        // Down moves to the password field; the left soft key (-6) then submits the login.
        Client.press(-2);
        Client.type("pw");
        Client.game.onKeyPressed(-6);
        assertTrue("in world", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.gameScreen && AppContext.player != null;
            }
        }, 10000));
        assertEquals("hiep", AppContext.player.name);
        assertEquals(3, AppContext.monsters.size());
        assertNotNull("saved user_pass", Utils.loadRecord("user_pass"));
    }

    @Test
    public void c_disconnectShowsTheDialogAndLogsInAgain() throws Exception {
        // The socket is private, so reflection reaches it to close the link under the client.
        java.lang.reflect.Field socket = Connection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        ((SocketClient) socket.get(Connection.getInstance())).close3();
        assertTrue("retry dialog", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerSession.sending && GameClient2.pendingDialog != null && !ServerConnection.inWorld;
            }
        }, 10000));
        synchronized (GameClient2.class) {
            // the 30 s of the retry timer have passed
            ServerSession.sendDeadline = Clock.currentSeconds();
        }
        assertTrue("in world again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && Connection.getInstance().isConnected()
                        && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 10000));
        // a whole LOGIN (the stand-in read the name) and no more retries once in the world
        assertEquals("hiep", AppContext.player.name);
        // Cleared sending shows the retries stopped once back in the world.
        assertFalse(ServerSession.sending);
    }
}
