package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The bot menu and settings, GoBack & Target travel, zone choice, zone 2 and the fog village. */
public class BotZoneTest {
   /**
    * One controller for the whole class; dispatchMenu calls go straight to it, without keys.
    */
   static AutoMenuController menu;

   @BeforeClass
   public static void login() throws Exception {
      Client.login();
      menu = AutoMenuController.getInstance();
   }

   @Before
   public void closeMenus() throws Exception {
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
      Thread.sleep(100);
   }

   @After
   public void botOff() throws Exception {
      // Every auto a test can switch on is switched off here, so a job still running cannot move
      // the player or send frames during the next test.
      TravelController.active = false;
      TravelController.moving = false;
      ZoneParser.active = false;
      ZoneAutoSwitcher.enabled = false;
      AutoPlayTool.collectBonusOn = false;
      AutoPlayTool.nearbyMonsterFound = false;
      AutoPlayTool.reviveState = 0;
      AutoPlayTool.autoPotionEnabled = false;
      AutoPlayTool.targetName = "";
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
   }

   // The bot's jobs that run every 50 frames: the next run soon.
   static void soon() {
      // Only frames whose remainder mod 50 is 1 to 43 are moved forward; at 0 or 44 to 49 the run
      // is at most six frames away. E.g. frame 120 (remainder 20) becomes 145, five frames before
      // the run at 150.
      int f = GameClient.frameCount;
      if (f % 50 > 0 && f % 50 < 44) {
         GameClient.frameCount = f / 50 * 50 + 45;
      }
   }

