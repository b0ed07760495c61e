package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The bot's runs on the map: the quiet zone (ZoneSelector), the gem zone and the village (ZoneRouter). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTravelTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("tuan");
    }

    static void travel(final int map) throws Exception {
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
        assertEquals(2, GameMap.getZoneId());
        BotTest.pick(13);
        assertTrue(ZoneSelector.ready);
        assertTrue("khu 5", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMap.getZoneId() == 5;
            }
        }, 10000));
        BotTest.pick(13);
    }

    /** Gem zone by ticket: the player walks to the zone NPC and asks to enter there. */
    @Test
    public void b_gemZoneWalksToTheZoneNpcAndAsks() throws Exception {
        BotTest.pick(15);
        assertEquals(1, GameBot.gemZoneMode);
        final int lines = ChatBox.main.lines.size();
        BotTest.pick(14);
        assertTrue(GameBot.autoGemZone);
        assertTrue("asked at the zone NPC", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.x == 60 && AppContext.player.y == 60
                        && ChatBox.main.lines.size() > lines
                        && ChatBox.main.lines.toString().indexOf("Bạn đang ở khu vực này") >= 0;
            }
        }, 10000));
        BotTest.pick(14);
    }

    /** Village runs on, on map 1: the player walks to Mrs Oda to ask for the village. */
    @Test
    public void c_villageRunWalksToMrsOdaOnMap1() throws Exception {
        travel(1);
        BotTest.pick(16);
        assertTrue(VillageAuto.enabled);
        BotTest.waitFor("at Mrs Oda", new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.x == 140 && AppContext.player.y == 60;
            }
        });
        BotTest.pick(16);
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
        assertEquals("Thành Phố Kho Báu", TeleportHelper.targetNames);
        BotTest.pick(18);
        assertTrue(TeleportHelper.teleporting);
        assertTrue("on map 33", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentMap.mapId == 33;
            }
        }, 10000));
    }
}
