/*
 * Drives the bot's settings input dialog through the logged-in client: each test launches an
 * InputHandler with its labels and menu item, types into it, presses key -5 and waits until
 * AutoPlayTool's fields change. Login runs once for the class, and before each test the dialogs
 * and tutorial view are cleared so the launched dialog is the one the keys reach.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The bot's settings dialog: HP/MP % saved, the zone refused for 2 and 6. */
public class BotSettingsTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Before
   public void closeDialogs() throws Exception {
      GameClient.clearDialogs();
      GameClient.tutorialView.reset();
      Thread.sleep(100);
   }

   @Test
   public void hpAndMpPercentAreSaved() throws Exception {
      // Item id 0 with two empty start values; the test expects the first field to land in
      // attackRange and the second in pickupRange.
      InputHandler.launch(new String[] {"%Hp", "%Mp"}, new MenuItem("Ok", 0), (short) 0, (short) 0, "", new String[] {"", ""});
      Client.type("80");
      // down to the second field
      ((ReviveHandler) GameClient.pendingDialog).inputFields[0].setSelected(false);
      ((ReviveHandler) GameClient.pendingDialog).inputFields[1].setSelected(true);
      Client.type("40");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.attackRange == 80 && AutoPlayTool.pickupRange == 40;
         }
      }));
      // Checks that the values were stored, not only held in memory: slots 0 and 1 of the loaded
      // game data must hold 80 and 40.
      int[] saved = SaveStore.loadGameData();
      assertEquals(80, saved[0]);
      assertEquals(40, saved[1]);
   }

   @Test
   public void zoneTwoIsRefused() throws Exception {
      // The zone before the attempt, so the last assertion can show that typing 2 left it
      // unchanged.
      int zone = AutoPlayTool.reviveMode;
      InputHandler.launch(new String[] {"Nhập Khu (Không Chọn Khu 2, 6)"}, new MenuItem("OK", 1), (short) 0, (short) 0, "", new String[] {""});
      Client.type("2");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.currentDialog instanceof MessageDialog;
         }
      }));
      assertEquals(zone, AutoPlayTool.reviveMode);
   }

   @Test
   public void otherZoneIsKept() throws Exception {
      InputHandler.launch(new String[] {"Nhập Khu (Không Chọn Khu 2, 6)"}, new MenuItem("OK", 1), (short) 0, (short) 0, "", new String[] {""});
      Client.type("4");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            // Zone 4 is not one of the refused values, so it must end up in reviveMode.
            return AutoPlayTool.reviveMode == 4;
         }
      }));
   }
}
