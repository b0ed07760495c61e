package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The message dialog ("MsgDlg", ChatCommandScreen): text with commands picked by keys. */
public class MessageDialogTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("khanh");
    }

    @Test
    public void linkDialogOpensItsUrlWithTheFireKey() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.showDialog("Xem trang tin tức", "http://knight.example/news");
        }
        assertTrue(GameClient2.pendingDialog instanceof ChatCommandScreen);
        Thread.sleep(200);
        Client.press(-5);
        assertTrue("link opened", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "http://knight.example/news".equals(c.com.silverknight.TemMidlet.lastUrl);
            }
        }, 3000));
    }

    @Test
    public void textDialogClosesWithItsCommand() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.showDialog("Chào mừng", new MenuItem("Ok", -1));
        }
        assertTrue(GameClient2.pendingDialog instanceof ChatCommandScreen);
        assertEquals("Chào mừng", ((ChatCommandScreen) GameClient2.pendingDialog).lines[0]);
        Thread.sleep(200);
        Client.press(-5);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 3000));
    }

    /** The friend menu's info row asks for a player's info: the player's HP and items come as cards. */
    @Test
    public void playerInfoShowsTheItemsAsCards() throws Exception {
        MessageSender.get().sendAction((byte) 0, "Lan");
        assertTrue("cards", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen
                        && "Lan: 400/500".equals(((ChatCommandScreen) GameClient2.pendingDialog).lines[0]);
            }
        }, 3000));
        // drawn for a few frames
        Thread.sleep(300);
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
        }
    }
}
