package app.chat2;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The input dialog ("InputDlg", MenuPanel): a form of several fields, filled by keys and sent. */
public class InputDialogTest {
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
            CharacterInfo.cmdListName.setText("minh");
            CharacterInfo.chatPanelEntry.setText("pw");
        }
        game.onKeyPressed(-6);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 10000));
    }

    /** A key held for a few frames, as a finger does. */
    static void press(int key) throws Exception {
        game.onKeyPressed(key);
        Thread.sleep(150);
        game.onKeyReleased(key);
    }

    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            game.onKeyPressed(text.charAt(i));
            game.onKeyReleased(text.charAt(i));
        }
    }

    @Test
    public void multiFieldFormSendsItsValues() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.showEntries(new String[] {"Tên", "Lời nhắn"}, new MenuItem("OK", 0), (short) 5, (short) -1, "Góp ý");
        }
        assertTrue(GameClient2.overlay instanceof MenuPanel);
        final MenuPanel form = (MenuPanel) GameClient2.overlay;
        Thread.sleep(200);
        type("an");
        press(-2);
        type("hay");
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "an".equals(form.items[0].getText()) && "hay".equals(form.items[1].getText());
            }
        }, 3000));
        game.onKeyPressed(-6);
        assertTrue("sent, answered", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                String last = ChatBox.main.lastLine();
                return last != null && last.endsWith("Đã gửi 2 dòng");
            }
        }, 5000));
    }
}
