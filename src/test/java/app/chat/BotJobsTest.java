package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The bot's frame tick, its text reactions, travel and the zone jobs; map-by-map travel and following a player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotJobsTest {
    /**
     * One login serves the whole class. With the name-ascending order, each test starts where the
     * one before left the map, zone and toggles; e_ expects map 1 from c_.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    static void pick(int menu, int action) throws Exception {
        BotTest.pick(menu, action);
    }

    /**
     * Substring match across both the chat window messages and the world screen's chat lines.
     */
    static boolean said(final String text) {
        CommandList m = Game.chatWindow.messages;
        for (int i = 0; i < m.size(); i++) {
            if (((String) m.get(i)).indexOf(text) >= 0) {
                return true;
            }
        }
        return WorldScreen.chatLines.indexOf(text) >= 0;
    }

    /**
     * Polls said until the text shows up or ms runs out.
     */
    static boolean waitSaid(final String text, long ms) throws Exception {
        return Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return said(text);
            }
        }, ms);
    }

    @Test
    public void a_frameTickFeedsThePetChasesTheFocusAndReturnsToTheZone() throws Exception {
        // entering the game: the medal materials are closed
        assertTrue(waitSaid("Mề Đay", 3000));
        // pet feeding: the gear in the bag goes to the pet
        pick(12, 0);
        assertTrue(waitSaid("Đã Cho Pet Ăn Trang Bị Giáp da", 6000));
        assertTrue(waitSaid("Thú cưng đã no", 2000));
        // Picks toggle, so picking a job again turns it off before the next step.
        pick(12, 0);
        // auto mount on the white horse
        pick(5, 0);
        pick(4, 0);
        assertTrue(GameAutomation.autoMount);
        // the server tells that the character rides: the mount is used once
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return BotTest.count(32) == -1 && Game.player.mountId != -1;
            }
        }, 4000));
        pick(4, 0);
        // sacred fire and oil where it was switched on, every 150 frames (the count is moved on)
        pick(1, 7);
        assertTrue(GameAutomation.autoNearestFlag);
        final int fire = BotTest.count(30);
        final int oil = BotTest.count(31);
        // Puts the counter 3 frames before the next multiple of 150. Example: at 1000, (6 + 1) *
        // 150 - 3 = 1047, so the job fires at 1050.
        Game.frameCounter = (Game.frameCounter / 150 + 1) * 150 - 3;
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return BotTest.count(30) < fire && BotTest.count(31) < oil;
            }
        }, 3000));
        pick(1, 7);
        // the HP potions keep the character alive for the rest of the class
        pick(3, 0);
        // follow & focus "Quái 2", attacking it
        chatMaxLength.getInstance().onCommand(9, 2);
        ZoneEntryTask form = (ZoneEntryTask) Game.activeInputDialog;
        form.chatLog[0].setText("Quái 2");
        form.onCommand(2, 0);
        // Resets the dialogs so the next pick does not land on the form.
        Game.dialogs.resetState();
        assertEquals("Quái 2", GameAutomation.selectedArea);
        pick(9, 4);
        pick(9, 0);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.target != null && "Quái 2".equals(Game.target.name) && Game.target.hp < Game.target.maxHealth;
            }
        }, 5000));
        pick(9, 0);
        // stay in zone 3: the bot walks to the zone NPC and picks zone 3
        pick(8, 13);
        pick(7, 1);
        assertTrue(GameAutomation.autoZone);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.getZone() == 3;
            }
        }, 9000));
        pick(7, 1);
    }

    @Test
    public void b_serverTextsTurnOffGemReviveAndCloseTheForm() throws Exception {
        pick(2, 1);
        assertTrue(GameAutomation.goldRevivePending);
        // the user takes the revive by gems; the server has none to take
        PacketSender.getInstance().sendConfirm((short) 5696, (byte) -112, (byte) 1);
        assertTrue(waitSaid("Tự Động Hồi Sinh Bằng Ngọc Đã Tắt", 3000));
        assertFalse(GameAutomation.goldRevivePending);
        // the zone form is open when the server says this is the zone already
        chatMaxLength.getInstance().onCommand(7, 3);
        assertTrue(Game.activeInputDialog instanceof ZoneEntryTask);
        // The choice index counts zones from 0, so this sends the current zone.
        PacketSender.getInstance().sendChoice((byte) (Game.getZone() - 1));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.activeInputDialog == null;
            }
        }, 3000));
        Game.dialogs.resetState();
        // the storekeeper's menu asks for the chest's password (fire by an NPC picks it and opens its menu): the bot answers with the account's
        walkTo(60, 150);
        Client.press(-5);
        assertTrue(waitSaid("Đã gửi 1 dòng", 3000));
        assertTrue(Game.currentDialog instanceof ChatCommandHandler);
        Client.press(-5);
        assertEquals(null, Game.currentDialog);
    }

    /** Walks with the arrow keys (half a tile a press) to the map point. */
    static void walkTo(int x, int y) throws Exception {
        // Each press moves half a tile, so the loops end with the player within half a tile of the
        // point on each axis, x first and then y. Going by the comparisons, -4 raises x, -3 lowers
        // it, -2 raises y and -1 lowers it.
        int step = Game.tileSize / 2;
        while (Math.abs(Game.player.x - x) >= step) {
            Client.press(Game.player.x < x ? -4 : -3);
        }
        while (Math.abs(Game.player.y - y) >= step) {
            Client.press(Game.player.y < y ? -2 : -1);
        }
    }

    @Test
    public void c_teleportWalksToTheStoneAndPicksIt() throws Exception {
        // on Hang Lửa (map 4) the way to Làng Sói Trắng (1) is a teleport
        PacketSender.getInstance().sendRoute((short) 4, (byte) 0, (byte) 0);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.player.mapId == 4;
            }
        }, 3000));
        pick(13, 1);
        pick(14, 1);
        assertTrue(TravelHelper.enabled && TravelHelper.travelPending);
        assertEquals("Làng Sói Trắng", TravelHelper.targetName);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.target != null && "Đá dịch chuyển".equals(Game.target.name);
            }
        }, 9000));
        assertEquals("Làng Sói Trắng", TravelHelper.destinations);
        // the stone's menu comes, the bot picks the target map from it and arrives there
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.player.mapId == 1;
            }
        }, 3000));
        pick(13, 0);
        pick(13, 1);
    }

    @Test
    public void d_leastPopulatedZoneIsPickedAtTheZoneNpc() throws Exception {
        pick(7, 0);
        assertTrue(ZoneSelector.active);
        // the list is khu 1 (3), khu 2 (0), khu 3 (7), khu 4 (4), khu 5 (1)
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.getZone() == 5;
            }
        }, 9000));
        pick(7, 0);
    }

    @Test
    public void e_villageBotGoesToMrsOdaAndSerena() throws Exception {
        // the teleport above ended in Làng Sói Trắng (map 1), where the village bot goes to Mrs Oda;
        // she takes the ticket to the village
        assertEquals(1, Game.player.mapId);
        server.GameServer.hit = 0; // the player outlives the two runs
        pick(11, 0);
        assertTrue(QueueController.enabled);
        // The entity at index 2 is assumed to be Mrs Oda, which the next line checks.
        final AnimationState oda = (AnimationState) Game.entities.get(2);
        assertEquals("Mrs Oda", oda.name);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Being near her is not enough: status 0 is also required.
                return AnimationState.distance(Game.player.x, Game.player.y, oda.x, oda.y) < 50 && Game.player.status == 0;
            }
        }, 6000));
        // in the Phủ Sương village (map 135) it talks to Serena, who sends it back to map 1 for the second ticket
        assertTrue(waitSaid("Đã Vào Làng Phủ Sương Lần Thứ 2", 20000));
        // with no ticket left the server says so and the village bot stops
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !QueueController.enabled && Game.currentDialog instanceof ChatCommandHandler;
            }
        }, 9000));
        Game.currentDialog = null;
        server.GameServer.hit = 25;
    }

    @Test
    public void f_zoneTwoOnATycheTicket() throws Exception {
        // no potions (they bring a new item list) and no monster hits meanwhile
        pick(3, 0);
        // Hits are off while the job runs and set back to 25 at the end, like the other tests
        // here.
        server.GameServer.hit = 0;
        pick(7, 6);
        pick(7, 5);
        assertTrue(GameAutomation.autoBuffStatus && GameAutomation.reviveState == 1);
        assertEquals(5, Game.getZone());
        // at the zone NPC the ticket is used and the server moves the character to zone 2
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.getZone() == 2;
            }
        }, 9000));
        pick(7, 5);
        server.GameServer.hit = 25;
    }

    @Test
    public void g_zoneTwoOnGemsWithoutGemsTurnsToTheLeastPopulatedZone() throws Exception {
        server.GameServer.hit = 0;
        // leave zone 2 (the ticket's) and have gems as the client counts them (the stand-in reports none)
        PacketSender.getInstance().sendChoice((byte) 3);
        // Sets the client's gem count so the gem revive path is taken.
        Game.player.balance = 10;
        pick(7, 7);
        pick(7, 5);
        assertTrue(GameAutomation.autoBuffStatus && GameAutomation.reviveState == 2);
        // at the zone NPC: "... 5 ngọc?" is confirmed, the server says there are not enough, and
        // the next visit gives up zone 2 for the least-populated zone
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameAutomation.autoBuffStatus && ZoneSelector.active;
            }
        }, 12000));
        assertTrue(said("Hết Ngọc Hoặc Vé"));
        pick(7, 0);
        server.GameServer.hit = 25;
    }

    @Test
    public void h_targetMapIsReachedOnFootThroughTheGates() throws Exception {
        server.GameServer.hit = 0;
        assertEquals(1, Game.player.mapId);
        // teleport off (the teleport test's last pick turned it on again), GoBack & Target on Thung Lũng Kỳ Bí
        // (map 8): the way on foot is Làng Sói Trắng, Cánh Đồng Sói (7), Thung Lũng Kỳ Bí
        pick(13, 1);
        pick(14, 8);
        assertTrue(TravelHelper.enabled && !TravelHelper.travelPending);
        assertEquals("Thung Lũng Kỳ Bí", TravelHelper.targetName);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.player.mapId == 7;
            }
        }, 9000));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.player.mapId == 8;
            }
        }, 9000));
        assertEquals("Di chuyển đến: Thung Lũng Kỳ Bí", Game.player.statusText);
        pick(13, 0);
        server.GameServer.hit = 25;
    }

    @Test
    public void i_followAndFocusAPlayerByName() throws Exception {
        server.GameServer.hit = 0;
        // Lan is on every map; the bot's attack on the focus is off, follow & focus on her name
        pick(9, 4);
        assertFalse(GameAutomation.autoHealFlag);
        chatMaxLength.getInstance().onCommand(9, 2);
        ZoneEntryTask form = (ZoneEntryTask) Game.activeInputDialog;
        form.chatLog[0].setText("Lan");
        form.onCommand(2, 0);
        Game.dialogs.resetState();
        pick(9, 0);
        assertTrue(GameAutomation.autoMoveEnabled);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.target != null && "Lan".equals(Game.target.name);
            }
        }, 9000));
        // Following keeps the player within 150 units of the target.
        assertTrue(AnimationState.distance(Game.player.x, Game.player.y, Game.target.x, Game.target.y) < 150);
        pick(9, 0);
        server.GameServer.hit = 25;
    }
}
