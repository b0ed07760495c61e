package app.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/** The session when the server can't be reached, and again when it can. */
public class ConnectionTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void aServerThatIsNotThereLeavesTheClientOfflineAndTheListedOneConnectsAgain() throws Exception {
        // Port 0 yields a free port; closing the socket at once leaves nothing listening there, so
        // the connect must fail.
        ServerSocket probe = new ServerSocket(0);
        int closedPort = probe.getLocalPort();
        probe.close();
        synchronized (GameClient2.class) {
            Connection.getInstance().connect("127.0.0.1", closedPort);
        }
        assertFalse(Connection.getInstance().isConnected());
        // nothing is sent while offline, and nothing throws
        MessageSender.getInstance().sendChat("", "không ai nghe");
        synchronized (GameClient2.class) {
            // Reconnects to the listed server, which the assertion below checks.
            GameClient2.checkLocalStorage();
        }
        assertTrue(Connection.getInstance().isConnected());
    }
}
