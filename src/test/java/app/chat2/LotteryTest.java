package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The lottery tab ("TabLottery", LotteryTab): a ticket bought with the fire key starts the draw. */
public class LotteryTest {
    static LotteryTab tab;

    @BeforeClass
    public static void openTab() throws Exception {
        Client.enterWorld("long");
        synchronized (GameClient2.class) {
            ItemList rewards = new ItemList("rewards");
            for (int i = 0; i < 5; i++) {
                rewards.add(new CellInfo());
            }
            tab = new LotteryTab("Xổ số", rewards, (byte) 0);
            tab.switchToMe();
        }
    }

    static byte phase() throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField("phase");
        f.setAccessible(true);
        return ((Byte) f.get(null)).byteValue();
    }

    @Test
    public void aTicketBoughtWithFireStartsTheDraw() throws Exception {
        assertEquals(0, phase());
        Client.game.onKeyPressed(-5);
        Thread.sleep(150);
        Client.game.onKeyReleased(-5);
        assertTrue("draw started", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return phase() == 1 && ServerConnection.lastType == ServerConnection.LOTTERY;
            }
        }, 5000));
    }
}
