package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 2: a dropped connection shows the lost-connection dialog, which logs in again with the saved user. */
public class ReloginTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void droppedConnectionLogsInAgain() throws Exception {
        // the line drops as when the server goes down
        Engine.getInstance().connection.close();
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Game.isGameReady() && Game.currentDialog instanceof ChatCommandHandler;
            }
        }, 5000));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.isGameReady() && Engine.getInstance().isConnected();
            }
        }, 40000));
        assertEquals("hiep", Game.player.name);
    }
}
