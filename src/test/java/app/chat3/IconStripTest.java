package app.chat3;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The icon strip: the right soft key opens it, a tap on an icon runs it. */
public class IconStripTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Before
   public void closeMenus() throws Exception {
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
      // The pause lets the reset and the cleared dialogs take hold before this test's first key.
      Thread.sleep(100);
   }

   @Test
   public void tapOnTheConfigIconOpensTheSettingsPanel() throws Exception {
      Client.press(-7);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached && MenuLayout.mode == 2;
         }
      }));
      // Cells are 40 px wide with a 40 px margin, at most 9, centred on centerX. For a 240 px
      // screen: (240 - 40) / 40 = 5 cells and left = centerX - 100.
      int cells = (GameClient.screenWidth - 40) / 40;
      if (cells > 9) {
         cells = 9;
      }
      int left = GameClient.centerX - cells * 40 / 2;
      // the second icon is the settings ("command 6")
      // on the icon, inside the strip (a tap outside it closes the strip)
      Client.tap(left + 20 + 40, GameClient.screenHeight - 20);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.pendingDialog instanceof MessageDialog
                  && "Cài đặt".equals(((MessageDialog) GameClient.pendingDialog).lines[0]);
         }
      }));
   }

   @Test
   public void keysPickAnIconAndATapOutsideLeavesTheStrip() throws Exception {
      Client.press(-7);
      // Each right moves one icon along, as in LotteryTest where three reach the third; two reach
      // the settings icon and fire runs it, which also closes the strip.
      Client.press(-4);
      Client.press(-4);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.pendingDialog instanceof MessageDialog && !GameClient.tutorialView.attached;
         }
      }));
      GameClient.clearDialogs();
      Client.press(-7);
      // y = 60 is near the top, away from the strip along the bottom, so this tap lands outside
      // it.
      Client.tap(GameClient.centerX, 60);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return !GameClient.tutorialView.attached;
         }
      }));
      // the keys reach the game again: the left soft key opens the world/map dialog
      Client.press(-6);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached && MenuLayout.mode == 0;
         }
      }));
   }
}
