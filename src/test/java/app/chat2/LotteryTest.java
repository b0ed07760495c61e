package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The lottery tab ("TabLottery", LotteryTab) in the tab container: a ticket bought with the fire key starts the draw. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LotteryTest {
    /**
     * Shared by these tests and by LotteryExitTest, which sets it before calling field.
     */
    static LotteryTab tab;

    @BeforeClass
    public static void openTab() throws Exception {
        Client.enterWorld("long");
        tab = open();
    }

    /** The game menu's lottery row (row 4) opens the tab in the tab container; a side key enters it. */
    static LotteryTab open() throws Exception {
        // Row 4 of the game menu is the lottery row.
        MenuTest.openMenuAt(4);
        Client.press(-5);
        assertTrue("lottery tab", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.tabScreen
                        && GameClient2.tabScreen.tabStack.get(0) instanceof LotteryTab;
            }
        }, 3000));
        Client.press(-4);
        // boardMode 1 means the keys go to the tab, 0 to the container.
        assertEquals("in the tab", 1, BoardLayout.boardMode);
        // The lottery tab is the container's first stack entry.
        return (LotteryTab) GameClient2.tabScreen.tabStack.get(0);
    }

    static Object field(String name) throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(tab);
    }

    static byte phase() throws Exception {
        return ((Byte) field("phase")).byteValue();
    }

    /**
     * Runs first by name; LotteryExitTest also calls it directly, with tab set there.
     */
    @Test
    public void aTicketBoughtWithFireStartsTheDraw() throws Exception {
        assertEquals(0, phase());
        // Pressed and released by hand, like Client.press without the trailing 50 ms.
        Client.game.onKeyPressed(-5);
        Thread.sleep(150);
        Client.game.onKeyReleased(-5);
        assertTrue("draw started", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return phase() == 1; // set by the server's LOTTERY answer only
            }
        }, 5000));
        // the draw is painted: its balls (plain grey placeholders) over its frame
        assertTrue("balls drawn", Client.painted(0x808080) > 400);
    }

    /** Fire spins the balls; once they stop, a tap on one picks it and the server's reward is shown there. */
    @Test
    public void bABallTappedAfterTheSpinShowsTheReward() throws Exception {
        Client.press(-5);
        assertTrue("balls shuffled, pick open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) field("active")).booleanValue();
            }
        }, 60000));
        // Index 1 is ball 1; the tap goes to its offset point.
        Vector2 ball = ((Vector2[]) field("cellBounds"))[1];
        synchronized (GameClient2.class) {
            // Press and release at the ball within one lock, with no pause between.
            GameClient2.setViewPositionAndReset((int) ball.offsetX, (int) ball.offsetY);
            GameClient2.setViewPositionInit((int) ball.offsetX, (int) ball.offsetY);
        }
        assertTrue("reward of ball 1 shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Byte) field("highlightIndex")).byteValue() == 3;
            }
        }, 5000));
        assertEquals(1, ((Integer) field("lastIndex")).intValue());
    }

    /** After the pick, fire readies the next draw; the right soft key leaves the tab and the container's fire goes back. */
    @Test
    public void cTheTabLeadsBackToTheGame() throws Exception {
        Client.press(-5);
        // 500 ms for the next draw to be readied before the right soft key.
        Thread.sleep(500);
        Client.press(-7);
        // Checked right after the press returns, with no wait.
        assertEquals("out of the tab", 0, BoardLayout.boardMode);
        Client.press(-5);
        assertTrue("game", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 3000));
    }
}
