/*
 * Breaks the live socket and checks that the client gets back into the world in two ways: by
 * pressing fire on the reconnect dialog and logging in from the login screen, and by letting the
 * retry deadline run out. Method names fix the order, a before b, and both tests share one login.
 * dropConnection waits for the dialog with the map cleared. assertInWorldAgain waits for a
 * connection and a map, then checks the player's name.
 */
package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** A dropped connection: the reconnect dialog (ServerSession.refreshConnection), login again from it, and the 30 s retry. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReloginTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    private static void dropConnection() throws Exception {
        // The socket is closed from the test side, so the client has to notice the drop by itself.
        Connection2.getInstance().socket.close();
        assertTrue("reconnect dialog", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog instanceof ChatCommandMenu && ServerSession.connecting
                        && MapData.current == null;
            }
        }));
    }

    private static void assertInWorldAgain() throws Exception {
        assertTrue("in world again", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Connection2.getInstance().isConnected() && MapData.current != null;
            }
        }));
        assertEquals("hiep", GameState.player.name);
    }

    @Test
    public void a_loginAgainFromTheMessageDialog() throws Exception {
        dropConnection();
        // in the world the dialog offers the login screen, and the login goes on from there
        Client.press(-5);
        assertTrue("login screen", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState == GameSession.idleScene && GameSession.pendingDialog == null
                        && !ServerSession.connecting;
            }
        }));
        // The second fire, on the login screen, logs in again with the account already filled in.
        Client.press(-5);
        assertInWorldAgain();
    }

    @Test
    public void b_retryAfterThirtySeconds() throws Exception {
        dropConnection();
        // The deadline is pulled to the current time so the retry falls due on the client's next
        // check, with no 30 s sleep.
        synchronized (ReloginTest.class) {
            // the 30 s of the retry deadline have passed
            ServerSession.retryDeadline = Clock.now();
        }
        assertInWorldAgain();
        // After the login the deadline is set again, more than 20 s ahead. That leaves slack under
        // the full 30 s for the time the login took.
        assertTrue("retry armed again", ServerSession.retryDeadline > Clock.now() + 20000L);
    }
}
