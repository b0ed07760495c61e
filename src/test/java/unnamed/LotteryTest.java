package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The lottery tab: the spin goes to the server, the drawn state and the ball's reward come back. */
public class LotteryTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    static int field(String name) throws Exception {
        Field f = LotteryTab.class.getDeclaredField(name);
        f.setAccessible(true);
        return ((Number) f.get(null)).intValue();
    }

    @Test
    public void spinThenPickABallShowsTheReward() throws Exception {
        final LotteryTab tab;
        synchronized (GameApplet.class) {
            tab = new LotteryTab("Xổ số", new CommandList("rewards"), (byte) 0);
            assertEquals(0, field("initState"));
            tab.handleCommand(1, 0);
        }
        assertTrue("spun", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return field("initState") == 1;
            }
        }, 5000));
        synchronized (GameApplet.class) {
            // a tap on ball 3 (what update2 records when the pointer is inside its box)
            Field hit = LotteryTab.class.getDeclaredField("hitIndex");
            hit.setAccessible(true);
            hit.setInt(tab, 3);
            tab.updateAnimation();
            assertEquals(-1, hit.getInt(tab));
        }
        assertTrue("reward", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return field("ballIndex") == 3 * 3 % 5;
            }
        }, 5000));
    }
}
