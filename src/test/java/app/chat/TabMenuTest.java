package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** Job 6: the in-game tab menu's system tab: clear the cache, send a report, log out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TabMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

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
        for (int y = Game.screenHeight / 5; y < Game.screenHeight / 5 + 2 * TabBase.tabStep; y++) {
            for (int x = 0; x < TabBase.tabStep; x++) {
                white += (rgb[y * Game.screenWidth + x] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
            }
        }
        assertTrue(white > 0);
        Client.press(-4);
        assertEquals(1, TabBase.inputMode);
    }

    @Test
    public void b_firstEntryClearsTheImageCache() throws Exception {
        SpriteFactory.getSlot((short) 5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return SpriteFactory.getSlot((short) 5).owner != null;
            }
        }));
        assertFalse(SpriteFactory.slots.isEmpty());
        Client.press(-5);
        assertTrue(SpriteFactory.slots.isEmpty());
    }

    @Test
    public void c_reportIsTypedAndSent() throws Exception {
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

    @Test
    public void d_logoutEndsTheSession() throws Exception {
        down(2);
        Client.press(-5);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Engine.getInstance().isConnected() && !SessionState.isGameReady;
            }
        }, 5000));
        assertTrue(Game.gameCanvas == LoginScreen.instance);
    }
}
