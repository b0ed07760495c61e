package app.chat5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The soft keys' menus: the settings rows' and another player's panel's. */
public class MenuTest {
    @BeforeClass
    public static void startAndLogIn() throws Exception {
        // No method order is fixed here, so each test first reaches its own starting screen from
        // the world.
        JobsTest.startAndLogIn();
    }

    @Test
    public void theSettingsRowsMenuKeyGivesTheKeysBackToTheTabBar() throws Exception {
        // the client's menu, Cài đặt: the tabs; right enters the settings rows
        Phone.openTabs();
        Phone.press(-4);
        assertTrue(GameMain.currentScreen == AppContext.tabs && AppContext.tabs.tabIndex == 0 && BaseScreen.tabActive == 1);
        // the left soft key (Menu): the tab bar has the keys again, down steps to the lottery tab
        Phone.press(-6);
        Phone.press(-2);
        assertEquals(1, AppContext.tabs.tabIndex);
    }

    @Test
    public void aTapOnTheTabStripOpensTheTappedTab() throws Exception {
        Phone.openTabs();
        // The strip starts a fifth of the screen down, one slot per tab, and each tap aims at a
        // slot's middle: at height 320 and slot 40, the taps land at y 84 and 124.
        int top = GameMain.screenHeight / 5;
        Phone.tap(20, top + BaseScreen.slotWidth / 2);
        Phone.tap(20, top + BaseScreen.slotWidth * 3 / 2);
        assertTrue(AppContext.tabs.tabIndex == 1 && BaseScreen.tabActive == 1);
        // the settings tab's rows lie beside the strip: a tap on its tab runs none of them (its second row logs out)
        Phone.tap(20, top + BaseScreen.slotWidth / 2);
        // Gives any row action the tap might have set off time to run before the check.
        Phone.frames(5);
        assertTrue(GameMain.currentScreen == AppContext.tabs && AppContext.tabs.tabIndex == 0);
        Phone.backToWorld();
    }

    @Test
    public void chatRiengOnLansPanelOpensHerChatOverIt() throws Exception {
        JobsTest.walkUpToLanAndFire();
        // the right soft key opens her actions; the first row is the private chat, shown over her panel
        Phone.press(-7);
        Phone.press(-5);
        ChatSender tab = GameMain.chat.findTab("Lan");
        assertTrue("her tab shown", GameMain.currentScreen == GameMain.chat && ChatDispatcher.chatLog == tab);
        // a typed line and fire: CHAT to Lan, and the line in her tab
        java.io.ByteArrayOutputStream sent = JobsTest.keepSentFrames();
        Phone.type("chao");
        Phone.press(-5);
        // The frame's body is read in the order the client writes it: the recipient, then the
        // text.
        java.io.DataInputStream d = JobsTest.sentFrame(sent, 5);
        assertEquals("Lan", d.readUTF());
        assertEquals("chao", d.readUTF());
        // Her tab's newest line is the last entry; endsWith, since the label may start with more
        // than the typed text.
        assertTrue(((LabeledValue) tab.vecDetail.get(tab.vecDetail.size() - 1)).label.endsWith("chao"));
        // the right soft key goes back to her panel, the left soft key closes it
        Phone.press(-7);
        assertTrue(GameMain.currentScreen == MessageHandler.playerInfo);
        Phone.press(-6);
    }
}
