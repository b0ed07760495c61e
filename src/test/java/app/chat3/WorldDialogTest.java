package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** After login the world/map dialog opens on the left soft key, and a pick runs; a dropped line's dialog arms the 30 s wait. */
public class WorldDialogTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Before
   public void closeDialogs() throws Exception {
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
      Thread.sleep(100);
   }

   @Test
   public void mapPickTravelsAndEndsTheWait() throws Exception {
      final int map = GameClient.map.mapId;
      Client.press(-6);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      // its rows are drawn
      assertTrue(Client.painted(0x3a2a14) > 100);
      // the line is up: no wait is armed, whose end would log in again
      assertTrue(!GameLoopState.waiting);
      // world, then map
      Client.press(-2);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.map.mapId == map + 1 && !GameLoopState.waiting;
         }
      }));
   }

   @Test
   public void aDroppedLineLogsInAgainWhenTheWaitRunsOut() throws Exception {
      // the line drops
      Session.current().reset();
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached && GameLoopState.waiting && !GameClient.isInGame();
         }
      }));
      // the dialog offers the world first, as the left soft key's does
      java.lang.reflect.Field rows = MenuLayout.class.getDeclaredField("itemFactory");
      rows.setAccessible(true);
      assertEquals(Strings.worldLabel, ((MenuItem) ((ItemList) rows.get(GameClient.tutorialView)).get(0)).label);
      // the 30 s pass
      GameLoopState.deadline = Clock.now();
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.isInGame() && !GameLoopState.waiting;
         }
      }));
      // the dialog opened on the drop is closed: fire is the game's again (it picks a character)
      assertTrue(!GameClient.tutorialView.attached);
      final int map = GameClient.map.mapId;
      Client.press(-5);
      Thread.sleep(1000);
      assertEquals(map, GameClient.map.mapId);
   }

   /** The game view draws its soft keys' labels; a server notice still runs along the bottom bar, over them. */
   @Test
   public void labelsShowAndANoticeRunsAlongTheBottom() throws Exception {
      // a notice of an earlier test has run out
      Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameState.bottomBar.text == null;
         }
      }, 30000);
      final int h = GameClient.screenHeight;
      // the labels in a frame painted after it
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return PlayerInfoTest.labelDrawn(h - GameClient.lineHeight);
         }
      }));
      // "Thế giới" picks the emptiest zone; once there, the server's notice (TEXT 1) says so
      for (int i = 0; i < 3 && GameState.bottomBar.text == null; i++) {
         Client.press(-6);
         Client.press(-5);
         Thread.sleep(1500);
      }
      // the strip is black and the notice's letters run in it
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            int[] rgb = Client.frame();
            int text = 0;
            for (int i = (h - Toolbar.slotSize) * GameClient.screenWidth; i < rgb.length; i++) {
               if ((rgb[i] & 0xffffff) == (TextMeasure.font.color & 0xffffff)) {
                  text++;
               }
            }
            return (rgb[(h - Toolbar.slotSize + 1) * GameClient.screenWidth + 1] & 0xffffff) == 0 && text > 30;
         }
      }));
   }

   @Test
   public void worldPickAsksForZonesAndMovesToTheEmptiest() throws Exception {
      // the bot's "Auto Chọn Khu Ít Người"
      ZoneParser.active = true;
      Client.press(-6);
      Client.press(-5);
      // "khu 1 (3)" ... "khu 5 (1)": the emptiest is zone 5, sent as 4
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameData.zone == 5;
         }
      }));
   }
}
