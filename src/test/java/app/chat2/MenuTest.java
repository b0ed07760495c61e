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
    /**
     * Tests run by name: a0_, a1_, then the a_ tests (dragged, help, players, tapBeside), b_ last
     * because it logs out; '0' and '1' sort before '_'.
     */
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("hoa");
    }

    /** Opens the game menu with the left soft key and moves down to the given row. */
    static void openMenuAt(int row) throws Exception {
        // The left soft key opens the menu.
        Client.press(-6);
        assertTrue("menu open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // the first row is selected at first
        for (int i = 0; i < row; i++) {
            // Each down press moves one row, so row 5 takes five presses.
            Client.press(-2);
        }
    }

    /**
     * Reads a private field of the menu by reflection; a field that doesn't hold an Integer throws
     * ClassCastException.
     */
    static int menuField(String name) throws Exception {
        java.lang.reflect.Field f = MenuLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return ((Integer) f.get(GameClient2.chatItemArray)).intValue();
    }

    /** The mount row lists the bag's mounts (the stand-in's "Ngựa đen", 63); picking it rides it. */
    @Test
    public void a0_mountRowListsTheBagsMountAndPickingItRidesIt() throws Exception {
        openMenuAt(0);
        // The first fire lists the mounts, the second rides the first one.
        Client.press(-5);
        Client.press(-5);
        assertTrue("mounted", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // -1 means no mount.
                return AppContext.player.mountId != -1;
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
        // Before the side key the container keeps the keys (0).
        assertEquals(0, BoardLayout.boardMode);
        Client.press(-4);
        assertTrue("in the tab", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return BoardLayout.boardMode == 1;
            }
        }, 3000));
        ConfigTabTest.backToTheGame();
    }

    /** The menu is drawn and a tap on its help row (row 5, under the shown rows' scroll) opens the help page. */
    @Test
    public void a_helpTappedOpensTheHelpPage() throws Exception {
        // rows: topItem, 6, 7 (players), 3, 5 (lottery), 11 (help), 4, toggle, 12 (logout)
        openMenuAt(5);
        Thread.sleep(300);
        // 20 px in from the menu's left anchor, inside the row.
        int x = menuField("anchorX") + 20;
        int y;
        synchronized (GameClient2.class) {
            // Middle of row 5 less the border, read under the lock: e.g. baseY 40, cellSize 20,
            // borderSize 2 give 40 + 100 + 10 - 2 = 148.
            y = menuField("baseY") + 5 * menuField("cellSize") + menuField("cellSize") / 2 - menuField("borderSize");
        }
        // The point must lie within the shown block, or the tap would miss the menu.
        assertTrue("row shown", y > menuField("baseY") && y < menuField("baseY") + menuField("blockHeight"));
        Client.tap(x, y);
        assertTrue("help page", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // lastUrl holds the last URL the MIDlet was asked to open.
                return Strings.helpUrl.equals(c.com.silverknight.TemMidlet.lastUrl);
            }
        }, 3000));
    }

    /** The players row lists the players on the map; Lan's info row shows her HP and items as cards. */
    @Test
    public void a_playersRowShowsAPlayersCards() throws Exception {
        openMenuAt(2);
        // Fire opens the players list; the next fire picks Lan, the one after that her info row.
        Client.press(-5);
        Thread.sleep(200);
        // Lan, then her first row: the info
        Client.press(-5);
        Thread.sleep(200);
        Client.press(-5);
        assertTrue("Lan's cards", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen
                        && "Lan: 400/500".equals(((ChatCommandScreen) GameClient2.pendingDialog).lines[0]);
            }
        }, 3000));
        Thread.sleep(1500);
        Client.press(-5);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 3000));
    }

    /** A drag scrolls the menu and leaves no row chosen: the Menu key then closes it, and the keys still work. */
    @Test
    public void a_draggedMenuClosesByTheMenuKey() throws Exception {
        openMenuAt(0);
        int x = menuField("anchorX") + 20;
        // 10 px above the block's bottom, so the drag starts on a row.
        int y = menuField("baseY") + menuField("blockHeight") - 10;
        // the pointer as the canvas hands it on: press, drag up, release
        synchronized (GameClient2.class) {
            GameClient2.setViewPositionAndReset(x, y);
        }
        // Four moves of 15 px up each, 60 ms apart; the release lands 60 px above the press.
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(60);
            synchronized (GameClient2.class) {
                GameClient2.setViewPosition(x, y - 15 * i);
            }
        }
        synchronized (GameClient2.class) {
            GameClient2.setViewPositionInit(x, y - 60);
        }
        Thread.sleep(200);
        // A drag leaves no row chosen (-1), so the Menu key closes instead of picking.
        assertEquals("no row chosen", -1, menuField("selectedIndex"));
        Client.press(-6);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // the keys still work: the menu opens again and the Menu key picks its first row (the mounts), then the mount
        openMenuAt(0);
        // The first left soft key picks the mounts row, the second the mount.
        Client.press(-6);
        Thread.sleep(200);
        Client.press(-6);
        assertTrue("picked", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameClient2.chatItemArray.visible;
            }
        }, 3000));
    }

    /** A tap beside the menu closes it and is used up: the left soft key then opens the menu, which stays open. */
    @Test
    public void a_tapBesideTheMenuIsUsedUp() throws Exception {
        openMenuAt(0);
        final int x = GameClient2.screenWidth / 2;
        // 15 px below the block, outside the menu.
        final int y = menuField("baseY") + menuField("blockHeight") + 15;
        Harness.Condition closed = new Harness.Condition() {
            public boolean holds() {
                return !GameClient2.chatItemArray.visible;
            }
        };
        Client.tap(x, y);
        assertTrue("closed", Harness.waitFor(closed, 3000));
        Client.press(-6);
        // The 500 ms show that the used-up tap doesn't close the reopened menu.
        Thread.sleep(500);
        assertTrue("open again", GameClient2.chatItemArray.visible);
        Client.tap(x, y);
        assertTrue("closed again", Harness.waitFor(closed, 3000));
    }

    @Test
    public void b_logoutPickedByKeysEndsTheSession() throws Exception {
        // Row 8 is the logout row, the last one.
        openMenuAt(8);
        Client.press(-5);
        assertTrue("logged out", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Connection.getInstance().isConnected();
            }
        }, 5000));
        // inWorld is cleared along with the connection.
        assertFalse(ServerConnection.inWorld);
    }
}
