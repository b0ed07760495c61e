package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The bot's loops (mainUpdateLoop, runAutoTick), its text hooks, HUD and throttled sender. */
public class BotLoopTest {
   /**
    * The bot menu's single instance, shared by all tests.
    */
   static AutoMenuController menu;

   @BeforeClass
   public static void login() throws Exception {
      Client.login();
      menu = AutoMenuController.getInstance();
   }

   @Before
   public void closeMenus() throws Exception {
      // Tests run in no fixed order, so every test starts with no menu or dialog open.
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
      Thread.sleep(100);
   }

   /**
    * Switches off every bot flag and restores attackRange 70, so one test's bot does not act
    * during the next. Flags not listed here are reset by the tests that set them.
    */
   @After
   public void botOff() throws Exception {
      AutoPlayTool.autoBuffOn = false;
      AutoPlayTool.autoPotionEnabled = false;
      AutoPlayTool.petFeedEnabled = false;
      AutoPlayTool.pendingSkillBuff = false;
      AutoPlayTool.reviveWithGoldOn = false;
      AutoPlayTool.buffOnEnter = false;
      AutoPlayTool.walkOn = false;
      AutoPlayTool.autoAttacking = false;
      AutoPlayTool.collectBonusOn = false;
      AutoPlayTool.reviveState = 0;
      ZoneParser.active = false;
      AutoPlayTool.attackRange = 70;
      AppState.activeTarget = null;
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
   }

   /**
    * The first monster with that name, or null. Callers dereference it without a check.
    */
   static Countdown monster(String name) {
      for (int i = 0; i < AppState.monsters.size(); i++) {
         Countdown c = (Countdown) AppState.monsters.get(i);
         if (name.equals(c.name)) {
            return c;
         }
      }
      return null;
   }

