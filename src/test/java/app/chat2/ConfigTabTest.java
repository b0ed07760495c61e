package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The tab container (TabScreen) showing the config tab ("TabConfig", TabScreen2), opened from the game menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigTabTest {
    /**
     * Enters the world once; the tests run in name order, and a_, b_ and d_ each return to the
     * game screen for the next.
     */
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("thu");
    }

    /** The game menu's config row, then a side key into the tab and the down key to the row. */
    static void openRow(int row) throws Exception {
        // Row 1 of the game menu is the config row; fire picks it.
        MenuTest.openMenuAt(1);
        Client.press(-5);
        assertTrue("config tab", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.tabScreen;
            }
        }, 3000));
        // The side key hands the keys to the tab; the down presses then count from its first row,
        // e.g. row 6 is six presses.
        Client.press(-4);
        for (int i = 0; i < row; i++) {
            Client.press(-2);
        }
        Client.press(-5);
    }

    /** Out of the tab (right soft key), then the container's view command: back to the game. */
    static void backToTheGame() throws Exception {
        // The right soft key leaves the tab, then fire on the container returns to the game.
        Client.press(-7);
        Client.press(-5);
        assertTrue("game", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 3000));
    }

    /** The timeout row (row 6) asks about its option; confirming turns it on. */
    @Test
    public void a_timeoutRowTurnsTheOptionOnAndTheTabLeadsBack() throws Exception {
        // The option must start off, or the wait below couldn't tell the confirmation from the
        // earlier state.
        assertFalse(AppContext.optionEnabled);
        openRow(6);
        assertTrue("choices", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The choice may come as the menu or as a dialog; either counts.
                return GameClient2.chatItemArray.visible || GameClient2.pendingDialog != null;
            }
        }, 3000));
        Client.press(-5);
        assertTrue("option on", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Also waits for both to close, so backToTheGame starts from the tab.
                return AppContext.optionEnabled && !GameClient2.chatItemArray.visible && GameClient2.pendingDialog == null;
            }
        }, 3000));
        backToTheGame();
    }

    /** The feedback row (row 4) asks for a text, confirms it and sends it. */
    @Test
    public void b_feedbackTextIsConfirmedAndSent() throws Exception {
        openRow(4);
        assertTrue("input", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 3000));
        Client.type("game hay");
        // The left soft key confirms the typed text and opens the confirmation dialog.
        Client.press(-6);
        assertTrue("confirm", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        Client.press(-5);
        assertTrue("sent", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                String last = ChatBox.main.lastLine();
                // The last chat line ends with the count of sent lines: 1 for this single text.
                return last != null && last.endsWith("Đã gửi 1 dòng");
            }
        }, 5000));
        backToTheGame();
    }

    /** The game menu's sound row (Menu2 action 8) runs the config tab's sound toggle, which is saved. */
    @Test
    public void c_soundRowOfTheGameMenuIsToggledAndSaved() throws Exception {
        // Captured before the toggle; final so the condition can read it.
        final boolean before = Settings.featureOn;
        // rows: topItem, 6, 7, 3, 5, 11, 4, sound, 12
        MenuTest.openMenuAt(7);
        Client.press(-5);
        assertTrue("sound toggled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Settings.featureOn != before;
            }
        }, 3000));
        // The first byte of the "Settings" record is 1 when on and 0 when off.
        assertEquals(Settings.featureOn ? 1 : 0, Utils.loadRecord("Settings")[0]);
    }

    /** The zone row (row 3) asks the server for the zone list (REQUEST 1), whose ZONES answer is read. */
    @Test
    public void d_zoneRowAsksForTheZoneList() throws Exception {
        // Starts off so that only the ZONES answer can turn it on.
        assertFalse(GameClient2.options.enabled);
        openRow(3);
        assertTrue("zone list", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.options.enabled;
            }
        }, 3000));
        backToTheGame();
    }
}
