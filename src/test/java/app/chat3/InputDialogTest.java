package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 9: an input dialog sends the typed values with setLabels. */
public class InputDialogTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Test
   public void typedValuesAreSent() throws Exception {
      ReviveHandler dialog = new ReviveHandler();
      dialog.setupPages(new String[] {"Tên", "Tuổi"}, new MenuItem("OK", 0), (short) 7, (short) 0, "", new String[] {"", ""}, (byte) 0);
      GameClient.pendingDialog = dialog;
      Client.type("an");
      assertEquals("an", dialog.inputFields[0].getValue());
      MessageHandler.lastText = "";
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return MessageHandler.lastText.equals("Đã gửi 2 dòng");
         }
      }));
      assertTrue(GameClient.pendingDialog != dialog);
   }
}
