package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The game menu's tabs (the lottery and the settings, "TabConfig") and its log out, as a player reaches them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigTabTest {
    /**
     * Tests run in name order (a0, a1, a_, b, c, d) because '_' sorts after digits. c and d rely
     * on the lottery tab that b leaves chosen and spun.
     */
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    private static void waitFor(String what, Harness.Condition c) throws Exception {
        assertTrue(what, Harness.waitFor(c, 5000));
    }

    /** The rows of the tab container's tab. */
    private static CommandList rows(int tab) throws Exception {
        // The tab's rows sit in the private field chatCommand, so they are read by reflection.
        Field list = ConfigTabScreen.class.getDeclaredField("chatCommand");
        list.setAccessible(true);
        return (CommandList) list.get(GameApplet.worldRenderer.label.get(tab));
    }

    /** The third tab (layout 11): feedback typed in its form goes out as chat; its timeout row asks, with its buttons in the box. */
    @Test
    public void a0_feedbackIsSentAndTheTimeoutQuestionAnswered() throws Exception {
        BotClient.press(-6);
        BotClient.press(-4);
        BotClient.press(-5);
        // At most three downs, stopping once the third tab is reached, so the cursor never goes
        // past it.
        for (int i = 0; i < 3 && GameApplet.worldRenderer.selectedIndex < 2; i++)
            BotClient.press(-2);
        assertEquals("the third tab", 2, GameApplet.worldRenderer.selectedIndex);
        CommandList rows = rows(2);
        // After the four downs below, the cursor stands on row 4, the feedback row.
        BotClient.press(-4); // into the tab
        for (int i = 0; i < 4; i++)
            BotClient.press(-2);
        BotClient.press(-7); // the feedback row (Strings.mapLabel): its form
        assertTrue(GameApplet.activeDialog instanceof MenuPanel);
        BotClient.type("loi game");
        BotClient.forget();
        BotClient.press(-6); // OK: the question
        BotClient.press(-5); // yes
        assertTrue("feedback sent", BotClient.waitSent(5, new int[] {0, 0, 0, 8, 'l', 'o', 'i'}, 3000));
        assertEquals(null, GameApplet.activeDialog);
        // down to the timeout row: its question, whose buttons sit in the box
        int timeout = 0;
        // Finds the timeout row by its label. If no row has it, the scan runs off the list's end.
        while (!Strings.timeoutLabel.equals(((MenuItem2) rows.get(timeout)).text))
            timeout++;
        // Starts at 4 because the cursor already stands on row 4.
        for (int i = 4; i < timeout; i++)
            BotClient.press(-2);
        BotClient.press(-7);
        // The lock is held so the loop cannot swap the dialog while its fields are read.
        synchronized (GameApplet.class) {
            CmdListMenu dialog = (CmdListMenu) GameApplet.activeDialog;
            Field f = CmdListMenu.class.getDeclaredField("cmdList");
            f.setAccessible(true);
            Field top = CmdListMenu.class.getDeclaredField("baseY");
            top.setAccessible(true);
            CommandList buttons = (CommandList) f.get(dialog);
            for (int i = 0; i < buttons.size(); i++) {
                MenuItem2 b = (MenuItem2) buttons.get(i);
                // Each button must lie strictly inside the box: x between baseX and baseX +
                // topMargin, y between baseY and baseY + flags.
                assertTrue("x in box", b.posX > CmdListMenu.baseX && b.posX < CmdListMenu.baseX + dialog.topMargin);
                assertTrue("y in box", b.posY > top.getInt(dialog) && b.posY < top.getInt(dialog) + dialog.flags);
                assertTrue("above the screen's foot", b.posY < GameApplet.height);
            }
        }
        BotClient.press(-5); // its first button: armed
        assertTrue(Board.awaitingConfirm);
        // Once armed, the row's label turns into the active one.
        assertEquals(Strings.timeoutActiveLabel, ((MenuItem2) rows.get(timeout)).text);
        // back: to the tab list, its first tab, the world
        BotClient.press(-6);
        BotClient.press(-1);
        BotClient.press(-1);
        BotClient.press(-7);
        assertSame(GameApplet.overlayPanel, GameApplet.screenState);
    }

    /** The settings tab (layout 7) of a player of level 10 or more (the stand-in's is 12) has the status row: PAIR 56, -56. */
    @Test
    public void a1_theStatusRowOfALevel10PlayerIsSent() throws Exception {
        BotClient.press(-6);
        BotClient.press(-4);
        BotClient.press(-5);
        BotClient.press(-2); // the settings tab
        CommandList rows = rows(1);
        int status = 0;
        // The status row is the one whose action is 19. Its index is also the number of downs
        // needed to reach it.
        while (((MenuItem2) rows.get(status)).action != 19)
            status++;
        BotClient.press(-4); // into the tab
        for (int i = 0; i < status; i++)
            BotClient.press(-2);
        BotClient.forget();
        BotClient.press(-7);
        assertTrue("status sent", BotClient.waitSent(ActionSender.PAIR, new int[] {56, -56}, 3000));
        BotClient.press(-5); // the notice's Ok
        BotClient.press(-6);
        BotClient.press(-1);
        BotClient.press(-7);
        assertSame(GameApplet.overlayPanel, GameApplet.screenState);
    }

    /** The menu's last row logs out (the settings tab's exit): the login screen, then in again. */
    @Test
    public void a_logOutAndBackIn() throws Exception {
        // The old socket is kept so that "reconnected" means a new socket, not the old one still
        // being open.
        final SocketLink before = ClientRegistry.getInstance().socket;
        BotClient.press(-6);
        // Four rights lead to the menu's last row, log out.
        for (int i = 0; i < 4; i++)
            BotClient.press(-4);
        BotClient.press(-5);
        assertSame(GameApplet.loginPanel, GameApplet.screenState);
        assertEquals("unname", Board.player.name);
        waitFor("reconnected", new Harness.Condition() {
            public boolean holds() {
                return ClientRegistry.getInstance().isConnected() && ClientRegistry.getInstance().socket != before;
            }
        });
        BotClient.login("hiep", "pw");
        assertEquals("hiep", Board.player.name);
    }

    @Test
    public void b_theTabsShowTheChosenTabGiveItTheKeysAndTheLotterySpins() throws Exception {
        // the menu's second row: the tab container
        BotClient.press(-6);
        BotClient.press(-4);
        BotClient.press(-5);
        assertSame(GameApplet.worldRenderer, GameApplet.screenState);
        // This is the private row cursor inside a tab. It is not the container's selectedIndex,
        // which picks the tab.
        final Field row = ConfigTabScreen.class.getDeclaredField("selectedIndex");
        row.setAccessible(true);
        BotClient.press(-2); // down: the settings tab
        assertEquals("settings tab chosen", 1, GameApplet.worldRenderer.selectedIndex);
        BotClient.press(-4); // right: into the tab
        // frameCounter is 1 while a tab has the keys and 0 while the tab list has them.
        assertEquals("tab has the keys", 1, BaseScreen.frameCounter);
        final Object settings = GameApplet.worldRenderer.label.get(1);
        BotClient.press(-2); // down: its second row
        waitFor("row moved", new Harness.Condition() {
            public boolean holds() throws Exception {
                return row.getInt(settings) == 1;
            }
        });
        BotClient.press(-6); // left soft key: back to the tab list
        assertEquals("back to the tabs", 0, BaseScreen.frameCounter);
        // a tap on the first tab of the tab column (the canvas starts at the screen's top left)
        BotClient.tap(10, GameApplet.height / 5 + BaseScreen.slotSize / 2);
        assertTrue("lottery tab tapped", GameApplet.worldRenderer.selectedIndex == 0 && BaseScreen.frameCounter == 1);
        BotClient.keepSentFrames();
        BotClient.press(-6); // left soft key: spin
        assertTrue("spin sent", BotClient.waitSent(18, new int[] {1}, 3000));
        waitFor("spun", new Harness.Condition() {
            public boolean holds() throws Exception {
                Field f = LotteryTab.class.getDeclaredField("initState");
                f.setAccessible(true);
                // initState is static and reads 1 once the spin has been taken.
                return f.getInt(null) == 1;
            }
        });
    }

    /** The left soft key shuffles the balls; the shuffle has run its course once a ball may be picked. */
    private static void shuffle(String what, int ms) throws Exception {
        BotClient.press(-6);
        // checkHit turns true once a ball may be picked.
        final Field hit = LotteryTab.class.getDeclaredField("checkHit");
        hit.setAccessible(true);
        final Object lottery = GameApplet.worldRenderer.label.get(0);
        assertTrue(what, Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return hit.getBoolean(lottery);
            }
        }, ms));
    }

    /** After the spin: the left soft key shuffles the balls, fire picks one (LOTTERY 2), whose effect is asked for. */
    @Test
    public void c_theShuffledBallIsPickedAndItsEffectPlays() throws Exception {
        shuffle("shuffled", 15000);
        BotClient.press(-4); // right: the next ball
        BotClient.press(-5);
        assertTrue("ball 1 picked", BotClient.waitSent(18, new int[] {2, 1}, 3000));
        assertTrue("its effect's data asked for", BotClient.waitSent(7, new int[] {111, 0, 34}, 3000));
        final Field ball = LotteryTab.class.getDeclaredField("ballIndex");
        ball.setAccessible(true);
        waitFor("the reward's ball came and the card flew to it", new Harness.Condition() {
            public boolean holds() throws Exception {
                Field d = LotteryTab.class.getDeclaredField("debugDraw");
                d.setAccessible(true);
                // ballIndex back at -1 and debugDraw set together mark the card's flight as
                // finished.
                return ball.getByte(null) == -1 && d.getBoolean(null);
            }
        });
    }

    /** After a round: the left soft key spins again (LOTTERY 1), and the next shuffle runs its course, so a ball can be picked again. */
    @Test
    public void d_aSecondRoundShufflesAgain() throws Exception {
        BotClient.forget();
        BotClient.press(-6); // left soft key: again
        assertTrue("spin sent", BotClient.waitSent(18, new int[] {1}, 3000));
        shuffle("shuffled again", 30000); // the shuffle takes some 8 s, longer while other clients run
    }

}
