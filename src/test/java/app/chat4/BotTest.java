package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/**
 * The auto-play bot on the settings a user makes in its menu: the fast cycle (attack, potions,
 * revive), the frame tick (materials, follow, hold zone, pet, mount, sacred fire), the server
 * texts it reacts to, and the menu with its forms, saved and read back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    static int sent(int cmd) {
        return Sender.sentCount[cmd];
    }

    static Char monster(int id) {
        for (int i = 0; i < GameState.characters.size(); i++) {
            Char c = (Char) GameState.characters.get(i);
            if (c.id == id && c.type == 1) {
                return c;
            }
        }
        return null;
    }

    static int quantity(int itemId) {
        for (int i = 0; i < Item.inventory.size(); i++) {
            Item item = (Item) Item.inventory.get(i);
            if (item.itemId == itemId) {
                return item.quantity;
            }
        }
        return -1;
    }

    /** Empties the field with the input focus and types s into it. */
    static void retype(String s) throws Exception {
        StringBuffer back = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            back.append('\b');
        }
        Client.type(back.toString() + s);
    }

    /** Taps a character of the map, where the world view draws it around the player. */
    static void tapCharacter(Char c) throws Exception {
        Player p = GameState.player;
        Client.tap(c.x - p.x + GameSession.screenWidth / 2, c.y - p.y + GameSession.screenHeight / 2 - 10);
    }

    @Test
    public void a_fastCycleAttacksTheTargetAndDrinksPotions() throws Exception {
        final Char m = monster(0);
        tapCharacter(m);
        assertTrue("targeted", GameState.target == m);
        final int attacks = sent(Sender.ATTACK);
        // main menu row 0: auto attack
        Client.openBotMenu();
        Client.pick(0);
        Client.closeMenus();
        assertTrue(AutoPlayManager.isActive);
        assertTrue("monster killed by the attacks", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return m.state == 4;
            }
        }));
        assertTrue(sent(Sender.ATTACK) - attacks >= 3);
        Client.openBotMenu();
        Client.pick(0);
        Client.closeMenus();
        assertFalse(AutoPlayManager.isActive);

        // main menu row 6: standing still, the player counts down and attacks
        final int before = sent(Sender.ATTACK);
        Client.openBotMenu();
        Client.pick(6);
        Client.closeMenus();
        assertTrue("attacked after standing still", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "T\u1ea5n c\u00f4ng!".equals(GameState.player.chatText) && sent(Sender.ATTACK) > before;
            }
        }, 8000));
        Client.openBotMenu();
        Client.pick(6);
        Client.closeMenus();
        assertFalse(AutoPlayManager.autoFightEnabled);

        // HP/MP menu (main row 2): its form (row 1) takes 99 % and 99 %, then row 0 turns it on
        Client.openBotMenu();
        Client.pick(2);
        Client.pick(1);
        assertTrue(GameSession.activeMenu instanceof ChatActionLauncher);
        // the fields hold the current values (their prompts are drawn above them)
        assertEquals(String.valueOf(AutoPlayManager.hpThreshold), ((ChatActionLauncher) GameSession.activeMenu).chatLog[0].getText());
        retype("99");
        Client.press(-2);
        retype("99");
        Client.press(-7);
        assertEquals(99, AutoPlayManager.hpThreshold);
        Client.pick(0);
        Client.closeMenus();
        assertTrue(AutoPlayManager.autoHealEnabled);
        final int potions = quantity(0);
        assertTrue("an HP potion drunk once the monsters hit", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return quantity(0) < potions;
            }
        }, 8000));
        assertEquals("the MP potions kept", 10, quantity(3));
    }

    @Test
    public void b_frameTickFollowsTheFocusedNameAndAttacks() throws Exception {
        // materials handed in on entering the world
        ChatDetailList admin = GameSession.chatBox.channel("Admin");
        assertNotNull(admin);
        boolean materials = false;
        for (int i = 0; i < admin.detailList.size(); i++) {
            materials |= ((NameCodePair) admin.detailList.get(i)).text.indexOf("Mề Đay") >= 0;
        }
        assertTrue("materials notice", materials);
        assertTrue(sent(Sender.ACTION) >= 6);
        // follow menu (main row 9): the name form (row 2), follow on (row 0), attack on (row 4)
        final Char m = monster(1);
        final int attacks = sent(Sender.ATTACK);
        Client.openBotMenu();
        Client.pick(9);
        Client.pick(2);
        retype("Quái 1");
        Client.press(-7);
        assertEquals("Quái 1", AutoPlayManager.targetName);
        Client.pick(0);
        Client.pick(4);
        Client.closeMenus();
        assertTrue("followed and attacked", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameState.target == m && m.hp < m.maxHp && sent(Sender.ATTACK) > attacks;
            }
        }));
        Client.openBotMenu();
        Client.pick(9);
        Client.pick(0);
        Client.closeMenus();
        assertFalse(AutoPlayManager.followEnabled);
    }

    @Test
    public void c_frameTickWalksToTheZoneNpcAndHoldsTheSavedZone() throws Exception {
        assertEquals("the stand-in's zone 0 is khu 1", 1, Config.getZoneId());
        // area menu (main row 3): quick zone (row 2) khu 3 (row 1), then auto zone on (row 1)
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(2);
        Client.pick(1);
        assertEquals(3, AutoPlayManager.savedZoneId);
        Client.pick(1);
        Client.closeMenus();
        assertTrue(AutoPlayManager.holdPositionEnabled);
        assertTrue("moved to khu 3", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Config.getZoneId() == 3;
            }
        }, 10000));
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(1);
        Client.closeMenus();
        assertFalse(AutoPlayManager.holdPositionEnabled);
    }

    @Test
    public void d_menuFromTheChatCommandAndFormsSavedAndReadBack() throws Exception {
        Client.press(-6);
        Client.type("*");
        Client.press(-5);
        assertTrue("menu from *", GameSession.loginScene.visible);
        assertEquals("Menu", GameSession.loginScene.title);
        // row 6 switches the attack when standing still; its label then offers to switch it off
        Client.pick(6);
        assertTrue(AutoPlayManager.autoFightEnabled);
        Client.key(-5);
        assertTrue(((MenuItem) GameSession.loginScene.items.get(6)).text.startsWith("Tắt"));
        Client.pick(6);
        assertFalse(AutoPlayManager.autoFightEnabled);
        // the zone form refuses khu 2 and takes khu 4
        Client.key(-5);
        Client.pick(3);
        Client.pick(3);
        retype("2");
        Client.press(-7);
        assertTrue(GameSession.pendingDialog != null);
        Client.key(-5);
        assertEquals(3, AutoPlayManager.savedZoneId);
        // the refusal's Ok leaves the form open to be typed again
        assertTrue(GameSession.activeMenu instanceof ChatActionLauncher);
        retype("4");
        Client.press(-7);
        assertEquals(4, AutoPlayManager.savedZoneId);
        // the HP/MP form's values are saved, and read back on entering the world again
        assertEquals(99, SaveStorage.loadGameData()[0]);
        Client.closeMenus();
        GameSession.clearDialogs();
        AutoPlayManager.hpThreshold = AutoPlayManager.mpThreshold = 0;
        Sender.get().tickNow();
        assertTrue("login screen", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState == GameSession.idleScene && GameSession.pendingDialog == null;
            }
        }));
        Client.press(-5);
        assertTrue("in world again, the HP % read back", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState == GameSession.gameState && AutoPlayManager.hpThreshold == 99;
            }
        }));
        assertEquals(99, AutoPlayManager.mpThreshold);
    }

    @Test
    public void e_serverTextsTheBotReactsTo() throws Exception {
        // revive menu (main row 1), row 3: revive with an item; a death's revive question is closed
        Client.openBotMenu();
        Client.pick(1);
        Client.pick(3);
        Client.closeMenus();
        assertTrue(AutoPlayManager.autoRespawnEnabled);
        final int codes = sent(Sender.CODE);
        server.GameServer.hit = 500;
        try {
            assertTrue("dead", Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    return GameState.player.hp == 0 || sent(Sender.CODE) > codes;
                }
            }, 5000));
        } finally {
            server.GameServer.hit = 25;
        }
        assertTrue("revived, its question closed", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return sent(Sender.CODE) > codes && GameState.player.hp == GameState.player.maxHp
                        && GameSession.pendingDialog == null;
            }
        }));
        // the storekeeper's menu (a tap on him, a tap on the target) asks the chest password, answered by the bot
        final int forms = sent(Sender.INPUTS);
        Char keeper = BotTravelTest.npc("Thủ kho");
        tapCharacter(keeper);
        tapCharacter(keeper);
        assertTrue("password sent", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AutoPlayManager.passwordEntered && sent(Sender.INPUTS) > forms;
            }
        }));
        // the answered form is closed: once the server's "Đã gửi" box is closed, the game is shown
        assertTrue("sent box", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog != null;
            }
        }));
        Client.press(-5);
        assertNull(GameSession.pendingDialog);
        assertNull(GameSession.activeMenu);
        // zone 2 on gems (area menu rows 7 and 5): the 5 gems question is answered
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(7);
        Client.pick(5);
        Client.closeMenus();
        final int actions = sent(Sender.ACTION);
        Sender.get().sendCommand((short) -43, (byte) 1, (byte) 1);
        assertTrue("answered, and told there are too few", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return sent(Sender.ACTION) >= actions + 2 && "Không đủ ngọc".equals(GameState.lastNotice.text);
            }
        }));
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(5);
        Client.closeMenus();
        assertFalse(AutoPlayManager.gemZoneMode);
    }

    @Test
    public void f_frameTickLogsInAgainAfterIdlingOutOfTheWorld() throws Exception {
        // main menu row 5: auto login
        Client.openBotMenu();
        Client.pick(5);
        Client.closeMenus();
        assertTrue(AutoPlayManager.autoLoginEnabled);
        Sender.get().tickNow();
        assertTrue("login screen", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.sceneState == GameSession.idleScene && !Connection2.getInstance().isConnected();
            }
        }));
        final int logins = sent(Sender.LOGIN);
        // 14 of the 15 idle checks (50 frames apart) already passed
        java.lang.reflect.Field idle = AutoPlayManager.class.getDeclaredField("idleTicks");
        idle.setAccessible(true);
        idle.setInt(null, 14);
        assertTrue("logged in again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return sent(Sender.LOGIN) > logins && GameSession.sceneState == GameSession.gameState;
            }
        }, 10000));
        Client.openBotMenu();
        Client.pick(5);
        Client.closeMenus();
        assertFalse(AutoPlayManager.autoLoginEnabled);
    }

    @Test
    public void g_frameTickFeedsThePetMountsAndLightsTheSacredFire() throws Exception {
        final int feeds = sent(Sender.PET_FEED);
        final int fire = quantity(30);
        final int oil = quantity(31);
        // main row 7: the sacred fire, in this map and zone
        Client.openBotMenu();
        Client.pick(7);
        Client.closeMenus();
        // mount menu (main row 4): its chooser (row 1), the white horse (row 0), then on (row 0)
        Client.openBotMenu();
        Client.pick(4);
        Client.pick(1);
        Client.pick(0);
        Client.pick(0);
        Client.closeMenus();
        // pet menu (main row 11), row 0: feed the pet (last: the stand-in's answer is a dialog)
        Client.openBotMenu();
        Client.pick(11);
        Client.pick(0);
        Client.closeMenus();
        assertTrue(AutoPlayManager.autoFeedPetEnabled);
        assertTrue(AutoPlayManager.autoMountEnabled);
        assertTrue(AutoPlayManager.autoCampfireEnabled);
        // they run every 100, 50 and 150 frames: all three at frame 300
        GameSession.frameCounter = 290;
        assertTrue("gear fed to the pet, the white horse used, the sacred fire and oil used",
                Client.waitFor(new Harness.Condition() {
                    public boolean holds() {
                        return sent(Sender.PET_FEED) > feeds && quantity(32) == 0 && quantity(30) < fire
                                && quantity(31) < oil;
                    }
                }));
        // riding now (STATS' mounted byte), so auto mount uses the mount no more
        assertTrue("mounted", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameState.player.mountId != -1;
            }
        }));
        ChatDetailList admin = GameSession.chatBox.channel("Admin");
        boolean fed = false;
        for (int i = 0; i < admin.detailList.size(); i++) {
            fed |= ((NameCodePair) admin.detailList.get(i)).text.endsWith("Giáp da");
        }
        assertTrue("feeding notice", fed);
        // the pet's info, asked at each feeding, brings its power up to the full 250000 (then no more feeding)
        assertTrue("pet power", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameCanvas.petItem.power >= 250000;
            }
        }, 12000));
    }

    @Test
    public void h_reviveInTheVillageIsNotTheAttackWhenStandingStill() throws Exception {
        // revive menu (main row 1), row 2: revive in the village on; the attack when standing still stays off
        Client.openBotMenu();
        Client.pick(1);
        Client.pick(2);
        assertFalse(AutoPlayManager.autoFightEnabled);
        assertTrue(AutoPlayManager.autoRespawnEnabled);
        // off again, back (row 5), the attack when standing still on (main row 6): the village revive stays off
        Client.pick(2);
        Client.pick(5);
        Client.pick(6);
        assertTrue(AutoPlayManager.autoFightEnabled);
        Client.pick(1);
        assertTrue(((MenuItem) GameSession.loginScene.items.get(2)).text.startsWith("Bật"));
        Client.pick(5);
        Client.pick(6);
        Client.closeMenus();
        assertFalse(AutoPlayManager.autoFightEnabled);
    }
}
