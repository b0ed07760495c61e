package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The bot's zone pick: the server's zone list (ZONES) goes to SlotSelector, which moves to the least crowded zone. */
public class ZonePickTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
        synchronized (GameApplet.class) {
            ClientRegistry.credentials.setText("hiep");
            ClientRegistry.password.setText("pw");
            MathUtil.saveBytes("user_pass", "hiep\npw".getBytes());
            new CmdListMenu().handleCommand(0, 0);
        }
        assertTrue("in world", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.screenState == GameApplet.overlayPanel && ClientRegistry.active;
            }
        }, 10000));
    }

    @Test
    public void theLeastCrowdedZoneIsChosen() throws Exception {
        final MoveState before;
        synchronized (GameApplet.class) {
            before = Board.player;
            // what the bot asks when it wants another zone
            ActionSender.instance().sendRequest((byte) 1);
        }
        // the list is khu 1 (3), khu 2 (0), khu 3 (7), khu 4 (4), khu 5 (1); "khu 2" lines are never taken
        assertTrue("moved to the zone", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Board.player != before;
            }
        }, 5000));
        Field f = SlotSelector.class.getDeclaredField("selectedIndex");
        f.setAccessible(true);
        assertEquals(5, f.getInt(null));
    }
}
