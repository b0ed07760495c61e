package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Chat input on the game screen: chat commands ("*", "info") and lines to the public channel. */
public class ChatTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("lan");
    }

    /** Opens the chat input with the fire key, types the text and sends it with the left soft key. */
    static void say(String text) throws Exception {
        // The chat input is open while a MenuPanel is the pending dialog.
        Harness.Condition open = new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        };
        // a key lost to a busy frame (or to a world that came in between) is pressed again
        for (int i = 0; i < 3 && !open.holds(); i++) {
            // The key is pressed directly on the game, without Client.press.
            Client.game.onKeyPressed(-5);
            Harness.waitFor(open, 1500);
        }
        assertTrue("chat input", open.holds());
        Client.type(text);
        Client.game.onKeyPressed(-6);
        assertTrue("input closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 5000));
    }

    /** A fire press shorter than a frame (pressed and released at once) still opens the chat input. */
    @Test
    public void aShortFirePressOpensTheChatInput() throws Exception {
        // Both calls are made under one hold of the lock, so the key is already released before
        // the lock is free again.
        synchronized (GameClient2.class) {
            Client.game.onKeyPressed(-5);
            Client.game.onKeyReleased(-5);
        }
        assertTrue("chat input", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 3000));
        // Pressing -7 must close the input.
        Client.game.onKeyPressed(-7);
        Client.game.onKeyReleased(-7);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 3000));
    }

    /** A tap on the chat input's field, then "*" sent with the left soft key: the bot menu opens and stays. */
    @Test
    public void aStarSentAfterATapOnTheFieldOpensTheBotMenu() throws Exception {
        Client.press(-5);
        assertTrue("chat input", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        }, 3000));
        // The tap lands 10 px inside the input field.
        LineItem field = ((MenuPanel) GameClient2.pendingDialog).frame;
        Client.tap(field.x + 10, field.y + 10);
        Client.type("*");
        Client.press(-6);
        // A fixed pause followed by one check: the menu must still be open, not just have flashed
        // up.
        Thread.sleep(500);
        assertTrue("bot menu", GameClient2.chatItemArray.visible);
        // a tap beside the menu closes it
        Client.tap(GameClient2.screenWidth / 2, MenuTest.menuField("baseY") + MenuTest.menuField("blockHeight") + 15);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameClient2.chatItemArray.visible;
            }
        }, 3000));
    }

    @Test
    public void infoTogglesTheBotHudAndSendsNothing() throws Exception {
        // The result is compared with the state before, so the test holds in either starting
        // state.
        boolean before = InfoOverlay.initialized;
        int lines = ChatBox.main.lines.size();
        say("info");
        assertEquals(!before, InfoOverlay.initialized);
        // After 300 ms the line count must be unchanged: nothing was sent or echoed.
        Thread.sleep(300);
        assertEquals(lines, ChatBox.main.lines.size());
    }

    @Test
    public void aLineGoesToThePublicChannelAndComesBack() throws Exception {
        say("xin chao");
        assertTrue("echo", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // lastLine may be null, and the echoed line may carry more text before the typed
                // words.
                String last = ChatBox.main.lastLine();
                return last != null && last.endsWith("xin chao");
            }
        }, 5000));
    }
}
