package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The tab container (TabScreen) showing the config tab ("TabConfig", TabScreen2). */
public class ConfigTabTest {
    static TabScreen tabs;

    @BeforeClass
    public static void openConfig() throws Exception {
        Client.enterWorld("thu");
        synchronized (GameClient2.class) {
            tabs = new TabScreen();
            ItemList stack = new ItemList("tabs");
            stack.add(new TabScreen2("Cài đặt", new ItemList("rows"), (byte) 0));
            tabs.setTabStack(stack);
            tabs.setParent(GameClient2.gameScreen);
        }
    }

    @Test
    public void firstRowAsksAndConfirmTurnsTheOptionOn() throws Exception {
        assertFalse(AppContext.optionEnabled);
        Client.press(-5);
        assertTrue("question", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        Client.press(-5);
        assertTrue("option on", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.optionEnabled && GameClient2.pendingDialog == null;
            }
        }, 3000));
    }

    @Test
    public void feedbackTextIsConfirmedAndSent() throws Exception {
        final TabScreen2 config;
        synchronized (GameClient2.class) {
            config = new TabScreen2("Cài đặt", new ItemList("rows"), (byte) 11);
            // the feedback row's command
            config.handleEvent(16, 0);
        }
        assertTrue(GameClient2.pendingDialog instanceof MenuPanel);
        Client.type("game hay");
        Client.press(-6);
        assertTrue("confirm", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen;
            }
        }, 3000));
        Client.press(-5);
        assertTrue("sent", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                String last = ChatBox.main.lastLine();
                return last != null && last.endsWith("Đã gửi 1 dòng");
            }
        }, 5000));
    }

    /** The game menu's sound row (Menu2 action 8) runs the config tab's sound toggle, which is saved. */
    @Test
    public void soundRowOfTheGameMenuIsToggledAndSaved() throws Exception {
        final boolean before = Settings.featureOn;
        synchronized (GameClient2.class) {
            GameClient2.chatItemArray.init();
        }
        // rows: topItem, 6, 7, 3, 5, 11, 4, sound, 12
        for (int i = 0; i <= 7; i++) {
            Client.press(-4);
        }
        Client.press(-5);
        assertTrue("sound toggled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Settings.featureOn != before;
            }
        }, 3000));
        assertEquals(Settings.featureOn ? 1 : 0, Utils.loadRecord("Settings")[0]);
    }
}
