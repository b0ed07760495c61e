package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The bot's HUD and its jobs that walk the world: travel and teleport, zone choice, zone 2 and the village. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotWorldTest {
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    /** One frame painted as the canvas paints it; the pixels of rows y0..y0+h. */
    private static int[] paint(int y0, int h) {
        Image img = Image.createImage(176, 176);
        synchronized (GameApplet.class) {
            Canvas.g = img.getGraphics();
            Canvas.g.setColor(0x203040);
            Canvas.g.fillRect(0, 0, 176, 176);
            TemMidlet.canvas.game.handleInput(new InputEvent());
        }
        int[] px = new int[176 * h];
        img.getRGB(px, 0, 176, 0, y0, 176, h);
        return px;
    }

    private static void travel(final int map) throws Exception {
        synchronized (GameApplet.class) {
            ActionSender.getInstance().sendMove((short) map, (byte) 0, (byte) 0);
        }
        assertTrue("on map " + map, Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.serverListPanel.mapId == map;
            }
        }, 5000));
    }

    private static boolean near(String npc) {
        CacheConfig c = BotClient.sprite(npc);
        return CacheConfig.distance(Board.player.x, Board.player.y, c.x, c.y) < 50;
    }

    /** The HUD: "info" shows the bot's rows, the button opens the bot menu, the rings circle the anchor. */
    @Test
    public void a_hudDrawsAndItsButtonOpensTheMenu() throws Exception {
        synchronized (GameApplet.class) {
            GameApplet.clearDialogs();
        }
        if (GameOverlay.initialized)
            BotClient.chat("info");
        int[] off = paint(50, 20);
        BotClient.chat("info");
        assertTrue(GameOverlay.initialized);
        assertFalse("uptime and connection rows drawn", Arrays.equals(off, paint(50, 20)));

        synchronized (GameApplet.class) {
            GameApplet.clearDialogs();
            GameApplet.startPointer(40, 75); // a tap on the button
            GameApplet.setMapOrigin(40, 75);
        }
        assertTrue("bot menu open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.activeDialog instanceof CmdListMenu;
            }
        }, 3000));

        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Bật Auto Khu (");
        synchronized (GameApplet.class) { // no frame of the canvas in between
            int step = GameAutoTool.mapStep;
            paint(0, 1);
            assertEquals("the rings grow", (step + 1) % 20, GameAutoTool.mapStep);
        }
        BotClient.pick("Tắt Auto Khu (");
    }

    /** Travel to a target map: the next hop is a portal, so the player walks to the teleport stone and takes it there. */
    @Test
    public void b_travelWalksToTheTeleportStone() throws Exception {
        travel(4); // Hang Lửa
        BotClient.forget();
        BotClient.chat("*");
        BotClient.pick("Tự Động GoBack & Target");
        BotClient.pick("Chọn Map Target");
        BotClient.pick("Làng Sói Trắng");
        BotClient.pick("Bật Dịch Chuyển");
        assertEquals("Làng Sói Trắng", RouteHandler.targetName);
        assertTrue("the stone picked", BotClient.waitSent(ActionSender.SELECT, new int[] {103}, 10000));
        assertEquals("Làng Sói Trắng", RouteHandler.destinations);
        assertTrue("its list's entry taken", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.serverListPanel.mapId == 1;
            }
        }, 5000));
        BotClient.chat("*");
        BotClient.pick("Tự Động GoBack & Target");
        BotClient.pick("Tắt Tự Động GoBack");
    }

    /** The least crowded zone: the player walks to "Khu" and opens its menu; from the zone list it takes khu 5 and stays. */
    @Test
    public void c_leastCrowdedZoneIsChosenAndHeld() throws Exception {
        BotClient.forget();
        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Bật Auto Chọn Khu Ít Người");
        assertTrue("Khu's menu opened", BotClient.waitSent(ActionSender.COMMAND, new int[] {2}, 10000));
        assertTrue(BotClient.sent(ActionSender.SELECT, new int[] {100}));
        assertTrue("in khu 5, the least crowded", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Channels.currentChannel() == 5;
            }
        }, 5000));
        BotClient.forget();
        Thread.sleep(2500); // a zone check passes
        assertFalse("stays", BotClient.sent(ActionSender.ZONE, new int[0]) || BotClient.sent(ActionSender.COMMAND, new int[0]));
        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Tắt Auto Chọn Khu Ít Người");
    }

    /** Zone 2 entered at "Khu" on a Tyche coin or on gems; the village: Mrs Oda on map 1 takes a ticket there, Serena on map 135. */
    @Test
    public void d_zoneTwoAndTheVillage() throws Exception {
        BotClient.forget();
        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Click Để Chọn Đồng Tiền Tyche");
        BotClient.pick("Bật Auto Khu 2");
        assertTrue("zone list asked at Khu", BotClient.waitSent(ActionSender.REQUEST, new int[] {1}, 10000));
        assertTrue("a Tyche coin given", BotClient.waitSent(ActionSender.ACTION, new int[] {0xff, 0xd5, 1, 0}, 3000));
        assertTrue("in khu 2", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Channels.currentChannel() == 2;
            }
        }, 5000));

        // on gems: the player stands at Khu for 5 s, asks, confirms the 5 gems; out of gems, the least crowded zone instead
        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Click Để chọn Ngọc");
        synchronized (GameApplet.class) {
            ActionSender.getInstance().sendMode((byte) 0); // back to khu 1
        }
        assertTrue("asks for zone 2 on gems", BotClient.waitSent(ActionSender.ACTION, new int[] {0xff, 0xd5, 1, 1}, 12000));
        assertTrue("confirms the gems", BotClient.waitSent(ActionSender.ACTION, new int[] {0x16, 0x40, 0x90, 1}, 3000));
        assertTrue("out of gems: least crowded zone instead", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameAutoTool.petAlertOn && SlotSelector.enabled;
            }
        }, 5000));
        assertTrue("moved to khu 5", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Channels.currentChannel() == 5;
            }
        }, 8000));
        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Tắt Auto Chọn Khu Ít Người");

        travel(1);
        server.GameServer.hit = 0; // the player outlives the two runs
        BotClient.chat("*");
        BotClient.pick("Tự Động Vào Làng Phủ Sương");
        BotClient.pick("Bật Tự Động Vào Làng Phủ Sương");
        // asked only within 50 of her, so the player walked there
        assertTrue("Mrs Oda asked", BotClient.waitSent(ActionSender.ACTION, new int[] {0xff, 0xaf, 0, 8}, 10000));
        assertTrue("her ticket takes the player to the village", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.serverListPanel.mapId == 135;
            }
        }, 5000));
        assertTrue("Serena lets the player in", BotClient.waitSent(ActionSender.ACTION, new int[] {0xff, 0x98, 0, 1}, 5000));
        // she sends the player back to map 1: the second ticket, then the notice turns the run off
        assertTrue("no ticket left", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !AreaRouteController.noticeSent;
            }
        }, 20000));
        server.GameServer.hit = 25;
    }

    /** Map-by-map travel: with the stone off, the player walks to the map's gate named after the next map and passes it: 1, 7, 8. */
    @Test
    public void e_travelWalksMapByMapThroughTheGates() throws Exception {
        // the village runs above ended on map 1
        BotClient.forget();
        BotClient.chat("*");
        BotClient.pick("Tự Động GoBack & Target");
        if (RouteHandler.teleporting)
            BotClient.pick("Tắt Dịch Chuyển");
        assertFalse("stone travel off", RouteHandler.teleporting);
        BotClient.pick("Chọn Map Target");
        BotClient.pick("Thung Lũng Kỳ Bí");
        assertTrue("on map 8", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.serverListPanel.mapId == 8;
            }
        }, 15000));
        assertTrue("through Cánh Đồng Sói's gate", BotClient.sent(ActionSender.MOVE, new int[] {0, 7, 0, 0}));
        assertFalse("not by the stone", BotClient.sent(ActionSender.SELECT, new int[0]));
        BotClient.chat("*");
        BotClient.pick("Tự Động GoBack & Target");
        BotClient.pick("Tắt Tự Động GoBack");
    }

    /** Follow a player: "Lan" typed in the bot menu; the player walks up to her and she becomes the focus. */
    @Test
    public void f_followsAPlayerByName() throws Exception {
        BotClient.chat("*");
        BotClient.pick("Auto Follow & Focus");
        BotClient.pick("Nhập Tên Để Follow & Focus");
        BotClient.fill(new String[] {"Lan"});
        BotClient.pick("Bật--Follow & Focus");
        assertTrue("Lan is the focus, the player near her", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Board.target != null && "Lan".equals(Board.target.name)
                        && CacheConfig.distance(Board.player.x, Board.player.y, 340, 260) < 150;
            }
        }, 10000));
        BotClient.pick("Tắt--Follow & Focus");
    }

    /** Travel picked while standing on map 1's gate (no route to walk): once stepped off by keys, the player walks back and on to map 8. */
    @Test
    public void g_travelGoesOnAfterAWalkWithNoRoute() throws Exception {
        travel(1);
        BotClient.frames(31); // the notice that a new map brings
        BotClient.closeAll();
        CacheConfig gate = new CacheConfig(); // map 1's gate, at (300, 140)
        gate.x = 300;
        gate.y = 140;
        BotClient.walkTo(gate);
        BotClient.chat("*");
        BotClient.pick("Tự Động GoBack & Target");
        if (RouteHandler.teleporting)
            BotClient.pick("Tắt Dịch Chuyển");
        BotClient.pick("Chọn Map Target");
        BotClient.pick("Thung Lũng Kỳ Bí");
        BotClient.frames(30);
        BotClient.frames(30); // the bot's check (every 50 frames) has found no route from here
        BotClient.closeAll();
        for (int i = 0; i < 4; i++)
            BotClient.press(-3);
        assertTrue("on map 8", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.serverListPanel.mapId == 8;
            }
        }, 15000));
        BotClient.chat("*");
        BotClient.pick("Tự Động GoBack & Target");
        BotClient.pick("Tắt Tự Động GoBack");
    }
}
