package harness;

import org.microemu.app.Headless;

import server.GameServer;

/**
 * Starts the stand-in server on a free port of 127.0.0.1, points the clients at it with the
 * setting knight.server, and starts a client's MIDlet in MicroEmulator with no display.
 * Each test class runs in a JVM of its own (see the surefire settings in pom.xml).
 */
public class Harness {
    public static GameServer server;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static synchronized void start(String midlet) throws Exception {
        // A second call in the same JVM returns here, so every test class can call startAndLogin
        // from its @BeforeClass.
        if (server != null) return;
        // Port 0 lets the system pick a free port.
        server = new GameServer(0).start();
        // This is set before the MIDlet starts, so the client reads the port the server was given.
        System.setProperty("knight.server", "127.0.0.1:" + server.port());
        Headless.main(new String[] {"--usesystemclassloader", midlet});
    }

    /** Polls until the condition holds; false after the timeout. */
    public static boolean waitFor(Condition c, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (c.holds()) return true;
            Thread.sleep(50);
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return c.holds();
    }
}
