/*
 * Checks both chat paths from the client's side: a line typed in the public chat tab must show up
 * among its tokens and leave its input empty, while "info" typed on the game's chat line must flip
 * StatusOverlay.ready and never reach the tab. shows scans the public tab's tokens for the text.
 */
package app.chat3;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The chat tab shows incoming lines and sends the user's own. */
public class ChatTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   private static boolean shows(String text) {
      ChatMessage2 tab = ChatRoom.publicTab();
      for (int i = 0; i < tab.details.size(); i++) {
         // This is a substring match, so a token that only contains the text also counts.
         if (((Token) tab.details.get(i)).text.indexOf(text) >= 0) {
            return true;
         }
      }
      return false;
   }

   @Test
   public void typedLineIsSentAndTheEchoShown() throws Exception {
      GameClient.showChatRoom();
      Client.type("xin chao");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return shows("xin chao") && ChatRoom.publicTab().owner.getText().length() == 0;
         }
      }));
   }

   @Test
   public void infoOnTheGameChatLineTogglesTheOverlayAndIsNotSent() throws Exception {
      GameClient.clearDialogs();
      Thread.sleep(100);
      boolean before = StatusOverlay.ready;
      Client.type("info");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameState.chatInput.getText().length() == 0;
         }
      }));
      assertTrue(StatusOverlay.ready != before);
      Thread.sleep(300);
      // The pause gives any echo time to arrive before checking that the word was not posted.
      assertTrue(!shows("info"));
   }
}
