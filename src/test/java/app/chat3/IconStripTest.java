package app.chat3;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 8, the icon strip: the right soft key opens it, a tap on an icon runs it. */
public class IconStripTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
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
      Client.tap(left + 20 + 40, GameClient.screenHeight - 40 - 2);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.pendingDialog instanceof MessageDialog
                  && "Cài đặt".equals(((MessageDialog) GameClient.pendingDialog).lines[0]);
         }
      }));
   }
}