   /** Auto attack every 300 ms on the followed monster, and an HP potion at the set %. */
   @Test
   public void timedLoopAttacksAndDrinksPotions() throws Exception {
      // Records only frames sent from now on.
      final Client.Sent sent = Client.Sent.record();
      AutoPlayTool.targetName = "Quái 1";
      Client.botMenu(new int[] {9, 0}); // "Auto Follow & Focus Vào Đối Tượng", on
      Client.botMenu(new int[] {0}); // "Bật Auto Tự Động Đánh"
      // The attack entry sets both of these flags.
      assertTrue(AutoPlayTool.autoPotionEnabled && AutoPlayTool.autoBuffOn);
      assertTrue("attack sent", sent.waitFor(AppContext.ATTACK, 1));
      assertTrue("monster hit", Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            Countdown m = monster("Quái 1");
            return m != null && m.hp < m.maxHp;
         }
      }));
      // At 100 a potion is due at full HP, so the player needn't be hurt first.
      AutoPlayTool.attackRange = 100; // HP at or below 100%
      Client.botMenu(new int[] {2, 0}); // "Tự Động Bơm HP, MP", on
      assertTrue(AutoPlayTool.petFeedEnabled);
      assertTrue("HP potion used", sent.waitFor(AppContext.USE, 0));
      assertTrue("stand-in took it", Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            // Fewer than 10 of item 0 shows the server consumed one.
            for (int i = 0; i < ChatLayout.rows.size(); i++) {
               ChatLayout item = (ChatLayout) ChatLayout.rows.get(i);
               if (item.id == 0) {
                  return item.count < 10;
               }
            }
            return false;
         }
      }));
      // the small potions used up, the next HP potion is drunk
      for (int i = 0; i < 10; i++) {
         // Ten sends of action 0 empty item 0, so the next pass must pick item 1.
         AppContext.getSender().sendAction((short) 0);
      }
      assertTrue("HP potion 1 used", sent.waitFor(AppContext.USE, 1));
   }

   /** A monster tapped on the map is the target, which auto attack alone hits. */
   @Test
   public void aTappedMonsterIsAttackedByAutoAttackAlone() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      final Countdown m = monster("Quái 2");
      // World position minus the view origin gives the screen point of the monster.
      Client.tap(m.x - GameState.viewX, m.y - GameState.viewY);
      assertTrue(AppState.activeTarget == m);
      // "*" then fire attaches the bot menu. The next fire picks its first row.
      Client.type("*");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      // "Bật Auto Tự Động Đánh"
      Client.press(-5);
      assertTrue(sent.waitFor(AppContext.ATTACK, 2));
   }

   /** Fire picks the characters in turn; auto attack hits the monsters picked, not the NPCs nor Lan. */
   @Test
   public void autoAttackHitsNoNpcNorPlayer() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      Client.botMenu(new int[] {0}); // "Bật Auto Tự Động Đánh"
      GameClient.tutorialView.reset();
      // At most 12 presses, 400 ms apart, until the HUD panel is up.
      for (int i = 0; i < 12 && !(GameClient.screen instanceof MainHudPanel); i++) {
         Client.press(-5);
         Thread.sleep(400);
      }
      Thread.sleep(1000);
      // Ids 100 to 104 are the NPCs; none may appear in an attack frame.
      for (int id = 100; id < 105; id++) {
         assertTrue("NPC " + id + " attacked", !sent.has(AppContext.ATTACK, id));
      }
      assertTrue("Lan picked", AppState.activeTarget == null || AppState.activeTarget.kind == 1);
      Client.press(-7);
   }

   /** Fire picks the characters in turn; the storekeeper's menu asks the chest's password, which the bot answers. */
   @Test
   public void theStorekeepersChestPromptIsAnswered() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      // Presses until the first password answer is sent, at most 12 times.
      for (int i = 0; i < 12 && sent.frames(AppContext.INPUTS).size() == 0; i++) {
         Client.press(-5);
         Thread.sleep(200);
      }
      assertTrue(AutoPlayTool.passwordRequested);
      // Exactly one answer, not one per prompt shown.
      assertEquals(1, sent.frames(AppContext.INPUTS).size());
   }

   /** The potion's slot cools down for 2 s, so one low-HP spell uses one potion, not one a pass. */
   @Test
   public void aPotionSlotWaitsForItsCooldown() throws Exception {
      AutoPlayTool.attackRange = 100;
      final Client.Sent sent = Client.Sent.record();
      AutoPlayTool.petFeedEnabled = true;
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return sent.frames(AppContext.USE).size() > 0;
         }
      }));
      Thread.sleep(1000);
      // One second after the first use the slot is still cooling. By 2.6 s a second use is due.
      assertEquals(1, sent.frames(AppContext.USE).size());
      Thread.sleep(1600);
      assertTrue("again after the cooldown", sent.frames(AppContext.USE).size() >= 2);
   }

   /** Killed by the stand-in's monsters with "revive in the village" on, the loop revives the player. */
   @Test
   public void deadPlayerIsRevived() throws Exception {
      menu.dispatchMenu(2, 2); // revive: back to the village
      assertTrue(AutoPlayTool.buffOnEnter && AutoPlayTool.reviveWithGoldOn);
      final Client.Sent sent = Client.Sent.record();
      // The raised hit kills the player. finally restores 25 even on failure, or every later test
      // would die.
      server.GameServer.hit = 1000;
      try {
         assertTrue("dead", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
               return sent.frames(AppContext.CODE).size() > 0;
            }
         }, 6000));
      } finally {
         server.GameServer.hit = 25;
      }
      // The first byte of the revive code frame must be 0.
      assertEquals(0, ((DataInputStream) sent.frames(AppContext.CODE).elementAt(0)).readByte());
      assertTrue("alive again", Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            // Revived means full HP and deviceId back at 0.
            return AppState.player.hp == AppState.player.maxHp && AppState.player.deviceId == 0;
         }
      }));
   }

   /** Standing still, the loop counts "Đứng yên!", "Chuẩn bị!", then attacks. */
   @Test
   public void standingStillCountsDownThenAttacks() throws Exception {
      // Also accepts a counter of 4 or more, in case the "Tấn công!" status has already passed
      // when polled.
      AutoPlayTool.fleeCounter = 2;
      AppState.activeTarget = monster("Quái 2");
      menu.dispatchMenu(1, 6);
      assertTrue(AutoPlayTool.pendingSkillBuff);
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return "Tấn công!".equals(AppState.player.statusText) || AutoPlayTool.fleeCounter >= 4;
         }
      }, 6000));
   }

   /** Entering the world arms the one-shot jobs: medal materials closed, gold and up time snapshot. */
   @Test
   public void enteringTheWorldRunsTheOneShotJobs() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      // -1 so that any positive value proves the snapshot ran.
      AutoPlayTool.upStartTime = -1;
      // as entering the world does
      AutoPlayTool.capCounters();
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return sent.frames(AppContext.ACTION).size() >= 6 && AutoPlayTool.upStartTime > 0;
         }
      }));
      Vector f = sent.frames(AppContext.ACTION);
      for (int i = 0; i < 6; i++) {
         DataInputStream d = (DataInputStream) f.elementAt(i);
         // Six frames in order, each with short -125, byte -125, then its index 0 to 5.
         assertEquals(-125, d.readShort());
         assertEquals(-125, d.readByte());
         assertEquals(i, d.readByte());
      }
      // The gold snapshot is stored in lastReviveTime.
      assertEquals(AppState.player.gold, AutoPlayTool.lastReviveTime);
      assertTrue(AutoPlayTool.formatUpTime().startsWith("Thời gian up: "));
   }

   /**
    * Pet feeding: with the pet menu on, gear from the bag ("Giáp da") goes to the world's pet
    * (id 50) until its power, asked of the server, reaches 250000.
    */
   @Test
   public void petIsFedFromTheBag() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      Client.botMenu(new int[] {11, 0}); // "Tự Động Cho Pet Ăn", on
      assertTrue(AutoPlayTool.walkOn);
      // the pet job runs every 100 frames: the next one soon
      GameClient.frameCount = GameClient.frameCount / 100 * 100 + 95;
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            Vector f = sent.frames(AppContext.PET_FEED);
            if (f.size() == 0) {
               return false;
            }
            DataInputStream d = (DataInputStream) f.elementAt(0);
            // The second short is read only when the first is 40.
            return d.readShort() == 40 && d.readShort() == 50; // "Giáp da", then the pet
         }
      }, 8000));
      // fed at 200000, 250000 is reached after the next job's feed; then no more
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return UiState.pet.power >= 250000;
         }
      }, 15000));
      // With power reached, the job is forced once more; the count must not grow.
      int fed = sent.frames(AppContext.PET_FEED).size();
      GameClient.frameCount = GameClient.frameCount / 100 * 100 + 95;
      Thread.sleep(1500);
      assertEquals(fed, sent.frames(AppContext.PET_FEED).size());
      // its notice waits in the chat room's tab, which stays closed
      assertTrue(GameClient.pendingDialog == null);
   }

   /** Auto mount: the chosen horse from the bag is ridden. */
   @Test
   public void chosenHorseIsRidden() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      // "Tự Động Lên Ngựa", "Click Để Chọn Loại Ngựa", "Ngựa Trắng", then auto mount on
      Client.botMenu(new int[] {4, 1, 0, 0});
      assertTrue(AutoPlayTool.autoSkillEnabled);
      try {
         assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
               return sent.has(AppContext.USE, 32); // "Ngựa trắng"
            }
         }, 6000));
         // the stats say the player rides: the mount is used once
         Thread.sleep(3000);
         Vector uses = sent.frames(AppContext.USE);
         int mounts = 0;
         for (int i = 0; i < uses.size(); i++) {
            if (((DataInputStream) uses.elementAt(i)).readShort() == 32) {
               mounts++;
            }
         }
         assertEquals(1, mounts);
      } finally {
         // botOff does not clear this flag, so it is cleared here even when the test fails.
         AutoPlayTool.autoSkillEnabled = false;
      }
   }

   /** Sacred fire and oil are lit on the map and zone where it was switched on. */
   @Test
   public void sacredFireIsLit() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      menu.dispatchMenu(1, 7);
      assertTrue(AutoPlayTool.isDead);
      // Same shift on the 150-frame job: 1234 becomes 1340, 10 frames before 1350.
      GameClient.frameCount = GameClient.frameCount / 150 * 150 + 140;
      try {
         assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
               return sent.has(AppContext.USE, 30) && sent.has(AppContext.USE, 31);
            }
         }, 6000));
      } finally {
         // botOff does not clear isDead.
         AutoPlayTool.isDead = false;
      }
   }

   /** Auto re-login: out of the world with auto login on, the bot connects and logs in again. */
   @Test
   public void droppedSessionLogsInAgain() throws Exception {
      menu.dispatchMenu(1, 5);
      assertTrue(AutoPlayTool.autoAttacking);
      Field idle = AutoPlayTool.class.getDeclaredField("idleCounter");
      idle.setAccessible(true);
      // With idleCounter at 14 and the 50-frame job due (1234 becomes 1245), the next pass sees
      // the player idle and out of the world.
      idle.setInt(null, 14);
      GameClient.frameCount = GameClient.frameCount / 50 * 50 + 45;
      Session.getInstance().reset();
      assertFalse(GameClient.isInGame());
      assertTrue("back in the world", Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.isInGame();
         }
      }, 8000));
      // A completed re-login resets the idle counter.
      assertEquals(0, idle.getInt(null));
   }

   /** A revive-by-gem question is confirmed in zone-2 gem mode; the answer turns gem revive off. */
   @Test
   public void serverTextsDriveTheBot() throws Exception {
      // Gem mode must be set before gem revive, which then reads reviveState 2.
      menu.dispatchMenu(7, 7); // zone 2 by gem
      AutoPlayTool.collectBonusOn = true;
      menu.dispatchMenu(2, 1); // revive with gems
      assertEquals(2, AutoPlayTool.reviveState);
      assertTrue(AutoPlayTool.revivePearlOn);
      final Client.Sent sent = Client.Sent.record();
      Client.receive(MessageHandler.TEXT, Client.text(0, "Hồi sinh tại chỗ mất 1 ngọc?"));
      // The gem question is confirmed with action 5696.
      assertTrue(sent.waitFor(AppContext.ACTION, 5696));
      // the stand-in: "Không đủ ngọc hồi sinh"
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return !AutoPlayTool.revivePearlOn;
         }
      }));
      // the fog village tickets ran out: its auto turns off
      ZoneAutoSwitcher.enabled = true;
      Client.receive(MessageHandler.TEXT, Client.text(1, "Bạn đã hết vé vào Làng Phủ sương"));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return !ZoneAutoSwitcher.enabled;
         }
      }));
      // the chest asks for its password: the bot answers
      Client.receive(MessageHandler.TEXT, Client.text(2, "Mật khẩu rương"));
      assertTrue(sent.waitFor(AppContext.INPUTS, 0));
      assertTrue(AutoPlayTool.passwordRequested);
   }

   /** Out of gems and tickets in ticket mode: zone 2 off, the quiet zone on. */
   @Test
   public void outOfTicketsSwitchesToTheQuietZone() throws Exception {
      // Ticket mode.
      AutoPlayTool.reviveState = 1;
      AutoPlayTool.collectBonusOn = true;
      Client.receive(MessageHandler.TEXT, Client.text(0, "Vào khu 2 mất 5 ngọc?"));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return ZoneParser.active && !AutoPlayTool.collectBonusOn;
         }
      }));
   }

   /**
    * Paints into a fresh image and returns ARGB row-major: pixel (x, y) is at y * width + x.
    */
   static int[] paintGame() throws Exception {
      final Image img = Image.createImage(GameClient.screenWidth, GameClient.screenHeight);
      Canvas g = new Canvas();
      g.graphics = img.getGraphics();
      GameClient.gameView.paint(g);
      int[] rgb = new int[img.getWidth() * img.getHeight()];
      img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
      return rgb;
   }

   /** "info" shows the bot's status lines; the hunt rings are drawn round the remembered spot. */
   @Test
   public void hudShowsStatusAndRings() throws Exception {
      StatusOverlay.ready = true;
      Client.type("info");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return !StatusOverlay.ready;
         }
      }));
      int[] off = paintGame();
      // The "info" command cleared ready. Painting once without it and once with it shows what the
      // overlay adds.
      StatusOverlay.ready = true;
      int[] on = paintGame();
      int w = GameClient.screenWidth;
      int changed = 0;
      // Only rows 100 to screenHeight - 21 are compared.
      for (int y = 100; y < GameClient.screenHeight - 20; y++) {
         for (int x = 0; x < w; x++) {
            if (on[y * w + x] != off[y * w + x]) {
               changed++;
            }
         }
      }
      assertTrue("gold lines drawn", changed > 0);
      // quiet zone on at this spot: rings
      menu.dispatchMenu(7, 0);
      assertTrue(ZoneParser.active);
      int[] rings = paintGame();
      int greens = 0;
      int cx = AutoPlayTool.lastTargetX, cy = AutoPlayTool.lastTargetY;
      for (int x = cx - 125; x <= cx + 125; x++) {
         // Skips points off the screen, so a centre near an edge stays inside the array.
         if (x >= 0 && x < w && cy >= 0 && cy < GameClient.screenHeight) {
            int p = rings[cy * w + x] & 0xffffff;
            // Green means red and blue both 0 and green above 0: 0x00C000 counts, 0x10C000 does
            // not.
            if ((p & 0xff00ff) == 0 && (p & 0xff00) != 0) {
               greens++;
            }
         }
      }
      assertTrue("rings", greens > 0);
   }

   /** The throttled sender, started on entering the world, sends what is scheduled within 500 ms. */
   @Test
   public void dispatcherSendsScheduledActions() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      // Action -104 must be sent within the harness timeout.
      SharedState.state.scheduleAction(-104, 0, 1);
      assertTrue(sent.waitFor(AppContext.ACTION, -104));
   }
}
