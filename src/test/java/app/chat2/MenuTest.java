package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The popup menu ("Menu2", MenuLayout) of the game screen: rows picked by keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("hoa");
    }

    /** Opens the game menu with the left soft key and moves right to the given row. */
    static void openMenuAt(int row) throws Exception {
        Client.press(-6);
        assertTrue("menu open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // no row is selected at first
        for (int i = 0; i <= row; i++) {
            Client.press(-4);
        }
    }

    /** The mount row lists the bag's mounts; the stand-in's bag has none, so the shop page opens. */
    @Test
    public void a0_mountRowWithNoMountOpensTheShopPage() throws Exception {
        openMenuAt(0);
        Client.press(-5);
        assertTrue("shop page", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Strings.noItemsUrl.equals(c.com.silverknight.TemMidlet.lastUrl);
            }
        }, 3000));
    }

    /**
     * The config row opens the tab container on the config tab; a side key there hands the keys to
     * the tab (the container's key step, navigate).
     */
    @Test
    public void a1_configRowOpensTheConfigTabAndASideKeyEntersIt() throws Exception {
        openMenuAt(1);
        Client.press(-5);
        assertTrue("config tab", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.tabScreen
                        && GameClient2.tabScreen.tabStack.get(0) == GameClient2.settingsScreen;
            }
        }, 3000));
        assertEquals(0, BoardLayout.boardMode);
        Client.press(-4);
        assertTrue("in the tab", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return BoardLayout.boardMode == 1;
            }
        }, 3000));
        synchronized (GameClient2.class) {
            GameClient2.gameScreen.switchToMe();
        }
    }

    @Test
    public void a_helpOpensTheHelpPage() throws Exception {
        // rows: topItem, 6, 7, 3, 5, 11 (help), 4, toggle, 12 (logout)
        openMenuAt(5);
        Client.press(-5);
        assertTrue("help page", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Strings.helpUrl.equals(c.com.silverknight.TemMidlet.lastUrl);
            }
        }, 3000));
    }

    @Test
    public void b_logoutPickedByKeysEndsTheSession() throws Exception {
        openMenuAt(8);
        Client.press(-5);
        assertTrue("logged out", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Connection.getInstance().isConnected();
            }
        }, 5000));
        assertFalse(ServerConnection.inWorld);
    }
}
