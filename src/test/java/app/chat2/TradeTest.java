package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The player trade screen ("Buy_sell_scr", GameScreen2) against the stand-in, which mirrors each offer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeTest {
    static GameScreen2 trade;

    @BeforeClass
    public static void openTrade() throws Exception {
        Client.enterWorld("son");
        // the game menu's players row, Lan, then her second row: the trade
        MenuTest.openMenuAt(2);
        Client.press(-5);
        Thread.sleep(200);
        Client.press(-5);
        Thread.sleep(200);
        Client.press(-2);
        Client.press(-5);
        assertTrue("trade screen", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen instanceof GameScreen2;
            }
        }, 3000));
        trade = (GameScreen2) GameClient2.currentScreen;
    }

    /** The two sides' offered cards (a private field of the screen). */
    static Card[][] slots() throws Exception {
        java.lang.reflect.Field f = GameScreen2.class.getDeclaredField("slotCards");
        f.setAccessible(true);
        return (Card[][]) f.get(null);
    }

    @Test
    public void aCardOfferedWithFireIsMirroredOnTheOtherSide() throws Exception {
        final Card first = (Card) CellInfo.inventory.get(0);
        Client.press(-5);
        assertTrue("offered", slots()[0][0] == first);
        assertTrue("other side", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return slots()[1][0] != null;
            }
        }, 5000));
        assertEquals(first.id, slots()[1][0].id);
    }

    @Test
    public void offeringTheSameCardAgainTakesItBackOnBothSides() throws Exception {
        final Card first = (Card) CellInfo.inventory.get(0);
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            trade.switchToMe();
        }
        if (slots()[0][0] != first) {
            Client.press(-5);
            assertTrue(Harness.waitFor(new Harness.Condition() {
                public boolean holds() throws Exception {
                    return slots()[1][0] != null;
                }
            }, 5000));
        }
        Client.press(-5);
        assertTrue("own side empty", slots()[0][0] == null);
        assertTrue("other side empty", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return slots()[1][0] == null;
            }
        }, 5000));
    }

    /** Opens the trade menu with the left soft key and picks its first row (the money form). */
    static void openMoneyForm() throws Exception {
        Client.press(-6);
        assertTrue("menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        Client.press(-5);
        assertTrue("money form", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 3000));
    }

    @Test
    public void moneyAboveThePlayersGoldIsRefusedAndAnAmountWithinIsOffered() throws Exception {
        openMoneyForm();
        Client.type(String.valueOf(AppContext.display.width + 1));
        Client.press(-6);
        assertTrue("refused", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        assertEquals(0, trade.moneyAmounts[0]);
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            trade.switchToMe();
        }
        openMoneyForm();
        Client.type("7");
        Client.press(-6);
        assertTrue("offered", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return trade.moneyAmounts[0] == 7 && ServerConnection.lastType == ServerConnection.TRADE;
            }
        }, 3000));
    }

    @Test
    public void zz_confirmInTheTradeMenuLocksTheOwnSide() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            trade.switchToMe();
        }
        Client.press(-6);
        assertTrue("menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // rows: the money form, confirm, back
        Client.press(-2);
        Client.press(-5);
        java.lang.reflect.Field phase = GameScreen2.class.getDeclaredField("phase");
        phase.setAccessible(true);
        assertEquals("locked", 1, phase.getInt(trade));
    }
}
