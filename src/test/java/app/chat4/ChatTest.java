package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The chat channel: an own line is shown and sent, the server's line is added. */
public class ChatTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    @Test
    public void ownLineIsSentAndTheIncomingLineAdded() throws Exception {
        Client.press(-6);
        assertTrue("chat open", GameSession.activeMenu == GameSession.chatPanel);
        Client.type("xin chaoo");
        // BackSpace (the clear key) deletes the last letter
        Client.press(-8);
        Client.press(-5);
        final ChatDetailList channel = MessageHandler.channel();
        assertTrue("line came back", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return channel.detailList.size() >= 2;
            }
        }));
        assertEquals("hiep: xin chao", ((NameCodePair) channel.detailList.get(0)).text);
        assertEquals("xin chao", ((NameCodePair) channel.detailList.get(1)).text);
        assertEquals("", channel.detailView.getText());
    }
}
