package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/**
 * The bot's walks: the least-populated zone, its overlay and HUD, zone 2 on gems and on a ticket,
 * the Phủ Sương village's NPCs (Mrs Oda, Serena, the tickets-out notice), GoBack & Target to the
 * teleport stone and on foot through the maps' gates, and following another player of the map by
 * name.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTravelTest {
    /**
     * The methods run in name order: a0_ before a_, and gg_ after g_. b_ turns off the option that
     * a_ turned on, and g_ checks the teleport left on by e_.
     */
    @BeforeClass
    public static void login() throws Exception {
        // the monsters don't hit: the walks take longer than the stand-in's 40 s of the player's life
        server.GameServer.hit = 0;
        // the player has gems to enter zone 2 on (the bot asks with more than 5)
        server.GameServer.gems = 10;
        Client.login();
    }

    static int sent(int cmd) {
        return Sender.sentCount[cmd];
    }

    /**
     * This returns the first character with that exact name, or null. BotTest uses it too.
     */
    static Char npc(String name) {
        for (int i = 0; i < GameState.characters.size(); i++) {
            Char c = (Char) GameState.characters.get(i);
            if (name.equals(c.name)) {
                return c;
            }
        }
        return null;
    }

    static boolean near(String name) {
        Char c = npc(name);
        // Closer than 50 counts as standing at the character.
        return c != null && Char.distance(GameState.player.x, GameState.player.y, c.x, c.y) < 50;
    }

    @Test
    public void a0_zoneTwoOnGemsAfterTheFiveGemsQuestion() throws Exception {
        // area menu: gems (row 7), then auto zone 2 on (row 5)
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(7);
        Client.pick(5);
        Client.closeMenus();
        assertEquals(2, AutoPlayManager.gemPayMode);
        // at the zone NPC the bot asks on gems, the server asks "... 5 ngọc?", the bot says yes
        assertTrue("in khu 2", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return Config.getZoneId() == 2;
            }
        }, 200));
        assertTrue(DialogTest.dialogText().indexOf("5 ngọc?") >= 0);
        // The 10 gems given at login, less the 5 paid, leave 5.
        assertEquals(5, GameState.player.gems);
        // the question stays up until its Ok
        Client.key(-5);
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(5);
        Client.closeMenus();
        assertFalse(AutoPlayManager.gemZoneMode);
    }

    @Test
    public void a_leastPopulatedZoneFromTheZoneNpcsList() throws Exception {
        // area menu (main row 3), row 0: auto least-populated zone
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(0);
        Client.closeMenus();
        // Row 0 sets forceRefresh, and b_ later checks it is switched back off.
        assertTrue(ZoneSelector.forceRefresh);
        final int requests = sent(Sender.REQUEST);
        // "khu 5 (1)" has the fewest players ("khu 2 (0)" is never picked)
        assertTrue("moved to khu 5", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return Config.getZoneId() == 5;
            }
        }, 200));
        // the zone NPC's list was asked for
        assertTrue(sent(Sender.REQUEST) > requests);
    }

    @Test
    public void b_overlayRingsAroundTheSavedPointAndTheHudLines() throws Exception {
        Image image = Image.createImage(GameSession.screenWidth, GameSession.screenHeight);
        Graphics g = new Graphics(image.getGraphics());
        GameState.chatView.attach(g);
        GameState.chatView.draw(g);
        int w = GameSession.screenWidth;
        int[] px = new int[w * GameSession.screenHeight];
        image.getRGB(px, 0, w, 0, 0, w, GameSession.screenHeight);
        // the saved point on the screen: the player is drawn at its centre
        int sx = AutoPlayManager.targetX - GameState.player.x + w / 2;
        int sy = AutoPlayManager.targetY - GameState.player.y + GameSession.screenHeight / 2;
        int ringPixels = 0;
        for (int d = 1; d <= 120 && sx + d < w; d++) {
            // The ring's green falls with distance, from 255 down to 0 at 120. At d = 60 it is 255
            // - 15300 / 120 = 128, or 0x008000. Only exact matches count, and three are enough.
            if ((px[sy * w + sx + d] & 0xFFFFFF) == (255 - d * 255 / 120) << 8) {
                ringPixels++;
            }
        }
        assertTrue("rings drawn: " + ringPixels, ringPixels >= 3);
        // the HUD's lines (position, target, gold) left of the map's figures
        int background = px[(GameSession.screenHeight - 20) * w + w - 3] & 0xFFFFFF;
        int text = 0;
        // The HUD text is looked for in rows 104 to 139 and columns 5 to 59.
        for (int y = 104; y < 140; y++) {
            for (int x = 5; x < 60; x++) {
                if ((px[y * w + x] & 0xFFFFFF) != background) {
                    text++;
                }
            }
        }
        assertTrue("HUD lines drawn", text > 20);
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(0);
        Client.closeMenus();
        assertFalse(ZoneSelector.forceRefresh);
    }

    @Test
    public void c_zoneTwoOnTheTycheTicketAtTheZoneNpc() throws Exception {
        // area menu: the Tyche coin (row 6), then auto zone 2 on (row 5)
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(6);
        Client.pick(5);
        Client.closeMenus();
        // Pay mode 1 is the ticket; a0_ set mode 2 for gems.
        assertEquals(1, AutoPlayManager.gemPayMode);
        assertTrue(AutoPlayManager.gemZoneMode);
        final int requests = sent(Sender.REQUEST);
        final int actions = sent(Sender.ACTION);
        // the bag's "Đồng bạc Tyche" (named by ITEM_INFO) is the ticket: (-43,1,0) at the zone NPC
        assertTrue("asked the zone NPC, on the ticket", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return sent(Sender.REQUEST) > requests && near("Khu") && sent(Sender.ACTION) > actions;
            }
        }, 200));
        // khu 2 holds: the zone list the bot asks for moves nowhere while the least-populated option is off
        assertTrue("in khu 2", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Config.getZoneId() == 2;
            }
        }));
        // After 6 s the zone is still 2, so the zone lists asked for since then moved the player
        // nowhere.
        Thread.sleep(6000);
        assertEquals(2, Config.getZoneId());
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(5);
        Client.closeMenus();
        assertFalse(AutoPlayManager.gemZoneMode);
    }

    @Test
    public void d_fogVillageFromMrsOdaToSerenaUntilTheTicketsRunOut() throws Exception {
        toMapOne();
        // village menu (main row 10), row 0
        Client.openBotMenu();
        Client.pick(10);
        Client.pick(0);
        Client.closeMenus();
        // Row 0 of the village menu switches this flag, and the tickets-out notice turns it off
        // again.
        assertTrue(TurnController.adminMode);
        // Mrs Oda takes the "Vé Phủ Sương" to the village (map 135), where the bot talks to Serena
        assertTrue("asked Mrs Oda, then Serena in the village", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return said("Làng Phủ Sương", "Lần Thứ 1");
            }
        }, 300));
        // Serena sends the player back to map 1: the second ticket, then her notice turns the village bot off
        assertTrue("second run", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return said("Làng Phủ Sương", "Lần Thứ 2");
            }
        }, 600));
        assertTrue("tickets-out notice", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return !TurnController.adminMode && said("Làng Phủ Sương", "Hết Vé");
            }
        }, 200));
    }

    /** To map 1 through an NPC's list: its entry 0, Làng Sói Trắng. */
    static void toMapOne() throws Exception {
        // Dialogs are cleared first, so the list waited for is the one these requests open.
        GameSession.clearDialogs();
        Sender.get().openMenu((byte) 1);
        Sender.get().confirmMenu((byte) 2);
        assertTrue("list shown", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog instanceof ChatCommandMenu;
            }
        }));
        Client.press(-5);
        assertTrue("in map 1", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MapData.current != null && MapData.current.mapId == 1;
            }
        }));
    }

    /** A line of the chat box's channel that contains the text. */
    static boolean said(String channel, String text) {
        ChatDetailList c = GameSession.chatBox.channel(channel);
        for (int i = 0; c != null && i < c.detailList.size(); i++) {
            if (((NameCodePair) c.detailList.get(i)).text.indexOf(text) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void e_goBackAndTargetTravelsThroughTheTeleportStone() throws Exception {
        // GoBack & Target (main row 12, below the screen: a drag up scrolls it in, a tap on the
        // lowest row opens it): teleport on (row 1), target map (row 2): Thành Phố Kho Báu
        Client.openBotMenu();
        // Row 12 lies below the screen. The drag scrolls it in, and the tap at y 200 opens it.
        Client.drag(88, 180, 88, 40);
        Client.tap(88, 200);
        assertEquals("Menu GoBack & Target", GameSession.loginScene.title);
        Client.pick(1);
        Client.pick(2);
        // The list entry's index, 17, is not the map id, which is 33.
        assertEquals("Thành Phố Kho Báu", ((MenuItem) GameSession.loginScene.items.get(17)).text);
        Client.pick(17);
        Client.closeMenus();
        assertTrue(AutoTravel.enabled);
        assertEquals(33, AutoTravel.targetIndex);
        final int selects = sent(Sender.SELECT);
        // a portal hop from Làng Sói Trắng (map 1): walk to the stone, open its menu, pick the map
        assertTrue("travelled by the stone", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return MapData.current != null && MapData.current.mapId == 33;
            }
        }, 200));
        assertTrue(sent(Sender.SELECT) > selects);
        assertEquals("Thành Phố Kho Báu", AutoTravel.pendingRoute);
        assertEquals(103, AutoTravel.routeCode);
    }

    @Test
    public void f_zoneListRules() throws Exception {
        // with the least-populated option on (area menu row 0): "khu 2" is never picked, even
        // with nobody in it; on a tie the earlier entry wins
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(0);
        Client.closeMenus();
        // Zone lists are passed in directly. Khu 2 is skipped though empty, and khu 3 beats khu 4
        // on the tie at 4.
        ZoneSelector.parseZoneArguments(new String[] {"khu 2 (0)", "khu 3 (4)", "khu 4 (4)"});
        assertTrue("khu 3", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Config.getZoneId() == 3;
            }
        }));
        // entries without a zone number or a count are skipped; the number is the one before "("
        ZoneSelector.parseZoneArguments(new String[] {"khu x (0)", "khu 1 ()", "V\u00f9ng khu 4 (2)", "khu 5 (3)"});
        assertTrue("khu 4", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Config.getZoneId() == 4;
            }
        }));
        Client.openBotMenu();
        Client.pick(3);
        Client.pick(0);
        Client.closeMenus();
        assertFalse(ZoneSelector.forceRefresh);
    }

    @Test
    public void g_goBackAndTargetWalksMapByMapThroughTheGates() throws Exception {
        // GoBack & Target (main row 12): teleport off (row 1), target map (row 2): Thung Lũng Kỳ Bí (8)
        Client.openBotMenu();
        Client.pick(12);
        // Row 1 toggles the teleport, so it is picked only when the teleport is on.
        if (AutoTravel.travelPending) {
            // switched on by e_
            Client.pick(1);
        }
        assertFalse(AutoTravel.travelPending);
        Client.pick(2);
        assertEquals("Thung Lũng Kỳ Bí", ((MenuItem) GameSession.loginScene.items.get(5)).text);
        Client.pick(5);
        Client.closeMenus();
        assertTrue(AutoTravel.enabled);
        assertEquals(8, AutoTravel.targetIndex);
        toMapOne();
        final int moves = sent(Sender.MOVE);
        // map 1's gate "Cánh Đồng Sói" leads to map 7, whose gate "Thung Lũng Kỳ Bí" leads to map 8
        assertTrue("walked to map 8 through map 7", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return MapData.current != null && MapData.current.mapId == 8;
            }
        }, 500));
        // Exactly two MOVE sends, one per gate, rule out extra moves on the way.
        assertEquals("one MOVE per gate", 2, sent(Sender.MOVE) - moves);
        Client.openBotMenu();
        Client.pick(12);
        Client.pick(0);
        Client.closeMenus();
        assertFalse(AutoTravel.enabled);
    }

    @Test
    public void gg_targetInTheWinterTownSetsOffThroughTheMazesLastFloor() throws Exception {
        // target map Thị trấn mùa đông (93): its way from map 1 leads out through the gate to map 7
        Client.openBotMenu();
        Client.pick(12);
        Client.pick(2);
        // Entry 59 of the list is map 93.
        assertEquals("Thị trấn mùa đông", ((MenuItem) GameSession.loginScene.items.get(59)).text);
        Client.pick(59);
        Client.closeMenus();
        assertEquals(93, AutoTravel.targetIndex);
        toMapOne();
        assertTrue("walked to map 7", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return MapData.current != null && MapData.current.mapId == 7;
            }
        }, 500));
        Client.openBotMenu();
        Client.pick(12);
        Client.pick(0);
        Client.closeMenus();
        assertFalse(AutoTravel.enabled);
    }

    @Test
    public void h_followsAnotherPlayerOfTheMapByName() throws Exception {
        // follow menu (main row 9): the name form (row 2) takes "Lan", follow on (row 0)
        Client.openBotMenu();
        Client.pick(9);
        Client.pick(2);
        // The 40 backspaces empty the name field, as in BotTest.retype.
        StringBuffer back = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            back.append('\b');
        }
        Client.type(back.toString() + "Lan");
        Client.press(-7);
        assertEquals("Lan", AutoPlayManager.targetName);
        Client.pick(0);
        Client.closeMenus();
        assertTrue(AutoPlayManager.followEnabled);
        // Lan stands at (340, 260), the player starts at (100, 100)
        assertTrue("walked up to Lan, who is the focus", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                Char lan = npc("Lan");
                return lan != null && GameState.target == lan
                        && Char.distance(GameState.player.x, GameState.player.y, lan.x, lan.y) < 150;
            }
        }, 200));
        Client.openBotMenu();
        Client.pick(9);
        Client.pick(0);
        Client.closeMenus();
        assertFalse(AutoPlayManager.followEnabled);
    }

    @Test
    public void i_mapMenuWalksToTheNearbyMapsGate() throws Exception {
        toMapOne();
        // main row 8: the map's nearby maps (its gates), row 0: Cánh Đồng Sói (map 7)
        Client.openBotMenu();
        Client.pick(8);
        assertEquals("Cánh Đồng Sói", ((MenuItem) GameSession.loginScene.items.get(0)).text);
        Client.pick(0);
        Client.closeMenus();
        assertTrue("walked through the gate to map 7", Client.waitFrames(new Harness.Condition() {
            public boolean holds() {
                return MapData.current.mapId == 7;
            }
        }, 300));
    }
}
