package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/**
 * The auto-play bot (GameBot) on the game screen's frames: its menu (Bot, opened by the HUD button
 * and "*"), its fast cycle, its timed jobs, its reactions to server texts and its HUD.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("bao");
    }

    static void waitFor(String what, Harness.Condition c) throws Exception {
        waitFor(what, c, 5000);
    }

    static void waitFor(String what, Harness.Condition c, long ms) throws Exception {
        assertTrue(what + " dialog=" + GameClient2.pendingDialog + " overlay=" + GameClient2.overlay + " screen=" + GameClient2.currentScreen + " menu=" + GameClient2.chatItemArray.visible + " dialogActive=" + Dialog.active + " map=" + GameClient2.currentMap.mapId + " xy=" + AppContext.player.x + "," + AppContext.player.y + " zone=" + GameMap.getZoneId() + " village=" + VillageAuto.enabled + " ready=" + ZoneSelector.ready + " gem=" + GameBot.autoGemZone + " tp=" + TeleportHelper.enabled + " home=" + GameBot.homeMapId, Harness.waitFor(c, ms));
    }

    static void waitForMenu() throws Exception {
        waitFor("bot menu", new Harness.Condition() {
            public boolean holds() {
                return GameClient2.chatItemArray.visible;
            }
        });
        // the frame that opened it ends first: a key pressed within it would still go to the screen (fire: the chat)
        frameEnds();
    }

    /** Waits for the frame now running to end, so what it does after a changed field is done too. */
    static void frameEnds() throws Exception {
        final int frame = GameClient2.frameCounter;
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.frameCounter != frame;
            }
        }, 1000);
    }

    /** Picks a row of the open bot menu: the down key selects the row and fire picks it. */
    static void pickRow(int row) throws Exception {
        // the first row is selected when the menu opens; the down key moves (and scrolls) the selection
        for (int i = 0; i < row; i++) {
            Client.press(-2);
        }
        Harness.Condition closed = new Harness.Condition() {
            public boolean holds() {
                return !GameClient2.chatItemArray.visible;
            }
        };
        // a key lost to a busy frame is pressed again
        for (int i = 0; i < 3 && !closed.holds(); i++) {
            Client.press(-5);
            Harness.waitFor(closed, 1500);
        }
        waitFor("menu closed", closed);
        // the picked row's work ends with that frame
        frameEnds();
    }

    /** Opens the bot menu with the chat command "*" and picks a row. */
    static void pick(int row) throws Exception {
        // a world that comes in the meantime (zone or map change) closes the chat input: once more
        for (int i = 0; i < 3 && !GameClient2.chatItemArray.visible; i++) {
            ChatTest.say("*");
            Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    return GameClient2.chatItemArray.visible;
                }
            }, 1000);
        }
        waitForMenu();
        pickRow(row);
    }

    /** Types a value into the input dialog a menu row opened and sends it. */
    static void typeValue(String value) throws Exception {
        waitFor("input", new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof MenuPanel;
            }
        });
        synchronized (GameClient2.class) {
            ((MenuPanel) GameClient2.pendingDialog).frame.setText("");
        }
        Client.type(value);
        Client.game.onKeyPressed(-6);
        waitFor("input closed", new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        });
    }

    /** Entering the world arms the bot's one-shot job: the medal materials are closed and it says so. */
    @Test
    public void a_enteringTheWorldClosesTheMedalMaterialsOnce() throws Exception {
        waitFor("notice", new Harness.Condition() {
            public boolean holds() {
                return ChatBox.main.lines.toString().indexOf("Mề Đay") >= 0;
            }
        });
    }

    /**
     * A tap on the HUD button (at 40, 75) opens the bot menu; its first row turns auto attack on,
     * and the nearest monster is hit until it dies.
     */
    @Test
    public void b_hudButtonMenuTurnsAutoAttackOnAndTheNearestMonsterIsHit() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.setViewPositionAndReset(41, 76);
            GameClient2.setViewPositionInit(41, 76);
        }
        waitForMenu();
        pickRow(0);
        assertTrue(GameBot.autoAttack);
        final MapObject first = (MapObject) AppContext.monsters.get(0);
        waitFor("monster dead", new Harness.Condition() {
            public boolean holds() {
                return first.hp <= 0;
            }
        });
    }

    /** With no percentages saved yet, the bot's start in the world keeps the default HP % and MP % (70, 50). */
    @Test
    public void c0_withNothingSavedThePercentsStayAtTheirDefaults() throws Exception {
        // the start's first in-game frame has read the saved percentages
        waitFor("bot started", new Harness.Condition() {
            public boolean holds() {
                return GameBot.startTime != -1L;
            }
        });
        synchronized (GameClient2.class) {
            assertEquals(70, GameBot.hpThreshold);
            assertEquals(50, GameBot.mpThreshold);
        }
    }

    /**
     * Potions on, HP % typed as 100: the percentages are saved ("DuLieuGame"), an HP potion is used
     * at once, and the saved values are read back when the bot starts in the world again.
     */
    @Test
    public void c_potionsAtTheTypedPercentAreUsedAndThePercentIsReadBack() throws Exception {
        pick(2);
        assertTrue(GameBot.autoPotion);
        pick(3);
        typeValue("100");
        assertEquals(100, SaveManager.loadIntPair()[0]);
        waitFor("potion used", new Harness.Condition() {
            public boolean holds() {
                for (int i = 0; i < Item.bag.size(); i++) {
                    Item item = (Item) Item.bag.elementAt(i);
                    if (item.id == 0 && item.quantity < 10) {
                        return true;
                    }
                }
                return false;
            }
        });
        synchronized (GameClient2.class) {
            GameBot.hpThreshold = 0;
            // as at the next entry into the world
            GameBot.tickUpdate();
        }
        waitFor("read back", new Harness.Condition() {
            public boolean holds() {
                return GameBot.hpThreshold == 100;
            }
        });
    }

    /** Auto revive on: after a death the player is revived in place. */
    @Test
    public void d_autoReviveRevivesAfterADeath() throws Exception {
        pick(5);
        assertTrue(GameBot.autoRevive && GameBot.reviveInPlace);
        // the monsters hit while none lies dead: auto attack off
        pick(0);
        assertFalse(GameBot.autoAttack);
        server.GameServer.hit = 500;
        try {
            // the server's revive question comes with the death
            assertTrue("dead", Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    return ChatBox.main.lines.toString().indexOf("hồi sinh tại chỗ") >= 0;
                }
            }, 10000));
        } finally {
            server.GameServer.hit = 25;
        }
        waitFor("revived", new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 0 && AppContext.player.hp == AppContext.player.maxHp;
            }
        });
    }

    /** Gem revive on; the server's "not enough gems" notice turns it off again and the bot says so. */
    @Test
    public void e_notEnoughGemsNoticeTurnsGemReviveOff() throws Exception {
        pick(6);
        assertTrue(GameBot.gemRevive);
        // the reply of the revive-with-gems menu
        MessageSender.getSender().sendMenuSelect((short) 5696, (byte) -112, (byte) 1);
        waitFor("gem revive off", new Harness.Condition() {
            public boolean holds() {
                return !GameBot.gemRevive && ChatBox.main.lines.toString().indexOf("Bằng Ngọc Đã Tắt") >= 0;
            }
        });
    }

    /** Zone keeping on: the radar rings around the kept place are drawn on the map each frame. */
    @Test
    public void f_keepingTheZoneDrawsTheRadarAroundHome() throws Exception {
        pick(12);
        assertTrue(GameBot.autoKeepZone);
        assertEquals(GameMap.getZoneId(), GameBot.targetZone);
        final int phase = GameBot.radarPhase;
        waitFor("radar drawn", new Harness.Condition() {
            public boolean holds() {
                return GameBot.radarPhase != phase;
            }
        });
        pick(12);
        assertFalse(GameBot.autoKeepZone);
    }

    /** Auto login on: after the connection drops, the bot logs in again and the player is back. */
    @Test
    public void g_autoLoginLogsInAgainAfterADrop() throws Exception {
        pick(7);
        assertTrue(GameBot.autoLogin);
        java.lang.reflect.Field socket = Connection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        java.lang.reflect.Field wait = GameBot.class.getDeclaredField("loginWaitCount");
        wait.setAccessible(true);
        synchronized (GameClient2.class) {
            ((SocketClient) socket.get(Connection.getInstance())).close3();
        }
        waitFor("session over", new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.loginScreen;
            }
        });
        synchronized (GameClient2.class) {
            // the 14 waits of 50 frames have passed
            wait.setInt(null, 14);
        }
        waitFor("in world again", new Harness.Condition() {
            public boolean holds() {
                return ServerConnection.inWorld && Connection.getInstance().isConnected()
                        && GameClient2.currentScreen == GameClient2.gameScreen;
            }
        });
    }

    static int quantity(int id) {
        for (int i = 0; i < Item.bag.size(); i++) {
            Item item = (Item) Item.bag.elementAt(i);
            if (item.id == id) {
                return item.quantity;
            }
        }
        return -1;
    }

    /**
     * The timed jobs: sacred fire and oil burn where they were turned on, the chosen mount is
     * ridden, and the pet is fed the bag's gear ("Giáp da").
     */
    @Test
    public void h_timedJobsBurnTheBuffItemsRideTheMountAndFeedThePet() throws Exception {
        pick(9);
        assertTrue(GameBot.autoUseItems);
        pick(19);
        assertEquals(0, GameBot.mountType);
        pick(8);
        assertTrue(GameBot.autoMount);
        pick(10);
        assertTrue(GameBot.autoFeedPet);
        synchronized (GameClient2.class) {
            // the frame before the 300th: every timed job is due
            GameClient2.frameCounter = 299;
        }
        boolean done = Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ChatBox.main.lines.toString().indexOf("Đã Cho Pet Ăn Trang Bị Giáp da") >= 0
                        // the buff items (5 each) burn again every 150 frames: at least once
                        && quantity(30) < 5 && quantity(31) < 5 && quantity(32) == 0;
            }
        }, 10000);
        assertTrue("fed " + (ChatBox.main.lines.toString().indexOf("Đã Cho Pet Ăn Trang Bị Giáp da") >= 0) + ", fire " + quantity(30)
                + ", oil " + quantity(31) + ", mount " + quantity(32), done);
        // the STATS after the ride say the player is mounted: the mount is used once
        waitFor("mounted", new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.mountId != -1;
            }
        });
        // the pet's details, asked at each feeding, carry its power, which the feeds (item, pet) raise to the goal
        waitFor("pet's power reached", new Harness.Condition() {
            public boolean holds() {
                return ((PetItem) Item.equipped.get("5")).exp >= 250000;
            }
        }, 30000);
    }

    /** The chest's password prompt (a dialog title) is answered by the bot with the saved password. */
    @Test
    public void i_chestPasswordPromptIsAnswered() throws Exception {
        // a tap on the storekeeper "Thủ kho" (the fifth NPC, at 60, 150) opens its menu: the chest's prompt
        SpriteSheet keeper = (SpriteSheet) AppContext.sprites.get(4);
        assertEquals("Thủ kho", keeper.name);
        Client.tap(GameClient2.screenWidth / 2 - AppContext.player.x + keeper.x, GameClient2.screenHeight / 2 - AppContext.player.y + keeper.y - 7);
        waitFor("answered", new Harness.Condition() {
            public boolean holds() {
                return GameBot.chestPasswordSent && ChatBox.main.lines.toString().indexOf("Đã gửi 1 dòng") >= 0;
            }
        });
        // the server's one-field form closed on its Send
        assertTrue("form closed", GameClient2.overlay == null);
    }
}
