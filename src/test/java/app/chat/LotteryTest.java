package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** Job 8: the lottery tab: a bet spins, the server's answer starts the pick. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LotteryTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
        Game.touchMode = false;
    }

    static byte phase() throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField("phase");
        f.setAccessible(true);
        return ((Byte) f.get(null)).byteValue();
    }

    @Test
    public void a_theLotteryIsTheSecondTab() throws Exception {
        Client.press(-7);
        Client.press(-2);
        Client.press(-4);
        assertEquals(1, TabBase.inputMode);
        assertTrue(((TabScreen) Game.gameCanvas).tabList.get(1) instanceof LotteryTab);
    }

    @Test
    public void b_aBetSpinsAndThePickStarts() throws Exception {
        Client.press(-6);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return phase() == 1;
            }
        }, 5000));
    }
}
