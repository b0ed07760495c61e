package app.chat3;

import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The server's form (a dialog title, the storekeeper's chest) sends the typed value with setLabels. */
public class InputDialogTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Test
   public void typedValueIsSent() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      // fire picks the characters in turn; the storekeeper's menu asks the chest's password
      for (int i = 0; i < 12 && !(GameClient.pendingDialog instanceof ReviveHandler); i++) {
         Client.press(-5);
         Thread.sleep(200);
      }
      final ReviveHandler form = (ReviveHandler) GameClient.pendingDialog;
      Client.type("an");
      Client.press(-5);
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            Vector f = sent.frames(AppContext.INPUTS);
            for (int i = 0; i < f.size(); i++) {
               DataInputStream d = (DataInputStream) f.elementAt(i);
               // The leading short is skipped; a frame matches when the next byte is 1 and the
               // string after it is the typed "an".
               d.readShort();
               if (d.readByte() == 1 && d.readUTF().equals("an")) {
                  return true;
               }
            }
            return false;
         }
      }, 6000));
      assertTrue(GameClient.pendingDialog != form);
      // its OK sends only the form: no zone list is asked for (the world row's REQUEST 1)
      Thread.sleep(1000);
      assertTrue(sent.frames(AppContext.REQUEST).size() == 0);
   }
}
