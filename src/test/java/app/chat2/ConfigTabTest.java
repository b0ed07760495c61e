package app.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The tab container (TabScreen) showing the config tab ("TabConfig", TabScreen2). */
public class ConfigTabTest {
    static GameClient2 game;
    static TabScreen tabs;

    @BeforeClass
    public static void openConfig() throws Exception {
        Harness.start("c.com.silverknight.TemMidlet");
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Connection.getInstance().isConnected();
            }
        }, 10000));
        game = c.com.silverknight.TemMidlet.canvas.game;
        synchronized (GameClient2.class) {
            CharacterInfo.cmdListName.setText("thu");
            CharacterInfo.chatPanelEntry.setText("pw");
        }
        game.onKeyPressed(-6);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 10000));
        synchronized (GameClient2.class) {
            tabs = new TabScreen();
            ItemList stack = new ItemList("tabs");
            stack.add(new TabScreen2("Cài đặt", new ItemList("rows"), (byte) 0));
            tabs.setTabStack(stack);
            tabs.setParent(GameClient2.gameScreen);
        }
    }

    static void press(int key) throws Exception {
        game.onKeyPressed(key);
        Thread.sleep(150);
        game.onKeyReleased(key);
        Thread.sleep(100);
    }

    @Test
    public void firstRowAsksAndConfirmTurnsTheOptionOn() throws Exception {
        assertFalse(AppContext.optionEnabled);
        press(-5);
        assertTrue("question", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        press(-5);
        assertTrue("option on", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.optionEnabled && GameClient2.pendingDialog == null;
            }
        }, 3000));
    }
}
