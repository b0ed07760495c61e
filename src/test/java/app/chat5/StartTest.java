package app.chat5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The client started as MicroEmulator starts it, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        // Harness.start returns at once if its server already exists, so the client is launched
        // only once per JVM.
        Harness.start("app.chat5.com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Engine.getSession().isConnected();
            }
        }, 10000));
    }

    @Test
    public void a_startShowsLoginAndConnectsToListedServer() throws Exception {
        assertTrue(GameMain.currentScreen == LoginScreen.instance);
        // The first server row must hold the local server's address, which Harness put in the
        // knight.server property before the MIDlet started.
        assertEquals("127.0.0.1:" + Harness.server.port(), GameUtil.serverTable[0][1]);
    }

    @Test
    public void b_typedLoginEntersTheWorld() throws Exception {
        // an empty name is refused: no login goes out
        Phone.press(-5);
        // Fire with an empty name field leaves the login screen up, and GameData.loginSent stays
        // false.
        assertTrue(GameMain.currentScreen == LoginScreen.instance && !GameData.loginSent);
        Phone.type("hiep");
        Phone.press(-2);
        Phone.type("pw");
        // The -2 press moved the focus from the name field to the password field, so the typed
        // "pw" landed there.
        assertEquals("pw", LoginScreen.passField.getText());
        Phone.press(-5);
        assertTrue("in world", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.isDrawable() && GameMain.currentScreen == MessageHandler.worldScreen;
            }
        }, 10000));
        assertEquals("hiep", AppContext.player.name);
        // the 3 monsters, then the 5 NPCs: the bot reads one actor list
        assertEquals(8, AppContext.monsters.size());
    }

    @Test
    public void c_keepAliveIsAnswered() throws Exception {
        // The loop sends the global requests every 50 ticks while in the world.
        assertTrue("pong", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Both parts must hold: at least one pong counted and no request outstanding, so a
                // request still waiting for its answer does not pass.
                return MessageHandler.pongs > 0 && !GameState.pendingRequest;
            }
        }, 8000));
    }

    @Test
    public void d_fireTargetsTheNearestMonsterThenHitsIt() throws Exception {
        // The first fire only picks the target. The second fire, below, attacks the same object m,
        // which the conditions read afterwards.
        Phone.press(-5);
        final ButtonState m = AppContext.target;
        assertTrue(m != null && m.kind != 2 && m.name.startsWith("Quái"));
        Phone.press(-5);
        assertTrue("hit", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return m.hp < m.maxHp;
            }
        }, 5000));
        // the hit's effect plays on the map, its data asked for and kept
        assertTrue("effect data", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The hit's effect data is cached in ArcSegment.cache under the key "0". The entry
                // must exist and its data must be filled.
                CacheEntry entry = (CacheEntry) ArcSegment.cache.get("0");
                return entry != null && entry.data != null;
            }
        }, 5000));
    }

    @Test
    public void e_walkingToTheStorekeeperAndFireBringTheChestPassword() throws Exception {
        // Thủ kho stands at 60, 150; the player starts at 100, 100
        Phone.hold(-3, 10);
        Phone.hold(-2, 12);
        Phone.press(-5);
        assertTrue("chest", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AutoPlayBot.passwordPrompt && GameMain.pendingDialog instanceof ListMenu;
            }
        }, 5000));
        // its form, filled and sent by the player
        AppContext.lastMessage = null;
        Phone.type("ruong1");
        assertEquals("ruong1", ((ListMenu) GameMain.pendingDialog).items[0].getText());
        Phone.press(-5);
        assertTrue("sent", JobsTest.lastMessageStarts("Đã gửi 1 dòng"));
        // The next test starts its taps from the world screen.
        Phone.backToWorld();
    }

    @Test
    public void f_goBackAndTargetFromTheStartWalksThroughMap7ToMap8() throws Exception {
        // the HUD button, the main menu's last row, "Chọn Map Target", then the row of map 8
        Phone.tap(50, 85);
        Phone.press(-1);
        // the last row is scrolled into view; the next menu opens at its top
        assertTrue(scrollY() > 0);
        Phone.press(-5);
        // Opening the next menu resets the shared scrollY to 0.
        assertEquals(0, scrollY());
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        // The map menu lists only named zones, so map 8's row is the count of named zones before
        // it. For example, with zones[0] null, zones[1] named and zones[2] having id 8, row is 1
        // and -2 is pressed once.
        int row = 0;
        for (int i = 0; MapData2.zones[i] == null || MapData2.zones[i].id != 8; i++) {
            if (MapData2.zones[i] != null && MapData2.zones[i].name != null) row++;
        }
        for (int i = 0; i < row; i++) Phone.press(-2);
        Phone.press(-5);
        assertTrue(TeleportController.enabled && !TeleportController.active);
        // A one-element array lets the anonymous condition update it. Once set it stays true, so
        // the wait passes only if map 7 was seen before map 8.
        final boolean[] seen7 = {false};
        assertTrue("map 8 through map 7", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                seen7[0] |= GameMain.currentMap != null && GameMain.currentMap.mapId == 7;
                return seen7[0] && GameMain.currentMap != null && GameMain.currentMap.mapId == 8;
            }
        }, 20000));
    }

    static int scrollY() throws Exception {
        // scrollY is a static field of MenuLayout, so no instance is passed.
        return ((Integer) JobsTest.field(MenuLayout.class, null, "scrollY")).intValue();
    }

    @Test
    public void g_theClientMenuOpensTheSettingsTabWhoseRowsRunAndTheRightSoftKeyGoesBack() throws Exception {
        Phone.openTabs();
        assertTrue(GameMain.currentScreen == AppContext.tabs && AppContext.tabs.tabGroup.get(0) instanceof TabScreen2);
        // right enters the settings tab; its first row toggles the sound, its fifth switches the display mode
        int mode = DisplayMode.modeState;
        boolean sound = Align.toggled;
        Phone.press(-4);
        Phone.press(-5);
        assertEquals(!sound, Align.toggled);
        for (int i = 0; i < 4; i++) Phone.press(-2);
        Phone.press(-5);
        assertEquals(1 - mode, DisplayMode.modeState);
        Phone.press(-7);
        assertTrue(GameMain.currentScreen == MessageHandler.worldScreen);
    }

    @Test
    public void h_theSettingsHomeRowLogsOutToTheLoginAndTheNextLoginEntersTheWorld() throws Exception {
        Phone.openTabs();
        // the settings tab's second row: home
        Phone.press(-4);
        TabScreen2 settings = (TabScreen2) AppContext.tabs.tabGroup.get(0);
        // The up key is pressed until selectedIndex, read by reflection, is 1, at most 8 times,
        // wherever the tab left its cursor.
        for (int i = 0; i < 8 && ((Integer) JobsTest.field(TabScreen2.class, settings, "selectedIndex")).intValue() != 1; i++) Phone.press(-1);
        Phone.press(-5);
        assertTrue("logged out", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // A logout leaves the session connected; only the world stops being drawable.
                return GameMain.currentScreen == LoginScreen.instance && !GameMain.isDrawable() && Engine.getSession().isConnected();
            }
        }, 5000));
        // The count is taken first, so the wait needs a new entry into the world, not the earlier
        // one.
        final int worlds = MessageHandler.worlds;
        // Only fire is pressed; nothing is typed again.
        Phone.press(-5);
        assertTrue("in the world again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.worlds > worlds && GameMain.currentScreen == MessageHandler.worldScreen;
            }
        }, 5000));
    }
}
