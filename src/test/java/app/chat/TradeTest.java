/*
 * Logs in, places another player, presses '0' and waits for the player shop panel, then opens a
 * trade with that player from their menu. The tests run in name order on one shared trade: a opens
 * the window, b offers an item, ba checks the grids and the gold limit, and c leaves. Private
 * fields of ShopMenu are read by reflection, and pixel colours come from a fresh paint.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The trade window, opened from another player's menu; offers and money go both ways. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
        PlayerInfoTest.place();
        Client.press('0');
        Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas == PlayerShopPanel.instance;
            }
        });
    }

    /**
     * Reads ShopMenu's private static itemGrid. Row 1 holds the other party's offered slots, and
     * slot i stays null until something is shown there.
     */
    static Object otherSide(int i) throws Exception {
        java.lang.reflect.Field f = ShopMenu.class.getDeclaredField("itemGrid");
        f.setAccessible(true);
        return ((Object[][]) f.get(null))[1][i];
    }

    @Test
    public void a_tradeFromTheMenuOpensTheWindow() throws Exception {
        int[] before = BotMenuTest.paint();
        // The tap opens the other player's menu. Three down presses and fire pick its fourth row,
        // the trade.
        Client.tap(PlayerInfoTest.AVATAR_X, PlayerInfoTest.AVATAR_Y);
        for (int i = 0; i < 3; i++) {
            Client.press(-2);
        }
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas instanceof ShopMenu;
            }
        }));
        // the trade window is drawn over the panel
        Client.frames(2);
        assertTrue(PlayerInfoTest.changed(before, BotMenuTest.paint(), 20));
    }

    @Test
    public void b_anOfferIsMirroredByTheOtherSide() throws Exception {
        // Fire offers the first inventory item. The wait ends once the other side's slot 0 is
        // filled, and the item ids must then match.
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return otherSide(0) != null;
            }
        }));
        assertNotNull(otherSide(0));
        assertEquals(((ItemInfo) ItemCatalog.inventory.get(0)).itemId, ((ItemInfo) otherSide(0)).itemId);
    }

    /** The own offer is seen in the own grid as the other's in its grid; an amount above the gold in hand is refused. */
    @Test
    public void ba_theOwnOfferIsSeenAndTooMuchGoldIsRefused() throws Exception {
        ShopMenu shop = (ShopMenu) Game.gameCanvas;
        // The x position is the centre of the second grid column: menuX + 1.5 cells. The y
        // position skips the title height unless the layout is compact. For example, with menuX 10
        // and cellSize 24, x is 46.
        int x = field(shop, "menuX") + BaseScreen.cellSize + BaseScreen.cellSize / 2;
        java.lang.reflect.Field compact = ShopMenu.class.getDeclaredField("compact");
        compact.setAccessible(true);
        int y = field(shop, "baseY") + (compact.getBoolean(shop) ? 0 : Game.titleHeight) + BaseScreen.cellSize / 2;
        int[] rgb = BotMenuTest.paint();
        int own = MessageDialogTest.at(rgb, x, y + BaseScreen.cellSize);
        assertEquals(MessageDialogTest.at(rgb, x, y + 4 * BaseScreen.cellSize), own);
        assertTrue(own != 0xBBAA99);
        // the menu's first row asks the amount; a tap on its field and the typed amount
        Client.press(-6);
        Client.press(-5);
        assertTrue(Game.currentDialog instanceof ReviveHandler);
        LineItem amount = ((ReviveHandler) Game.currentDialog).chatCommand;
        Client.tap(amount.x + 5, amount.y + 5);
        // One more than the gold in hand must be refused. The amount stays 0 and an error dialog
        // opens, which the fire below closes.
        Client.type(String.valueOf(Game.player.gold + 1));
        Client.press(-7);
        assertEquals(0, shop.amounts[0]);
        assertEquals(Strings.errorMessage, ((ChatCommandHandler) Game.currentDialog).lines[0]);
        Client.press(-5);
    }

    /**
     * getDeclaredField finds only fields declared by the object's runtime class itself, not
     * inherited ones.
     */
    static int field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    @Test
    public void c_exitCallsTheTradeOffAndGoesBack() throws Exception {
        // The right soft key ends the trade, and the wait covers the return to the world screen.
        Client.press(-7);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas == WorldScreen.instance;
            }
        }));
    }
}
