package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** Chat lines: own lines sent, the server's lines wrapped with an unread marker, chat commands. */
public class ChatTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    private static boolean has(ChatLine line, String text) {
        for (int i = 0; line != null && i < line.details.size(); i++)
            if (((TaggedValue) line.details.get(i)).label.indexOf(text) >= 0)
                return true;
        return false;
    }

    @Test
    public void ownLineIsSentAndTheEchoArrivesMarkedUnread() throws Exception {
        final ChatLine own;
        synchronized (GameApplet.class) {
            own = new ChatLine("", (byte) 0);
            Focus.owner = own;
            own.panel.setText("xin chao");
            own.sendMessage("");
            assertTrue("own line shown", has(own, "xin chao"));
            assertEquals("input cleared", "", own.panel.getText());
        }
        assertTrue("echo arrived", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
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
        synchronized (GameApplet.class) {
            boolean overlay = GameOverlay.initialized;
            ChatLine own = new ChatLine("", (byte) 0);
            own.panel.setText("info");
            own.sendMessage("");
            assertEquals(!overlay, GameOverlay.initialized);
            GameApplet.activeDialog = null;
            own.panel.setText("*");
            own.sendMessage("");
            assertTrue("bot menu open", GameApplet.activeDialog instanceof CmdListMenu);
            assertFalse(ScriptState.active);
        }
    }
}
