package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The app.chat4 client started as MicroEmulator starts it, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void a_startShowsLoginAndConnectsToListedServer() throws Exception {
        assertTrue(GameSession.sceneState instanceof LoginScreen);
        assertEquals("127.0.0.1", Clock.table[GameSession.indexServerMode][1]);
        assertEquals(Harness.server.port(), ServerConfig.localPort);
    }

    @Test
    public void b_loginSendsTheAccountAndEntersTheWorld() throws Exception {
        Client.login();
        assertEquals("hiep", GameState.player.name);
        // 3 monsters and 5 NPCs (WORLD), then the other player Lan (PLAYERS)
        assertTrue("the map's characters", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Polled rather than asserted, because the list fills as frames arrive. A count
                // other than 9 keeps polling until the wait gives up.
                return GameState.characters.size() == 9;
            }
        }));
        // Login stores the account under "user_pass"; only that the entry exists is checked.
        assertTrue("saved user_pass", ChatRandom.lookup("user_pass") != null);
    }
}
