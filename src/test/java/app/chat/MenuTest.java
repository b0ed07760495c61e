package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The popup menu, shown through Game.dialogs, picked with keys and taps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * One login for the class; the tests depend on running in name order.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void a_leftSoftKeyOpensTheBotMenu() throws Exception {
        Client.press(-6);
        assertTrue(Game.dialogs.visible);
    }

    @Test
    public void b_keysPickAnEntryOfASubmenu() throws Exception {
        // Only a change is checked, so the test holds whichever way reviveByItem was left.
        boolean before = GameAutomation.reviveByItem;
        Client.press('8');
        Client.press(-5);
        // the revive submenu is up; its first entry turns item and gold revive on
        assertTrue(Game.dialogs.visible);
        // its six rows are more than the screen holds, and the first ones are drawn
        Client.frames(5);
        // Two rows are asserted: the revive submenu is open and its first row's label is drawn.
        assertTrue(rowHasText(BotMenuTest.paint(), 0));
        // Select on the first row toggles reviveByItem and leaves the menu open.
        Client.press(-5);
        assertTrue(before != GameAutomation.reviveByItem);
        assertTrue(Game.dialogs.visible);
    }

    /** Whether the popup's row (its label, drawn in white) has text. */
    static boolean rowHasText(int[] rgb, int row) throws Exception {
        // Rows start 3 px below originY and are cellSize tall. With originY 52 and cellSize 24,
        // row 1 spans y 79 to 102.
        int top = field("originY") + 3 + row * field("cellSize");
        for (int y = top; y < top + field("cellSize"); y++) {
            for (int x = 0; x < Game.screenWidth; x++) {
                if ((rgb[y * Game.screenWidth + x] & 0xFFFFFF) == 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    static int field(String name) throws Exception {
        java.lang.reflect.Field f = MenuLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        // originY and cellSize are instance fields of the MenuLayout held in Game.dialogs.
        return f.getInt(Game.dialogs);
    }

    @Test
    public void c_tapOutsideCloses() throws Exception {
        // (1, 1) lies outside the popup.
        Client.tap(1, 1);
        assertFalse(Game.dialogs.visible);
    }

    @Test
    public void d_tapsPickRows() throws Exception {
        // on the 176x176 screen the list shows 4 rows of 24 from y 52 + 3
        boolean before = GameAutomation.reviveByItem;
        Client.press(-6);
        // 55 + 24 + 12 = 91 is the middle of the second row, which opens the submenu. 55 + 12 = 67
        // is the middle of its first row, which toggles the setting.
        Client.tap(Game.centerX, 55 + 24 + 12);
        assertTrue(Game.dialogs.visible);
        Client.tap(Game.centerX, 55 + 12);
        assertTrue(before != GameAutomation.reviveByItem);
    }

    /** After the bot menu was scrolled by keys to its last row, a tap on a row of Lan's menu runs it. */
    @Test
    public void e_aTapPicksARowOfAShortMenuAfterALongOneWasScrolled() throws Exception {
        Client.tap(1, 1);
        Client.press(-6);
        // Up from the first row goes to the last row, so the long menu ends up scrolled before the
        // right soft key closes it.
        Client.press(-1);
        Client.press(-7);
        assertFalse(Game.dialogs.visible);
        // '0' opens the nearest player's panel.
        Client.press('0');
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas == PlayerShopPanel.instance;
            }
        }));
        // The avatar sits 30 px above the centre. Its menu's second row is tapped at originY plus
        // 1.5 cells, which lies inside that row even without the 3 px offset.
        Client.tap(Game.centerX, Game.centerY - 30);
        assertTrue(Game.dialogs.visible);
        // the second row, "Kết bạn"
        Client.tap(Game.centerX, field("originY") + field("cellSize") * 3 / 2);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return WorldScreen.chatLines.indexOf("Lan đã là bạn") >= 0;
            }
        }));
    }

    /** A tap on each row of the bot's horse list chooses that horse (x 52 lies over the HUD's bot button). */
    @Test
    public void f_aTapOnARowOfTheHorseListChoosesThatHorse() throws Exception {
        // Lan's panel's left soft key leads back to the game, where it opens the bot menu
        Client.press(-6);
        assertTrue(Game.gameCanvas == WorldScreen.instance);
        // Back on the world screen, the left soft key opens the bot menu.
        Client.press(-6);
        // the fifth row, "Tự Động Lên Ngựa"
        for (int i = 0; i < 4; i++) {
            Client.press(-2);
        }
        Client.press(-5);
        for (int row = 0; row < 4; row++) {
            assertEquals("Menu Lên Ngựa", BotMenuTest.title());
            // "Click Để Chọn Loại Ngựa"
            Client.tap(Game.centerX, field("originY") + field("cellSize") * 3 / 2);
            assertEquals("Menu Chọn Loại Ngựa", BotMenuTest.title());
            // Row n's middle is originY + n * cellSize + cellSize / 2. The horse chosen is equal
            // to the row index.
            Client.tap(52, field("originY") + field("cellSize") * row + field("cellSize") / 2);
            assertEquals(row, GameAutomation.mountType);
        }
    }
}
