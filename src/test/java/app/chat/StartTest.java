package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The client as MicroEmulator starts it, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void a_startShowsLoginAndConnectsToListedServer() throws Exception {
        assertTrue(Game.gameCanvas == LoginScreen.instance);
        // Host of the first listed server.
        assertEquals("127.0.0.1", Clock.servers[0][1]);
        assertEquals(Harness.server.port(), ServerList.port);
        assertEquals("127.0.0.1", Engine.getInstance().host);
    }

    /** A login while the server cannot be reached says so, and a later one connects. */
    @Test
    public void aa_aServerThatCannotBeReachedIsToldOnLogin() throws Exception {
        // Binding to port 0 gets a free port. Closing it again leaves nothing listening there.
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        int closed = s.getLocalPort();
        s.close();
        // Disconnecting first makes the login try a fresh connection to the closed port.
        Engine.getInstance().disconnect();
        Engine.getInstance().port = closed;
        LoginScreen.userField.setText("hiep");
        Client.press(-5);
        assertEquals("Không kết nối được máy chủ", LoginScreen.status);
        // The real port is restored; a reconnect that succeeds lets the next test log in.
        Engine.getInstance().port = Harness.server.port();
        assertTrue(Engine.getInstance().reconnect());
    }

    @Test
    public void b_loginEntersTheWorldAndKeepsUserPass() throws Exception {
        Client.login();
        assertTrue(Game.gameCanvas == WorldScreen.instance);
        assertEquals("hiep", Game.player.name);
        // 3 monsters, the 5 NPCs and the other player on the map (Lan, sent after the world)
        assertTrue(Harness.waitFor(new Harness.Condition() {
            // 3 monsters + 5 NPCs + Lan = 9. The test waits because Lan arrives after the world.
            public boolean holds() {
                return Game.characters.size() == 9;
            }
        }, 3000));
        // The user and password are saved at login.
        String[] saved = LoginScreen.load();
        assertEquals("hiep", saved[0]);
        assertEquals("pw", saved[1]);
    }
}
