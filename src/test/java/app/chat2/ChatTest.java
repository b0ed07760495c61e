package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Chat input on the game screen: chat commands ("*", "info") and lines to the public channel. */
public class ChatTest {
    static GameClient2 game;

    @BeforeClass
    public static void enterWorld() throws Exception {
        Harness.start("c.com.silverknight.TemMidlet");
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Connection.getInstance().isConnected();
            }
        }, 10000));
        game = c.com.silverknight.TemMidlet.canvas.game;
        synchronized (GameClient2.class) {
            CharacterInfo.cmdListName.setText("lan");
            CharacterInfo.chatPanelEntry.setText("pw");
        }
        game.onKeyPressed(-6);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 10000));
    }

    /** Opens the chat input with the fire key, types the text and sends it with the left soft key. */
    static void say(String text) throws Exception {
        game.onKeyPressed(-5);
        assertTrue("chat input", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 5000));
        for (int i = 0; i < text.length(); i++) {
            game.onKeyPressed(text.charAt(i));
            game.onKeyReleased(text.charAt(i));
        }
        game.onKeyPressed(-6);
        assertTrue("input closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 5000));
    }

    @Test
    public void infoTogglesTheBotHudAndSendsNothing() throws Exception {
        boolean before = InfoOverlay.initialized;
        int lines = ChatBox.main.lines.size();
        say("info");
        assertEquals(!before, InfoOverlay.initialized);
        Thread.sleep(300);
        assertEquals(lines, ChatBox.main.lines.size());
    }

    @Test
    public void aLineGoesToThePublicChannelAndComesBack() throws Exception {
        say("xin chao");
        assertTrue("echo", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                String last = ChatBox.main.lastLine();
                return last != null && last.endsWith("xin chao");
            }
        }, 5000));
    }
}
