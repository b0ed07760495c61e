/*
 * Drives the client through another player's info panel. The class logs in once and walks to Lan.
 * Each test then opens the panel with openInfo, waits on GameSession state until the panel is up,
 * and works its popup or item grid with simulated key presses and taps. All tests share one
 * logged-in session and run in whatever order JUnit picks. So most of them first wait for the
 * panel with no pending dialog or menu, and close what they opened before ending. TradeTest reuses
 * openInfo and openPopup.
 */
package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Another player's panel: a tap on Lan, the target, opens her info; its popup's commands. */
public class PlayerInfoTest {
    /**
     * Runs once for the whole class. Every test starts from this one logged-in session, standing
     * by Lan, and no test logs in again.
     */
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
        Client.walkTo("Lan");
    }

    /** Taps Lan (a first tap makes her the target, a tap on the target asks for her info). */
    static void openInfo() throws Exception {
        // The first tap only makes Lan the target. It is skipped when she already is
        // GameState.target, so calling this twice in a row still ends in an info request, not a
        // target change.
        Char lan = BotTravelTest.npc("Lan");
        if (GameState.target != lan) {
            BotTest.tapCharacter(lan);
        }
        // This tap always runs. When Lan was already the target it is the info request itself;
        // otherwise it is the second tap that the info needs.
        BotTest.tapCharacter(lan);
    }

    /** The panel's left soft key: its popup menu. */
    static void openPopup() throws Exception {
        // Key -6 is the left soft key. The popup counts as open once GameSession.loginScene
        // becomes visible, and the assertion waits for that.
        Client.press(-6);
        assertTrue("popup menu", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.loginScene.visible;
            }
        }));
    }

    @Test
    public void panelShowsThePlayerAndItsFriendCommandIsAnswered() throws Exception {
        // The panel must show Lan's name and 400 hp. Her item pictures must load once the grid is
        // painted, and the friend command must be answered by a dialog naming her.
        openInfo();
        assertTrue("panel open", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState instanceof PlayerShopPanel;
            }
        }));
        assertEquals("Lan", PlayerShopPanel.chatLog.playerName);
        assertEquals(400, PlayerShopPanel.chatLog.hp);
        // the grid's item pictures (Lan's items 7 and 8) are asked of the server when painted, and come
        Client.paint();
        assertTrue("pictures", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The cache entry under "8" is the picture of item 8. A missing entry and an entry
                // whose image has not arrived both keep the wait polling.
                EffectSpriteCache e = (EffectSpriteCache) EffectSpriteCache.cache.getValue("8");
                return e != null && e.image.image != null;
            }
        }));
        openPopup();
        // Two downs from the popup's first entry pick its third, the friend command, and fire runs
        // it.
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        assertTrue("friend answer", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                BaseMenuWidget d = GameSession.pendingDialog;
                // The answer counts only when the pending dialog's first line contains "Lan". The
                // null and length checks keep the poll from throwing while the dialog is still
                // being built.
                return d != null && d.lines != null && d.lines.length > 0 && d.lines[0].indexOf("Lan") >= 0;
            }
        }));
        // Fire dismisses the answer dialog, so the next test finds no pending dialog.
        Client.press(-5);
    }

    @Test
    public void chatCommandOpensAPrivateChat() throws Exception {
        openInfo();
        assertTrue("panel open", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Also waiting for no pending dialog matters when an earlier test's dialog is
                // still closing; otherwise the soft key below would go to that dialog.
                return GameSession.sceneState instanceof PlayerShopPanel && GameSession.pendingDialog == null;
            }
        }));
        // The left soft key opens the popup. Fire on its first entry, with the cursor not moved,
        // picks chat.
        Client.press(-6);
        // the first entry: chat with the player, over the game screen
        Client.press(-5);
        assertTrue("private chat", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The private chat is up when three things hold: the chat panel is the active
                // menu, its owner is the channel found under "Lan", and the scene has gone back to
                // the game state.
                return GameSession.activeMenu == GameSession.chatPanel && ChatActiveRef.owner != null
                        && ChatActiveRef.owner == GameSession.chatBox.channel("Lan")
                        && GameSession.sceneState == GameSession.gameState;
            }
        }));
        // Reset first, so the wait below can only be met by a frame sent after the typing, not by
        // an older one.
        Sender.lastSent = -1;
        Client.type("chao");
        Client.press(-5);
        assertTrue("sent", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Besides the CHAT frame being sent, Lan's channel must list at least one line.
                return Sender.lastSent == Sender.CHAT && GameSession.chatBox.channel("Lan").detailList.size() > 0;
            }
        }));
        // The right soft key closes the chat. A null activeMenu then lets later tests start with
        // no menu open.
        Client.press(-7);
        assertTrue("chat closed", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.activeMenu == null;
            }
        }));
    }

    @Test
    public void partyCommandIsAnswered() throws Exception {
        openInfo();
        assertTrue("panel open", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // This test also waits for no active menu, since an earlier test may have left the
                // chat panel open.
                return GameSession.sceneState instanceof PlayerShopPanel && GameSession.pendingDialog == null
                        && GameSession.activeMenu == null;
            }
        }));
        Client.press(-6);
        // the second entry invites the player to the party
        Client.press(-2);
        Client.press(-5);
        // the answer is the party dialog: the leader and Lan
        assertTrue("party dialog", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Cell.menu must be set too, because the lines after the wait read its id and its
                // items.
                return GameSession.pendingDialog instanceof ChatCommandMenu && Cell.menu != null;
            }
        }));
        // The party's id is the logged-in player's name. Its second item, at index 1, is Lan's
        // row.
        assertEquals("hiep", Cell.menu.id);
        assertEquals("Lan", ((ChatRecord) Cell.menu.items.get(1)).name);
        ChatCommandMenu party = (ChatCommandMenu) GameSession.pendingDialog;
        int[] px = Client.paint();
        // the box is drawn, with the members' rows (names, hp bars) in it
        int w = GameSession.screenWidth;
        // px is stored row by row, so pixel (x, y) is px[y * w + x]. The point checked lies 3 px
        // right of RouteHandler and 3 px above baseY + flags, and it must be the first palette
        // colour.
        assertEquals(TabBase.colors[0], px[(party.baseY + party.flags - 3) * w + party.RouteHandler + 3]);
        int drawn = 0;
        // Counts pixels that differ from colors[0] inside the box. Rows run from titleBarHeight +
        // 2 below baseY to 2 above baseY + flags; columns keep 9 px in from each side. For
        // example, topMargin 100, flags 80 and a 20 px title bar scan 82 columns by 56 rows. More
        // than 50 such pixels means rows were drawn, not an empty box.
        for (int y = party.baseY + GameSession.titleBarHeight + 2; y < party.baseY + party.flags - 2; y++) {
            for (int x = party.RouteHandler + 9; x < party.RouteHandler + party.topMargin - 9; x++) {
                drawn += px[y * w + x] != TabBase.colors[0] ? 1 : 0;
            }
        }
        assertTrue("rows drawn: " + drawn, drawn > 50);
        // The left soft key closes the party dialog; the wait confirms nothing is left pending.
        Client.press(-6);
        assertTrue("closed", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog == null;
            }
        }));
    }

    @Test
    public void fashionItemIsBoughtForThePlayer() throws Exception {
        openInfo();
        assertTrue("panel open", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState instanceof PlayerShopPanel && GameSession.pendingDialog == null
                        && GameSession.activeMenu == null;
            }
        }));
        // Kept final so the anonymous condition can call buyOffered on it. slotX(1) and slotY(1)
        // give where the second slot is tapped.
        final PlayerShopPanel panel = (PlayerShopPanel) GameSession.sceneState;
        // a tap on the player's second item shows its tooltip with the buy button
        Client.tap(panel.slotX(1), panel.slotY(1));
        assertTrue("buy offered", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return panel.buyOffered();
            }
        }));
        // Reset so that only the purchase's TRADE frame can end the wait.
        Sender.lastSent = -1;
        Client.press(-5);
        assertTrue("bought", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Sender.lastSent == Sender.TRADE;
            }
        }));
        Client.press(-7);
    }
}
