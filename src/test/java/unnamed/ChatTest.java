/*
 * These tests drive chat through BotClient.chat. A plain line is sent, shown in the sender's own
 * chat line with the input emptied, and its echo lands in the public chat with the dirty flag set.
 * "info" and "*" are handled locally: one toggles the overlay, the other opens the bot menu, and
 * neither goes out as chat. The client is logged in once, before the first test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Chat, opened from the game menu: own lines sent, the echo shown with an unread marker, chat commands. */
public class ChatTest {
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    /**
     * The details of a line are scanned for any TaggedValue label that contains the text. A null
     * line gives false, because the loop guard checks it before calling size().
     */
    private static boolean has(ChatLine line, String text) {
        for (int i = 0; line != null && i < line.details.size(); i++)
            if (((TaggedValue) line.details.get(i)).label.indexOf(text) >= 0)
                return true;
        return false;
    }

    @Test
    public void ownLineIsSentAndTheEchoArrivesMarkedUnread() throws Exception {
        // the left soft key opens the game menu, fire picks its first row: the chat box
        BotClient.chat("xin chao");
        assertSame(GameApplet.npcPanel, GameApplet.pendingDialog);
        final ChatLine own = (ChatLine) Focus.owner;
        assertTrue("own line shown", has(own, "xin chao"));
        assertEquals("input cleared", "", own.panel.getText());
        assertTrue("echo arrived", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The echo arrives on another thread, so the public chat is read under the
                // GameApplet.class lock, the same lock these tests hold around client state.
                synchronized (GameApplet.class) {
                    return has(ChatLine.publicChat, "xin chao");
                }
            }
        }, 5000));
        synchronized (GameApplet.class) {
            assertTrue("unread marker", ChatLine.publicChat.dirty);
        }
    }

    @Test
    public void infoAndStarAreCommandsNotChat() throws Exception {
        boolean overlay = GameOverlay.initialized;
        BotClient.chat("info");
        // "info" toggles rather than switches on, so the expected value is the opposite of the one
        // read before the command.
        assertEquals(!overlay, GameOverlay.initialized);
        BotClient.chat("*");
        assertTrue("bot menu open", GameApplet.activeDialog instanceof CmdListMenu);
        assertFalse(ScriptState.active);
        // The frame checked is the chat frame (type 5) that would carry the text "*".
        assertFalse("not sent", BotClient.sent(5, new int[] {0, 0, 0, 1, '*'}));
    }
}
