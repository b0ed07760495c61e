package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 2: with "Auto Đăng Nhập" on, a dropped connection logs in again with the saved user. */
public class ReloginTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void droppedConnectionLogsInAgain() throws Exception {
        Client.press(-6);
        for (int i = 0; i < 5; i++) {
            Client.press(-2);
        }
        Client.press(-5);
        assertTrue(GameAutomation.attackEnabled);
        Client.press(-7);
        Engine.getInstance().connection.close();
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !Game.isGameReady();
            }
        }, 5000));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.isGameReady() && Engine.getInstance().isConnected();
            }
        }, 60000));
        assertEquals("hiep", Game.player.name);
    }
}
