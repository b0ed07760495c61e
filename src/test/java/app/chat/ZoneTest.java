package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The least-populated zone: from the server's zone list the bot moves to the emptiest zone, never zone 2. */
public class ZoneTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void movesToTheEmptiestZoneButNotZoneTwo() throws Exception {
        // the list is khu 1 (3), khu 2 (0), khu 3 (7), khu 4 (4), khu 5 (1)
        ZoneSelector.getInstance().sendMapRequest();
        // Khu 2 has the fewest players (0) but is excluded, which leaves khu 5 with 1.
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.getZone() == 5;
            }
        }));
        // The zone read through Game.currentZone must agree with getZone.
        assertEquals(5, Game.currentZone());
    }
}
