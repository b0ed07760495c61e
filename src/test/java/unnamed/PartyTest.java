package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The party list dialog: a player invited from the other player's menu, the party shown. */
public class PartyTest {
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    /** A key pressed and taken by the loop. */
    private static void press(int keyCode) throws Exception {
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(keyCode);
        }
        assertTrue("key taken", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The key counts as taken once the loop has cleared all three keyState slots
                // checked here.
                return !GameApplet.keyState[8] && !GameApplet.keyState[5] && !GameApplet.keyState[13];
            }
        }, 5000));
    }

    @Test
    public void anInvitedPlayerIsShownInThePartyList() throws Exception {
        // the player walks up to Lan and picks her with fire: her info
        BotClient.walkTo(BotClient.sprite("Lan"));
        BotClient.press(-5);
        assertTrue("info shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.screenState == GameApplet.battlePanel;
            }
        }, 5000));
        press(-7); // its menu, on the right soft key
        press(-2); // friend
        press(-2); // invite to the party
        press(-5);
        assertTrue("party list open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // animationState 2 marks the party list among CmdListMenu dialogs.
                return GameApplet.pendingDialog instanceof CmdListMenu
                        && ((CmdListMenu) GameApplet.pendingDialog).animationState == 2;
            }
        }, 5000));
        // The invite must have gone out by the time the list shows.
        assertTrue("invite sent", BotClient.sent(8, new int[] {2}));
        synchronized (GameApplet.class) {
            CommandList rows = GameState.roomList.entries;
            assertEquals(2, rows.size());
            assertEquals("hiep", ((ChatRecord) rows.get(0)).name);
            assertEquals("Lan", ((ChatRecord) rows.get(1)).name);
            // both rows paint their HP bars, 40 px for a full one: the player's (hit by the monsters on the
            // walk) and Lan's 400/500 (32 px), 2 high
            ChatRecord own = (ChatRecord) rows.get(0);
            Image img = Image.createImage(176, 176);
            // The dialog is painted into a 176 x 176 off-screen image, so its pixels can be
            // counted apart from the screen.
            GameApplet.pendingDialog.draw(new Canvas(img.getGraphics()));
            int[] px = new int[176 * 176];
            img.getRGB(px, 0, 176, 0, 0, 176, 176);
            int bar = 0;
            for (int i = 0; i < px.length; i++)
                if ((px[i] & 0xffffff) == (-579511 & 0xffffff))
                    bar++;
            // Each bar is 2 px high. For example, with the player at 450/500 the count is (36 +
            // 32) * 2 = 136.
            assertEquals((40 * own.progress / own.total + 32) * 2, bar);
        }
        // down to Lan's row, to the member menu button: its first entry asks for her info
        press(-2);
        press(-4);
        press(-5);
        assertTrue("member menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.fadeOverlay.active;
            }
        }, 5000));
        // The earlier frames are dropped, so the wait below matches only what the member menu's
        // entry sends.
        BotClient.forget();
        press(-5);
        assertTrue("her info asked for", BotClient.waitSent(8, new int[] {0, 0, 3, 'L', 'a', 'n'}, 3000));
    }
}
