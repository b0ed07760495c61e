package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The lottery's balls are drawn and a tap picks one; the pick's effect plays; the close key leads out. */
public class LotteryTapTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    /**
     * Reads a LotteryTab field by reflection; pass null for a static field such as currentPick.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void aTappedBallIsPickedAndItsEffectPlays() throws Exception {
        Client.press(-7);
        Client.press(-2);
        Client.press(-4);
        // The lottery is the second tab, so the order of tabList matters.
        final LotteryTab tab = (LotteryTab) ((TabScreen) Game.gameCanvas).tabList.get(1);
        // bet, then shuffle; the balls lie still once a pick may be made
        new LotteryTest().b_aBetSpinsAndThePickStarts();
        // Uses LotteryTest's own steps, so changes to that class change this setup too.
        LotteryTest.shuffle(tab);
        // the top ball is drawn where it lies (the stand-in's reward for ball 4 is 2)
        Vector2 ball = ((Vector2[]) field(tab, "centerButtons"))[4];
        int[] rgb = BotMenuTest.paint();
        // The pixel at the centre of ball 4 (alpha masked off) must have the ball's colour, which
        // shows it is drawn where its centre says.
        assertEquals(0x3a2a14, rgb[(int) ball.y * Game.screenWidth + (int) ball.x] & 0xFFFFFF);
        // Taps 5 px right and below the centre, which still lands inside ball 4.
        Client.tap((int) ball.x + 5, (int) ball.y + 5);
        assertEquals(4, ((Byte) field(null, "currentPick")).byteValue());
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return "Phần thưởng: 2".equals(Game.status.text);
            }
        }, 5000));
        // the pick's effect 34 gets its data, plays through and is gone
        final CommandList effects = (CommandList) field(tab, "effEndVector");
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return effects.size() == 0;
            }
        }, 5000));
        // the close key leads out of the tab, and the menu's closes it
        assertTrue(tab.softRight() != null);
        Client.press(-7);
        assertEquals(0, TabBase.inputMode);
        Client.press(-7);
        assertTrue(Game.gameCanvas == WorldScreen.instance);
    }
}
