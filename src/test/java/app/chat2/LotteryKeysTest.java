/*
 * Plays one lottery draw by keys alone on the tab that openTab opens. The field method reads
 * LotteryTab's private state by reflection, so the test can wait on active and then check
 * highlightIndex and lastIndex.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The lottery tab ("TabLottery", LotteryTab) played by keys: buy, spin, right twice to ball 1, fire picks it. */
public class LotteryKeysTest {
    static LotteryTab tab;

    @BeforeClass
    public static void openTab() throws Exception {
        Client.enterWorld("khanh");
        tab = LotteryTest.open();
    }

    static Object field(String name) throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(tab);
    }

    @Test
    public void aBallPickedByKeysShowsTheReward() throws Exception {
        // The first fire buys the ticket and the second spins the balls.
        Client.press(-5);
        Client.press(-5);
        // The spin can run long, so this wait allows up to a minute.
        assertTrue("balls shuffled, pick open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) field("active")).booleanValue();
            }
        }, 60000));
        // Two presses of this key move the choice to ball 1, which lastIndex confirms below.
        Client.press(-4);
        Client.press(-4);
        Client.press(-5);
        assertTrue("reward of ball 1 shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Byte) field("highlightIndex")).byteValue() == 3;
            }
        }, 5000));
        assertEquals(1, ((Integer) field("lastIndex")).intValue());
    }
}
