package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** Job 10: another player's info and items (PlayerShopPanel), and the friend/party/... menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayerInfoTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
        Game.touchMode = false;
        Client.press('#');
        Client.type("chao");
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return WorldScreen.lastAuthor != null;
            }
        }));
    }

    @Test
    public void a_zeroShowsTheLastAuthorsInfoAndItems() throws Exception {
        Client.press('0');
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas == PlayerShopPanel.instance;
            }
        }));
        assertEquals("hiep", PlayerShopPanel.viewedPlayer.name);
        assertEquals(500, PlayerShopPanel.viewedPlayer.maxHp);
        assertEquals(7, ((ItemInfo) PlayerShopPanel.items.get("0")).id);
    }

    @Test
    public void b_menuAddsAFriend() throws Exception {
        Client.press(-7);
        assertTrue(Game.dialogs.visible);
        Client.press(-2);
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return WorldScreen.chatLines.indexOf("hiep đã là bạn") >= 0;
            }
        }));
    }

    @Test
    public void c_leftSoftKeyClosesBackToTheGame() throws Exception {
        Client.press(-6);
        assertTrue(Game.gameCanvas == WorldScreen.instance);
    }
}
