/*
 * Drives the logged-in client through the in-game chat box: say opens it with the '#' key, types
 * the text and confirms with soft key -5. The tests run in name order on one shared session. A
 * plain line must come back echoed with the login name. A '*' must open the bot menu without an
 * echo, and 'info' must flip OverlayRenderer.rebuildMenu.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** Chat lines typed in the game, and the bot's chat commands. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    static void say(String text) throws Exception {
        Client.press('#');
        assertTrue(Game.currentDialog instanceof ChatWindow);
        Client.type(text);
        Client.press(-5);
    }

    @Test
    public void a_ownLineIsSentAndTheEchoShown() throws Exception {
        say("xin chao");
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return WorldScreen.chatLines.indexOf("hiep: xin chao") >= 0;
            }
        }));
        assertEquals(null, Game.currentDialog);
    }

    @Test
    public void b_starOpensTheBotMenu() throws Exception {
        say("*");
        assertTrue(Game.dialogs.visible);
        assertEquals(-1, WorldScreen.chatLines.indexOf("hiep: *"));
    }

    @Test
    public void c_infoTogglesTheDetailRows() throws Exception {
        // Closes the bot menu that b_ left open, so that the next '#' reaches the chat box.
        Game.dialogs.resetState();
        boolean before = OverlayRenderer.rebuildMenu;
        say("info");
        assertFalse(before == OverlayRenderer.rebuildMenu);
    }
}
