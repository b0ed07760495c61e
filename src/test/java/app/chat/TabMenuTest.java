/*
 * Drives the in-game tab menu with simulated key presses and taps on a logged-in client, and
 * checks the active screen, the open dialog, the painted pixels and the session. The tests run in
 * name order and share the client's state. Each one starts where the previous one left the menu's
 * selection, input mode and open screen, and d finally logs out. The down helper moves the
 * selection one row per press of the down key.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The in-game tab menu's system tab: clear the cache, send a report, log out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TabMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    /**
     * Presses the down key (-2) n times, moving the selection n rows, so down(3) from the first
     * row selects the fourth.
     */
    static void down(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Client.press(-2);
        }
    }

    @Test
    public void a_rightSoftKeyOpensTheMenuAndRightEntersTheTab() throws Exception {
        Client.press(-7);
        assertTrue(Game.gameCanvas instanceof TabScreen);
        // the tab headers' titles are drawn in the column left of the panel
        int[] rgb = BotMenuTest.paint();
        int white = 0;
        // The scan covers rows from one fifth of the screen height through two tab steps, and
        // columns 0 up to tabStep-1. Masking drops the alpha byte, so only pure-white pixels
        // count. For example, with a screen height of 320 it starts at row 64.
        for (int y = Game.screenHeight / 5; y < Game.screenHeight / 5 + 2 * TabBase.tabStep; y++) {
            for (int x = 0; x < TabBase.tabStep; x++) {
                white += (rgb[y * Game.screenWidth + x] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
            }
        }
        assertTrue(white > 0);
        Client.press(-4);
        // Test cb expects 0 again once the right soft key returns to the header column.
        assertEquals(1, TabBase.inputMode);
    }

    @Test
    public void b_firstEntryClearsTheImageCache() throws Exception {
        // The first call may only start the load, so the wait polls until the slot has an owner.
        // This guarantees the cache holds an entry before fire on the first row empties it.
        SpriteFactory.getSlot((short) 5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return SpriteFactory.getSlot((short) 5).owner != null;
            }
        }));
        assertFalse(ImageCache.entries.map.isEmpty());
        Client.press(-5);
        assertTrue(ImageCache.entries.map.isEmpty());
    }

    @Test
    public void c_reportIsTypedAndSent() throws Exception {
        // From the first row, where b left the selection, three presses reach the fourth row.
        down(3);
        Client.press(-5);
        assertTrue(Game.currentDialog instanceof ChatWindow);
        Client.type("lag");
        Client.press(-5);
        // the confirmation page; its button sends
        assertTrue(Game.currentDialog instanceof ChatCommandHandler);
        Client.press(-5);
        assertEquals(null, Game.currentDialog);
    }

    /** At level 10 and above (the stand-in's player is 12) the travel row is offered; it travels. */
    @Test
    public void ca_theTravelRowIsOfferedAndTravels() throws Exception {
        // The selection is still where c left it, so two presses move it two rows further.
        down(2);
        Client.press(-5);
        assertTrue(Game.currentDialog instanceof ChatCommandHandler);
        assertEquals(ImageIds.travelCommand, ((ChatCommandHandler) Game.currentDialog).lines[0]);
        Client.press(-5);
        assertEquals(null, Game.currentDialog);
    }

    /** Back in the header column the menu's close button is drawn; a tap on it closes the menu. */
    @Test
    public void cb_theCloseButtonIsDrawnAndClosesTheMenu() throws Exception {
        Client.press(-7);
        assertEquals(0, TabBase.inputMode);
        // These coordinates aim at the centre of the close button in the bottom-right corner. The
        // colour probe at x - buttonWidth/2 + 3 works out to screenWidth - buttonWidth + 1, just
        // inside the button's left edge.
        int x = Game.screenWidth - ListItem.buttonWidth / 2 - 2;
        int y = Game.screenHeight - ListItem.buttonHeight / 2 - 2;
        int[] rgb = BotMenuTest.paint();
        assertEquals(0x604020, MessageDialogTest.at(rgb, x - ListItem.buttonWidth / 2 + 3, y));
        Client.tap(x, y);
        assertTrue(Game.gameCanvas == WorldScreen.instance);
    }

    /** The "Đóng" row asks "Thoát"/"Đóng"; "Đóng" keeps the menu, "Thoát" closes it. */
    @Test
    public void cc_theCloseRowAsksAndClosesTheMenu() throws Exception {
        Client.press(-7);
        Client.press(-4);
        down(4);
        Client.press(-5);
        assertTrue(Game.dialogs.visible);
        // The down key moves from the first button, "Thoát", to "Đóng", so the following fire
        // keeps the menu open.
        Client.press(-2);
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Game.dialogs.visible;
            }
        }));
        assertTrue(Game.gameCanvas instanceof TabScreen);
        // The selection is still on the "Đóng" row, so the first fire asks again and the second
        // picks the first button, "Thoát".
        Client.press(-5);
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas == WorldScreen.instance;
            }
        }));
    }

    @Test
    public void d_logoutEndsTheSession() throws Exception {
        Client.press(-7);
        Client.press(-4);
        // After re-entering the tab, six presses reach the seventh row, the logout. The wait below
        // allows 5000 ms for both the disconnect and the cleared game-ready flag.
        down(6);
        Client.press(-5);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Engine.getInstance().isConnected() && !SessionState.isGameReady;
            }
        }, 5000));
        assertTrue(Game.gameCanvas == LoginScreen.instance);
    }
}
