package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The lottery tab: a bet spins, the server's answer starts the pick; a picked ball gets the reward. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LotteryTest {
    /**
     * Logs in once for the whole class. The tests run in name order and each one starts from the
     * screen the previous one left, so renaming a test changes the sequence.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    /**
     * Reads LotteryTab's private static byte phase. The tests take 1 to mean the server has
     * answered the bet and the pick has begun.
     */
    static byte phase() throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField("phase");
        f.setAccessible(true);
        return ((Byte) f.get(null)).byteValue();
    }

    @Test
    public void a_theLotteryIsTheSecondTab() throws Exception {
        // The right soft key opens the tab menu, down moves to the second header, and right enters
        // it. inputMode 1 means keys now go to the tab.
        Client.press(-7);
        Client.press(-2);
        Client.press(-4);
        assertEquals(1, TabBase.inputMode);
        assertTrue(((TabScreen) Game.gameCanvas).tabList.get(1) instanceof LotteryTab);
        // its bet key is drawn at the bottom left, over the tab's own clip
        int[] rgb = BotMenuTest.paint();
        // This row runs through the middle of the bottom-left key: half a button height up from
        // the bottom edge, plus a 2 px margin.
        int y = Game.screenHeight - ListItem.buttonHeight / 2 - 2;
        boolean drawn = false;
        // Any pixel that is not black in the left half of that row counts as the key being drawn.
        for (int x = 0; x < Game.centerX; x++) {
            drawn |= (rgb[y * Game.screenWidth + x] & 0xFFFFFF) != 0;
        }
        assertTrue(drawn);
    }

    @Test
    public void b_aBetSpinsAndThePickStarts() throws Exception {
        // The left soft key places the bet.
        Client.press(-6);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return phase() == 1;
            }
        }, 5000));
    }

    @Test
    public void c_aPickedBallGetsTheReward() throws Exception {
        LotteryTab tab = (LotteryTab) ((TabScreen) Game.gameCanvas).tabList.get(1);
        // Waits until the balls lie still, because keys and taps only pick once they do.
        shuffle(tab);
        // the second ball; the stand-in's reward for ball 1 is 3
        // the bobbing marker stands over the ball the keys chose, and moves with each key
        Client.press(-4);
        // After one right key the marker stands over ball 0 alone; after a second it stands over
        // ball 1 alone.
        assertTrue(marker(tab, 0) && !marker(tab, 1));
        Client.press(-4);
        assertTrue(marker(tab, 1) && !marker(tab, 0));
        Client.press(-5);
        // the picked ball is the one the reward goes to
        java.lang.reflect.Field pick = LotteryTab.class.getDeclaredField("currentPick");
        pick.setAccessible(true);
        // currentPick is a static byte holding the ball's index, so 1 is the second ball.
        assertEquals(1, pick.getByte(null));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                // The reward arrives from the server after the pick, which is why the test waits
                // for the status text.
                return "Phần thưởng: 3".equals(Game.status.text);
            }
        }, 5000));
    }

    /** A second and a third lottery in one session draw, and each is left by its close key. */
    @Test
    public void d_aSecondAndAThirdLotteryDrawAndAreLeft() throws Exception {
        // Two rounds, so this runs the session's second and third lottery.
        for (int n = 0; n < 2; n++) {
            // the close key leads out of the tab, and the menu's closes it
            Client.press(-7);
            Client.press(-7);
            assertTrue(Game.gameCanvas == WorldScreen.instance);
            // The earlier tests are reused as steps; they assert as they go.
            a_theLotteryIsTheSecondTab();
            final LotteryTab tab = (LotteryTab) ((TabScreen) Game.gameCanvas).tabList.get(1);
            b_aBetSpinsAndThePickStarts();
            shuffle(tab);
            Client.press(-4);
            Client.press(-5);
            assertTrue(Harness.waitFor(new Harness.Condition() {
                public boolean holds() throws Exception {
                    // The test takes the tab offering a right soft command as the end of the
                    // round.
                    return tab.softRight() != null;
                }
            }, 5000));
        }
    }

    /** A tap at a ball's place before the balls lie still picks nothing once they do; the keys still pick. */
    @Test
    public void e_anEarlierTapPicksNoBall() throws Exception {
        Client.press(-7);
        Client.press(-7);
        a_theLotteryIsTheSecondTab();
        final LotteryTab tab = (LotteryTab) ((TabScreen) Game.gameCanvas).tabList.get(1);
        b_aBetSpinsAndThePickStarts();
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField("centerButtons");
        f.setAccessible(true);
        // Ball 4's centre, tapped before the shuffle has settled.
        Vector2 c = ((Vector2[]) f.get(tab))[4];
        Client.tap((int) c.x, (int) c.y);
        shuffle(tab);
        // Gives a tap that had been held back some frames in which it could still act.
        Client.frames(5);
        java.lang.reflect.Field pick = LotteryTab.class.getDeclaredField("currentPick");
        pick.setAccessible(true);
        // -1 means no ball is picked.
        assertEquals(-1, pick.getByte(null));
        // One right key marks ball 0, so select picks 0.
        Client.press(-4);
        Client.press(-5);
        assertEquals(0, pick.getByte(null));
    }

    /** Whether, in one of ten frames, the marker's line is drawn 12 to 14 pixels above the ball. */
    static boolean marker(LotteryTab tab, int ball) throws Exception {
        java.lang.reflect.Field f = LotteryTab.class.getDeclaredField("centerButtons");
        f.setAccessible(true);
        Vector2 c = ((Vector2[]) f.get(tab))[ball];
        // The marker bobs, so up to ten frames are painted. Each pass advances one frame.
        for (int n = 0; n < 10; n++, Client.frames(1)) {
            int[] rgb = BotMenuTest.paint();
            // Searches a box 12 to 14 px above the ball's centre and 4 px either side of it.
            for (int y = (int) c.y - 14; y <= (int) c.y - 12; y++) {
                for (int x = (int) c.x - 4; x <= (int) c.x + 4; x++) {
                    if (MessageDialogTest.at(rgb, x, y) == 0xD8B060) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The left soft key shuffles the balls; returns once they lie still and a pick may be made. */
    static void shuffle(final LotteryTab tab) throws Exception {
        // dirty is an instance field, so it is read on the tab that was passed in.
        final java.lang.reflect.Field dirty = LotteryTab.class.getDeclaredField("dirty");
        dirty.setAccessible(true);
        Client.press(-6);
        // The shuffle may take up to 30 s before the balls are reported still.
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return dirty.getBoolean(tab);
            }
        }, 30000));
    }
}
