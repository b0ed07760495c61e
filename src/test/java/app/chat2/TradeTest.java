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
    /**
     * Set by open() and shared by all tests. NAME_ASCENDING runs a0_, a1_, aCard…, c_, money…,
     * offering…, zz_, zzz_, because digits and capitals sort before lowercase.
     */
    static GameScreen2 trade;

    @BeforeClass
    public static void openTrade() throws Exception {
        Client.enterWorld("son");
        open();
    }

    /** The game menu's players row, Lan, then her second row: the trade. */
    static void open() throws Exception {
        // Menu row 2 lists the players. Fire opens the list, fire picks Lan, then down and fire
        // take her second row.
        MenuTest.openMenuAt(2);
        Client.press(-5);
        // The pauses let each list open; without them the next key can reach the previous list.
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

    /** A private field of the screen. */
    static Object field(String name) throws Exception {
        java.lang.reflect.Field f = GameScreen2.class.getDeclaredField(name);
        f.setAccessible(true);
        // Reads from the current trade, so open() must have run first.
        return f.get(trade);
    }

    static int intField(String name) throws Exception {
        // Unboxes, so the named field must hold an int.
        return ((Integer) field(name)).intValue();
    }

    /** The window lies on the screen (its top was taken from the screen's height: Lan's half fell below). */
    @Test
    public void a0_theWindowLiesOnTheScreen() throws Exception {
        assertTrue(intField("originY") >= 0);
        // The whole row band must fit: top at least 0 and top plus rowHeight at most the screen
        // height.
        assertTrue(intField("originY") + intField("rowHeight") <= GameClient2.screenHeight);
    }

    /** The arrows move the cursor over the bag, and not the player under the window. */
    @Test
    public void a1_arrowsMoveTheCursorAndNotThePlayer() throws Exception {
        int x = AppContext.player.x;
        int y = AppContext.player.y;
        // Right moves the cursor to 1 and left back to 0. The player's unchanged position shows
        // the screen took the keys.
        Client.press(-4);
        assertEquals(1, intField("cursorIndex"));
        Client.press(-3);
        assertEquals(0, intField("cursorIndex"));
        assertEquals(x, AppContext.player.x);
        assertEquals(y, AppContext.player.y);
    }

    /** The two sides' offered cards (a private field of the screen). */
    static Card[][] slots() throws Exception {
        return (Card[][]) field("slotCards");
    }

    @Test
    public void aCardOfferedWithFireIsMirroredOnTheOtherSide() throws Exception {
        final Card first = (Card) CellInfo.inventory.get(0);
        Client.press(-5);
        // The own slot changes at once, so it is checked without waiting. The mirror comes back
        // over the network and is waited for.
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
        // An earlier test can leave a dialog open or the focus on Lan's side. Both are reset under
        // the game's monitor.
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            trade.switchToMe();
        }
        // Offers first only when the card is not already in the slot, so the test passes alone or
        // after the mirror test. The second fire then takes the card back.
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

    /** Opens the trade menu with the left soft key and picks a row: the money form, confirm, the chat form. */
    static void pickMenuRow(int row) throws Exception {
        Client.press(-6);
        assertTrue("menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // The row is reached by pressing down from the top: 0 money, 1 confirm, 2 chat.
        for (int i = 0; i < row; i++) {
            Client.press(-2);
        }
        Client.press(-5);
    }

    static void openMoneyForm() throws Exception {
        pickMenuRow(0);
        assertTrue("money form", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 3000));
    }

    @Test
    public void moneyAboveThePlayersGoldIsRefusedAndAnAmountWithinIsOffered() throws Exception {
        openMoneyForm();
        // One more than AppContext.display.width, the bound the form must refuse.
        Client.type(String.valueOf(AppContext.display.width + 1));
        Client.press(-6);
        assertTrue("refused", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        // A refused amount leaves the own side at 0.
        assertEquals(0, trade.moneyAmounts[0]);
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            trade.switchToMe();
        }
        openMoneyForm();
        Client.type("7");
        Client.press(-6);
        assertTrue("offered, Lan's money shown, the form closed on the trade", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // 7 on both sides: the other side's amount comes back from the server, and the
                // form must have closed onto this same trade.
                return trade.moneyAmounts[0] == 7 && trade.moneyAmounts[1] == 7 && GameClient2.pendingDialog == null
                        && GameClient2.currentScreen == trade;
            }
        }, 3000));
    }

    /** The menu's third row opens the chat form: a line sent shows over the own side, Lan's answer over hers. */
    @Test
    public void c_aLineSentInTheChatFormShowsInTheBubbles() throws Exception {
        pickMenuRow(2);
        assertTrue("chat form", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 3000));
        Client.type("chao");
        Client.press(-6);
        // the form stays for more lines; closed, the trade shows the bubbles
        Client.press(-7);
        assertTrue("form closed, both bubbles", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                Object[] boxes = (Object[]) field("textBoxes");
                return GameClient2.pendingDialog == null && boxes[0] != null && boxes[1] != null;
            }
        }, 3000));
    }

    @Test
    public void zz_confirmInTheTradeMenuLocksTheOwnSide() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            trade.switchToMe();
        }
        pickMenuRow(1);
        assertTrue("both sides locked (Lan's lock read)", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Phase 2 is awaited, not read at once, because Lan's lock arrives from the
                // server.
                return trade.phase == 2;
            }
        }, 3000));
        // fire is now the final accept; Lan's accept ends the trade
        Client.press(-5);
        assertTrue("back in the game", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 3000));
    }

    /** The right soft key asks to leave; its Ok cancels the trade and leaves it. */
    @Test
    public void zzz_theRightSoftKeyLeavesTheTrade() throws Exception {
        // zz_ ended the trade, so it is opened again.
        open();
        Client.press(-7);
        assertTrue("question", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        // Fire answers the question with its Ok.
        Client.press(-5);
        assertTrue("left", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.gameScreen && GameClient2.pendingDialog == null;
            }
        }, 3000));
    }
}
