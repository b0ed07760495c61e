package app.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The popup menu ("Menu2", MenuLayout) of the game screen: rows picked by keys. */
public class MenuTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("hoa");
    }

    @Test
    public void logoutPickedByKeysEndsTheSession() throws Exception {
        Client.press(-6);
        assertTrue("menu open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        }, 3000));
        // no row is selected at first; the logout row is the ninth: topItem, 6, 7, 3, 5, 11, 4, toggle, 12
        for (int i = 0; i < 9; i++) {
            Client.press(-4);
        }
        Client.press(-5);
        assertTrue("logged out", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Connection.getInstance().isConnected();
            }
        }, 5000));
        assertFalse(ServerConnection.inWorld);
    }
}
