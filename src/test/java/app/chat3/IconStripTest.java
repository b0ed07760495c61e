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

   /** The strip's backing is filled over its cells' width, 20 px above them. */
   @Test
   public void theStripsBackingIsFilled() throws Exception {
      Client.press(-7);
      int cells = (GameClient.screenWidth - 40) / 40;
      if (cells > 9) {
         cells = 9;
      }
      final int left = GameClient.centerX - cells * 40 / 2 + 5;
      final int right = left + cells * 40 - 10;
      final int top = GameClient.screenHeight - 40 - 20;
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            int[] rgb = Client.frame();
            int w = GameClient.screenWidth;
            for (int y = top; y < top + 20; y++) {
               for (int x = left; x < right; x++) {
                  if (rgb[y * w + x] != rgb[top * w + left]) {
                     return false;
                  }
               }
            }
            return GameClient.tutorialView.attached && MenuLayout.mode == 2;
         }
      }));
   }

   @Test
   public void keysPickAnIconAndATapOutsideLeavesTheStrip() throws Exception {
      Client.press(-7);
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
