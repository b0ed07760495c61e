package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The bot's runs on the map: the quiet zone (ZoneSelector), the gem zone and the village (ZoneRouter). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTravelTest {
    /**
     * The tests run in name order and each starts where the previous one left the player. For
     * example, bb starts in the khu 2 that b reached.
     */
    @BeforeClass
    public static void enterWorld() throws Exception {
        // the monsters don't hit: the runs outlast the player's HP
        server.GameServer.hit = 0;
        Client.enterWorld("tuan");
    }

    static void travel(final int map) throws Exception {
        // The move request is sent directly, not through the bot.
        MessageSender.getSender().sendMove((short) map, (byte) 0, (byte) 0);
        BotTest.waitFor("on map " + map, new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentMap.mapId == map;
            }
        });
    }

    /**
     * Quiet zone on: the player walks to the zone NPC, asks for the zone list and goes to the least
     * crowded zone other than khu 2 (khu 5 of the stand-in's list).
     */
    @Test
    public void a_quietZoneGoesToTheLeastCrowdedZone() throws Exception {
        // The run starts in zone 1.
        assertEquals(1, GameMap.getZoneId());
        BotTest.pick(13);
        assertTrue(ZoneSelector.ready);
        assertTrue("khu 5", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMap.getZoneId() == 5;
            }
        }, 10000));
        // Picking row 13 again turns the quiet zone off before the gem zone runs.
        BotTest.pick(13);
    }

    /**
     * Gem zone by ticket: the player walks to the zone NPC and, with a Tyche coin in the bag, enters
     * zone 2 on it (the world comes again in the other zone).
     */
    @Test
    public void b_gemZoneByTicketEntersAtTheZoneNpc() throws Exception {
        BotTest.pick(15);
        // Row 15 steps gemZoneMode: here it becomes 1, by ticket, and in bb it becomes 2, on gems.
        assertEquals(1, GameBot.gemZoneMode);
        BotTest.pick(14);
        assertTrue(GameBot.autoGemZone);
        assertTrue("in khu 2", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMap.getZoneId() == 2;
            }
        }, 10000));
        // Gem zone off again.
        BotTest.pick(14);
    }

    /**
     * Gem zone on gems: after standing five seconds at the zone NPC the bot asks to enter on gems,
     * says yes to the server's "5 ngọc?" question, and when the gems are lacking it turns to the
     * quiet zone instead.
     */
    @Test
    public void bb_gemZoneOnGemsTurnsToTheQuietZoneWhenGemsLack() throws Exception {
        // out of the gem zone first: the quiet zone goes to khu 5
        BotTest.pick(13);
        BotTest.waitFor("khu 5", new Harness.Condition() {
            public boolean holds() {
                return GameMap.getZoneId() == 5;
            }
        }, 10000);
        // The quiet zone is turned off before the mode is switched to gems.
        BotTest.pick(13);
        BotTest.pick(15);
        assertEquals(2, GameBot.gemZoneMode);
        BotTest.pick(14);
        assertTrue(GameBot.autoGemZone);
        BotTest.waitFor("at the zone NPC", new Harness.Condition() {
            public boolean holds() {
                // The zone NPC's spot is 60, 60.
                return AppContext.player.x == 60 && AppContext.player.y == 60;
            }
        });
        // Moving idleSince back by 6000 ms is more than the five seconds required, so the test
        // does not wait for real.
        synchronized (GameClient2.class) {
            // five seconds standing there
            AppContext.player.idleSince -= 6000L;
        }
        assertTrue("quiet zone instead", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The gem zone must be off, the quiet zone ready, and the notice shown.
                return !GameBot.autoGemZone && ZoneSelector.ready
                        && ChatBox.main.lines.toString().indexOf("Hết Ngọc Hoặc Vé") >= 0;
            }
        }, 10000));
        // Row 13 turns off the quiet zone the bot fell back to.
        BotTest.pick(13);
    }

    /**
     * Village runs on map 1: the player walks to Mrs Oda, goes in on the village ticket (map 135),
     * where Serena lets the player in, the bot counts the visit and she sends the player back to map 1
     * for the second ticket; with no ticket left the server's notice turns the runs off.
     */
    @Test
    public void c_villageRunGoesInOnTheTicketAndStopsWithoutOne() throws Exception {
        // The runs start on map 1.
        travel(1);
        BotTest.pick(16);
        assertTrue(VillageAuto.enabled);
        assertTrue("entered", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The second entry shows the player was sent back and went in again.
                return ChatBox.main.lines.toString().indexOf("Đã Vào Làng Phủ Sương Lần Thứ 2") >= 0;
            }
        }, 20000));
        BotTest.waitFor("no ticket: off, and said", new Harness.Condition() {
            public boolean holds() {
                // Both values are read under one hold of the lock.
                synchronized (GameClient2.class) {
                    return !VillageAuto.enabled && GameClient2.pendingDialog != null;
                }
            }
        }, 10000);
        synchronized (GameClient2.class) {
            // Clearing the notice's dialog keeps it from catching the next test's input.
            GameClient2.clearDialogs();
        }
    }

    /**
     * Map travel to the typed map 33 by the teleport stone: the player walks to the stone, picks the
     * map's name in its menu and arrives there.
     */
    @Test
    public void d_travelByTheStoneReachesTheTypedMap() throws Exception {
        BotTest.pick(17);
        BotTest.typeValue("33");
        assertTrue(TeleportHelper.enabled);
        // targetNames holds the typed map's name.
        assertEquals("Thành Phố Kho Báu", TeleportHelper.targetNames);
        // Row 18 starts the stone run.
        BotTest.pick(18);
        assertTrue(TeleportHelper.teleporting);
        assertTrue("on map 33", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentMap.mapId == 33;
            }
        }, 10000));
    }

    /**
     * Map travel on foot to the typed map 8: from map 1 the player walks to the gate to map 7 (the
     * next hop of MapData2's links), passes it, and on map 7 walks to the gate to map 8.
     */
    @Test
    public void e_travelOnFootPassesTheGatesToTheTypedMap() throws Exception {
        // Row 17 again turns travel off, and both flags must be clear before the run on foot.
        BotTest.pick(17);
        assertFalse(TeleportHelper.enabled || TeleportHelper.teleporting);
        // Returns to map 1, so the route is 1 → 7 → 8.
        travel(1);
        BotTest.pick(17);
        BotTest.typeValue("8");
        assertEquals("Thung Lũng Kỳ Bí", TeleportHelper.targetNames);
        assertTrue("on map 8", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // This waits up to 20000 ms because the route passes two gates.
                return GameClient2.currentMap.mapId == 8;
            }
        }, 20000));
    }

    /** Following "Lan": the player walks up to her and she becomes the focus. */
    @Test
    public void f_followingAPlayerWalksUpToTheFollowedOne() throws Exception {
        BotTest.pick(11);
        BotTest.typeValue("Lan");
        assertTrue(GameBot.followEnabled);
        BotTest.waitFor("Lan in focus", new Harness.Condition() {
            public boolean holds() {
                // Lan must be in focus and the player within 150 of the point 340, 260.
                return AppContext.focus != null && "Lan".equals(AppContext.focus.name)
                        && SpriteSheet.distance(AppContext.player.x, AppContext.player.y, 340, 260) < 150;
            }
        }, 10000);
    }
}
