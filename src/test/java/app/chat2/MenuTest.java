package app.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The popup menu ("Menu2", MenuLayout) of the game screen: rows picked by keys. */
public class MenuTest {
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
            CharacterInfo.cmdListName.setText("hoa");
            CharacterInfo.chatPanelEntry.setText("pw");
        }
        game.onKeyPressed(-6);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 10000));
    }

    static void press(int key) throws Exception {
        game.onKeyPressed(key);
        Thread.sleep(150);
        game.onKeyReleased(key);
        Thread.sleep(50);
    }

    @Test
    public void logoutPickedByKeysEndsTheSession() throws Exception {
        press(-6);
        assertTrue("menu open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // no row is selected at first; the logout row is the ninth: topItem, 6, 7, 3, 5, 11, 4, toggle, 12
        for (int i = 0; i < 9; i++) {
            press(-4);
        }
        press(-5);
        assertTrue("logged out", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Connection.getInstance().isConnected();
            }
        }, 5000));
        assertFalse(ServerConnection.inWorld);
    }
}