   static void toZoneOne() throws Exception {
      AppContext.getSender().changeZone((byte) 0);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameData.zone == 1;
         }
      }));
   }

   static void travelTo(final int map) throws Exception {
      // Later steps read GameClient.map, so this returns only once the client shows the new map.
      AppContext.getInstance().sendMove(map, 0, 0);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.map.mapId == map;
         }
      }));
   }

   /** "*" opens the bot menu; HP/MP set through its dialog are saved and read back at the next start. */
   @Test
   public void menuSetsHpMpAndTheNextStartReadsThemBack() throws Exception {
      Client.type("*");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      // third item: "Tự Động Bơm HP, MP", then its second: "Click Để Thiết Lập HP, MP"
      Client.press(-2);
      Client.press(-2);
      Client.press(-5);
      // Gives the submenu time to open before the next keys reach it.
      Thread.sleep(600);
      Client.press(-2);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.pendingDialog instanceof InputHandler;
         }
      }));
      ReviveHandler form = (ReviveHandler) GameClient.pendingDialog;
      // Cleared so the typed digits replace the saved values instead of being appended to them.
      form.inputFields[0].setText("");
      form.inputFields[1].setText("");
      Client.type("90");
      form.inputFields[0].setSelected(false);
      form.inputFields[1].setSelected(true);
      Client.type("30");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.attackRange == 90 && AutoPlayTool.pickupRange == 30;
         }
      }));
      // the next start: entering the world runs the bot's login hooks, which load them
      AutoPlayTool.attackRange = 0;
      AutoPlayTool.pickupRange = 0;
      AutoPlayTool.refreshState();
      AutoPlayTool.capCounters();
      // Brings the next 50-frame run inside the 5 s wait.
      soon();
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.attackRange == 90 && AutoPlayTool.pickupRange == 30;
         }
      }));
   }

   /** Every tap on the HUD button (at 40, 75) opens the bot menu. */
   @Test
   public void tapOnTheHudButtonOpensTheMenu() throws Exception {
      // The button has to be shown before it can be tapped.
      assertTrue(StatusOverlay.activeTarget != null && StatusOverlay.activeTarget.image != null);
      // The menu is opened six times to check that repeated taps keep working; the last one stays
      // open for the fire press below.
      for (int i = 0; i < 6; i++) {
         Client.tap(40, 75);
         assertTrue("tap " + i, Client.waitFor(new Harness.Condition() {
            public boolean holds() {
               return GameClient.tutorialView.attached;
            }
         }));
         if (i < 5) {
            // the right soft key closes it again
            Client.press(-7);
            assertTrue(Client.waitFor(new Harness.Condition() {
               public boolean holds() {
                  return !GameClient.tutorialView.attached;
               }
            }));
         }
      }
      // the main menu: its first item toggles auto attack
      final boolean attack = AutoPlayTool.autoBuffOn;
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.autoBuffOn != attack;
         }
      }));
      // Set back so later tests start with the same auto attack setting.
      AutoPlayTool.autoBuffOn = attack;
   }

   /** GoBack & Target walks the map graph one map a tick: village, Bìa Rừng, Hang Lửa. */
   @Test
   public void goBackAndTargetTravelsByTheMapGraph() throws Exception {
      travelTo(1);
      // Started before the menu is dispatched, so every frame of the trip is captured.
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(13, 2); // "Chọn Map Target"
      menu.dispatchMenu(14, 4); // Hang Lửa
      assertTrue(TravelController.active);
      assertEquals("Hang Lửa", TravelController.targetName);
      soon();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            // Called on every poll, because each map of the trip needs another run of the job.
            soon();
            return GameClient.map.mapId == 4;
         }
      }, 8000));
      Vector moves = sent.frames(AppContext.MOVE);
      // Two MOVE frames, one per step on foot: to map 3, then to map 4.
      assertEquals(3, ((DataInputStream) moves.elementAt(0)).readShort());
      assertEquals(4, ((DataInputStream) moves.elementAt(1)).readShort());
      // A walk on foot must not use the stone.
      assertEquals(0, sent.frames(AppContext.USE).size());
   }

   /** With "Dịch Chuyển" on, a teleport link is taken with the stone. */
   @Test
   public void teleportUsesTheStone() throws Exception {
      travelTo(1);
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(13, 1); // teleport on
      menu.dispatchMenu(14, 33); // Thành Phố Kho Báu
      assertTrue(TravelController.moving && TravelController.active);
      soon();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.map.mapId == 33;
         }
      }, 6000));
      // Passes once a USE frame whose first short is the stone's id has been sent.
      assertTrue(sent.waitFor(AppContext.USE, TravelController.STONE_ID));
   }

   /** The quiet zone: walk to the "Khu" NPC, ask it for the zones, go to the emptiest. */
   @Test
   public void quietZoneGoesToTheEmptiestZone() throws Exception {
      toZoneOne();
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(7, 0);
      assertTrue(ZoneParser.active);
      // the user closes the menu
      GameClient.tutorialView.reset();
      soon();
      boolean ok = Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            soon();
            return GameData.zone == 5;
         }
      }, 8000);
      // The message carries the position, map, area and state, so a timeout shows where the walk
      // stopped.
      assertTrue("zone " + GameData.zone + " at " + AppState.player.x + "," + AppState.player.y + " map " + GameClient.map.mapId
            + " area " + AutoPlayTool.currentAreaId + " state " + AppState.player.deviceId + "/" + AppState.player.state
            + " req " + sent.frames(AppContext.REQUEST).size() + " attached " + GameClient.tutorialView.attached, ok);
      // the zone NPC was asked for the zone list
      assertTrue(sent.frames(AppContext.REQUEST).size() > 0);
   }

   /** Holding the chosen zone: walk to the "Khu" NPC and change to it. */
   @Test
   public void chosenZoneIsHeld() throws Exception {
      menu.showZoneSettingDialog();
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.pendingDialog instanceof InputHandler;
         }
      }));
      Client.type("3");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.reviveMode == 3;
         }
      }));
      GameClient.clearDialogs();
      // Dispatched only when the flag is off; the assert below needs it on.
      if (!AutoPlayTool.nearbyMonsterFound) {
         menu.dispatchMenu(7, 1);
      }
      assertTrue(AutoPlayTool.nearbyMonsterFound);
      soon();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            soon();
            return GameData.zone == 3;
         }
      }, 8000));
   }

   /** Zone 2 by Tyche coin: at the "Khu" NPC the coin is used, and the player is in khu 2. */
   @Test
   public void zoneTwoByTycheCoin() throws Exception {
      toZoneOne();
      final Client.Sent sent = Client.Sent.record();
      // The payment is chosen before zone 2 is switched on; reviveState then reads 1 for the coin
      // and 2 for gems.
      menu.dispatchMenu(7, 6); // Tyche coin
      menu.dispatchMenu(7, 5); // auto zone 2
      assertEquals(1, AutoPlayTool.reviveState);
      assertTrue(AutoPlayTool.collectBonusOn);
      soon();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
                  soon();
            Vector f = sent.frames(AppContext.ACTION);
            for (int i = 0; i < f.size(); i++) {
               DataInputStream d = (DataInputStream) f.elementAt(i);
               // The && short-circuits, so each frame is read only as far as it still matches.
               if (d.readShort() == -43 && d.readByte() == 1 && d.readByte() == 0) {
                  return true;
               }
            }
            return false;
         }
      }, 8000));
      // the stand-in lets the ticket in: khu 2, where the bot stays
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameData.zone == 2;
         }
      }));
   }

   /** Zone 2 by gems: the bot asks, confirms the 5-gem question, and on "Không đủ ngọc" turns to the quiet zone. */
   @Test
   public void zoneTwoByGemsFallsBackToTheQuietZone() throws Exception {
      toZoneOne();
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(7, 7); // gems
      menu.dispatchMenu(7, 5); // auto zone 2
      assertEquals(2, AutoPlayTool.reviveState);
      // Closes the menu the dispatch opened, so the bot's jobs can act.
      GameClient.tutorialView.reset();
      soon();
      boolean ok = Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
                  soon();
            // Passes once the zone-2 auto has turned itself off and the quiet zone has taken over.
            return !AutoPlayTool.collectBonusOn && ZoneParser.active;
         }
      }, 10000);
      assertTrue(ok);
      assertTrue(sent.has(AppContext.ACTION, -43));
      assertTrue(sent.has(AppContext.ACTION, 5696));
   }

   /** The fog village: in map 1 the bot walks to Mrs Oda, who takes the ticket to the village (map 135),
    *  where Serena is asked; with no ticket left the auto turns itself off. */
   @Test
   public void fogVillageNpcsAreAskedIn() throws Exception {
      travelTo(1);
      server.GameServer.hit = 0; // the player outlives the two runs
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(11, 0);
      assertTrue(ZoneAutoSwitcher.enabled);
      soon();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            soon();
            return sent.has(AppContext.ACTION, -81);
         }
      }, 8000));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.map.mapId == 135;
         }
      }));
      // Brings the job's next run forward now that the player is in map 135.
      soon();
      assertTrue(sent.waitFor(AppContext.ACTION, -104));
      // Serena sends the player back to map 1: Mrs Oda again on the second ticket, then none is left
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            soon();
            return !ZoneAutoSwitcher.enabled;
         }
      }, 20000));
      server.GameServer.hit = 25;
   }

   /**
    * Waits for the menu, then 600 ms for its list, before any key is pressed.
    */
   static void openMenuItem(int item) throws Exception {
      menu.dispatchMenu(1, item);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      Thread.sleep(600);
   }

   // The map's gates as the reader took them.
   static void gateTo(final String map) throws Exception {
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            // Exactly one gate, named after the map it leads to; this passes only once the gates
            // of the current map have been read.
            return GameData.actionTimers.size() == 1 && map.equals(((ActionTimer) GameData.actionTimers.get(0)).label);
         }
      }));
   }

   /** Map travel: "Tự Động Di Chuyển Đến Map Xung Quanh" lists the map's gates; the picked one is walked to and
    *  passed, to the map it is named after (map 1, 7, then 8). */
   @Test
   public void pickedGateIsWalkedToAndPassed() throws Exception {
      // Going by way of map 2 makes map 1 load again, so its gates are read anew even if the
      // player was already there.
      travelTo(2);
      travelTo(1);
      gateTo("Cánh Đồng Sói");
      final Client.Sent sent = Client.Sent.record();
      openMenuItem(8);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.map.mapId == 7;
         }
      }));
      // The gate was passed with a MOVE to map 7.
      assertTrue(sent.has(AppContext.MOVE, 7));
      // the walk's steps reached the server: the last at the centre of the gate's tile (300, 140)
      assertTrue(sent.waitFor(AppContext.POSITION, 296));
      gateTo("Thung Lũng Kỳ Bí");
      // Closes the menu left open, so openMenuItem can wait for the next one to attach.
      GameClient.tutorialView.reset();
      openMenuItem(8);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.map.mapId == 8;
         }
      }));
   }

   /** GoBack & Target to map 8 with "Dịch Chuyển" off: on foot through the gates, map 1 to 7 to 8. */
   @Test
   public void goBackAndTargetWalksThroughTheGates() throws Exception {
      travelTo(2);
      travelTo(1);
      gateTo("Cánh Đồng Sói");
      // Zeroed so the asserts at the end only see the walks of this test.
      ChatSession.npcX = ChatSession.npcY = 0;
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(13, 2); // "Chọn Map Target"
      menu.dispatchMenu(14, 8); // Thung Lũng Kỳ Bí
      assertTrue(TravelController.active && !TravelController.moving);
      GameClient.tutorialView.reset();
      soon();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            soon();
            return GameClient.map.mapId == 8;
         }
      }, 8000));
      assertTrue(sent.has(AppContext.MOVE, 7));
      // the last walk was to map 7's gate
      assertEquals(200, ChatSession.npcX);
      assertEquals(300, ChatSession.npcY);
   }

   /** Follow & Focus by a typed name: the player walks up to the other player "Lan", who becomes the focus. */
   @Test
   public void followingAPlayerWalksUpToHer() throws Exception {
      travelTo(2);
      travelTo(1);
      openMenuItem(9);
      // its third item: "Nhập Tên Để Follow & Focus"
      Client.press(-2);
      Client.press(-2);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.pendingDialog instanceof InputHandler;
         }
      }));
      ((ReviveHandler) GameClient.pendingDialog).inputFields[0].setText("");
      Client.type("Lan");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return "Lan".equals(AutoPlayTool.targetName);
         }
      }));
      // the follow menu again: its first item switches follow & focus on
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      // Gives the reopened menu's list time to be ready before fire.
      Thread.sleep(600);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.autoPotionEnabled;
         }
      }));
      GameClient.tutorialView.reset();
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AppState.activeTarget != null && "Lan".equals(AppState.activeTarget.name)
                  && Countdown.distance(AppState.player.x, AppState.player.y, 340, 260) < 150;
         }
      }, 8000));
      // Cleared so later tests do not start with Lan as the focus.
      AppState.activeTarget = null;
   }
}
