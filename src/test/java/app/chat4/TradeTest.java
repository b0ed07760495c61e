package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/**
 * A trade with another player: the window opens on the other side's answer, an item (picked by
 * keys, or by taps) and money are offered (the stand-in mirrors each offer into the other row),
 * both sides lock and accept; a second trade is cancelled with the right soft key.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeTest {
    /**
     * Both tests start next to Lan and run in name order.
     */
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
        Client.walkTo("Lan");
    }

    /** Lan's info (a tap on her), its menu's fourth entry asks her to trade; her answer opens the window. */
    private static TownScreen openTrade() throws Exception {
        // The wait also requires no pending dialog, because an open dialog would take the key
        // presses below.
        PlayerInfoTest.openInfo();
        assertTrue("panel open", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState instanceof PlayerShopPanel && GameSession.pendingDialog == null;
            }
        }));
        PlayerInfoTest.openPopup();
        // Three downs from the first entry reach the fourth, "trade".
        Client.press(-2);
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        assertTrue("trade window", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState instanceof TownScreen;
            }
        }));
        return (TownScreen) GameSession.sceneState;
    }

    private static void backInGame() throws Exception {
        assertTrue("back in game", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Both the scene and townScreen must be reset; the scene alone can switch back
                // before the window is released.
                return GameSession.sceneState == GameSession.gameState && GameSession.townScreen == null;
            }
        }));
    }

    @Test
    public void a_itemMoneyLockAndAccept() throws Exception {
        final TownScreen screen = openTrade();
        assertTrue("bag listed", ChatConfig.entries.size() > 0);
        // the window lies on the screen: its grids start in the upper third
        int[] px = Client.paint();
        boolean grid = false;
        // The frame is row-major, so its first third of indexes is the upper third of the screen.
        for (int i = 0; i < px.length / 3; i++) {
            grid |= px[i] == 0xBBAA99;
        }
        assertTrue("on screen", grid);
        // the list's cursor on the first entry is seen after the hover delay: no empty box covers it
        Thread.sleep(1000);
        // Pixel (100, 38).
        assertEquals(0xFFFFFF, Client.paint()[38 * GameSession.screenWidth + 100]);

        // the keypad's 6 moves the cursor to the second bag entry, fire offers it
        Client.press('6');
        Client.press(-5);
        assertTrue("offer mirrored", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Both rows of slots must fill: the own offer and its mirror.
                return TownScreen.slot(0, 0) != null && TownScreen.slot(1, 0) != null;
            }
        }));
        // Entry index 1 is the second bag entry, where '6' moved the cursor.
        assertEquals(((ChatItem2) ChatConfig.entries.get(1)).id, TownScreen.slot(1, 0).id);
        // the offer is seen in the own grid's first cell, the bag's fifth entry in its middle
        // column: the shaded rows and columns lie under them
        int[] shown = Client.paint();
        // Pixels (22, 30) and (50 * width + 115, i.e. (115, 50)).
        assertEquals(0x444466, shown[30 * GameSession.screenWidth + 22]);
        assertEquals(0x444466, shown[50 * GameSession.screenWidth + 115]);

        // fire on the same entry takes it back, on both rows; a third fire offers it again
        Client.press(-5);
        assertTrue("taken back", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TownScreen.slot(0, 0) == null && TownScreen.slot(1, 0) == null;
            }
        }));
        Client.press(-5);
        assertTrue("offered again", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TownScreen.slot(0, 0) != null && TownScreen.slot(1, 0) != null;
            }
        }));

        // menu, third entry: a line of chat, shown by the player's row; the other side answers
        Client.press(-6);
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        assertTrue("chat prompt", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog instanceof ReviveHandler;
            }
        }));
        Client.type("gia?");
        Client.press(-7);
        assertTrue("chat bubbles", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.bubble(0) != null && "gia?".equals(screen.bubble(0).text)
                        && screen.bubble(1) != null;
            }
        }));
        // the prompt stays for the next line; the left soft key closes it
        assertEquals("", ((ReviveHandler) GameSession.pendingDialog).input.getText());
        Client.press(-6);
        assertTrue("prompt closed", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog == null;
            }
        }));

        // menu, first entry: the money prompt
        Client.press(-6);
        Client.press(-5);
        assertTrue("money prompt", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog instanceof ReviveHandler;
            }
        }));
        Client.type("250");
        // the prompt's command is on the right soft key
        Client.press(-7);
        assertTrue("money mirrored", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Index 0 and index 1 are the two sides' amounts.
                return screen.amounts[0] == 250 && screen.amounts[1] == 250;
            }
        }));

        // menu, second entry: lock; the other side locks too
        Client.press(-6);
        Client.press(-2);
        Client.press(-5);
        assertTrue("both locked", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // mode 2 is reached only when both sides have locked.
                return screen.mode == 2;
            }
        }));

        // fire asks to accept, fire again accepts; the other side accepts and the trade is done
        Client.press(-5);
        // The first fire only opens the question; nothing is accepted yet.
        assertNotNull("accept asked", GameSession.pendingDialog);
        Client.press(-5);
        backInGame();
        assertEquals(1, screen.okIndex);
        Client.press(-5);
    }

    @Test
    public void b_aTapOnTheBagOffersOnceAndTheRightSoftKeyCancels() throws Exception {
        openTrade();
        // a tap on the third bag entry (the list's top row, right column) picks it, a second one
        // offers it: one TRADE frame, not one each frame
        final int trades = Sender.sentCount[Sender.TRADE];
        // (148, 36) is the third bag entry; the first tap picks it and the second offers it.
        Client.tap(148, 36);
        Client.tap(148, 36);
        assertTrue("offer mirrored", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TownScreen.slot(1, 0) != null;
            }
        }));
        // Index 2 is the third entry.
        assertEquals(((ChatItem2) ChatConfig.entries.get(2)).id, TownScreen.slot(0, 0).id);
        // This waits long enough for per-frame resends to add up before the count is checked.
        Thread.sleep(1000);
        assertEquals(trades + 1, Sender.sentCount[Sender.TRADE]);
        // The right soft key cancels the trade; the test then waits for the scene and townScreen
        // to be reset.
        Client.press(-7);
        backInGame();
        Client.press(-5);
    }
}
