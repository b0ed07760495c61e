package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 5: the popup menu, shown through Game.dialogs, picked with keys and taps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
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
        boolean before = GameAutomation.reviveByItem;
        Client.press('8');
        Client.press(-5);
        // the revive submenu is up; its first entry turns item and gold revive on
        assertTrue(Game.dialogs.visible);
        Client.press(-5);
        assertTrue(before != GameAutomation.reviveByItem);
        assertTrue(Game.dialogs.visible);
    }

    @Test
    public void c_tapOutsideCloses() throws Exception {
        Client.tap(1, 1);
        assertFalse(Game.dialogs.visible);
    }

    @Test
    public void d_tapsPickRows() throws Exception {
        // on the 176x176 screen the list shows 4 rows of 24 from y 52 + 3
        boolean before = GameAutomation.reviveByItem;
        Client.press(-6);
        Client.tap(Game.centerX, 55 + 24 + 12);
        assertTrue(Game.dialogs.visible);
        Client.tap(Game.centerX, 55 + 12);
        assertTrue(before != GameAutomation.reviveByItem);
    }
}
