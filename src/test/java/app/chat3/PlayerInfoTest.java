package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 4: the other player's info panel: record from the server, slots, action menu. */
public class PlayerInfoTest {
   static MainHudPanel panel;

   @BeforeClass
   public static void open() throws Exception {
      Client.login();
      GameClient.clearDialogs();
      // fire with an empty chat line picks the characters in turn; picking Lan asks for her info
      for (int i = 0; i < 12 && !(GameClient.screen instanceof MainHudPanel); i++) {
         Client.press(-5);
         Thread.sleep(200);
      }
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen instanceof MainHudPanel && "Lan".equals(MainHudPanel.chatLog.name);
         }
      }));
      panel = (MainHudPanel) GameClient.screen;
   }

   @Test
   public void recordFillsNameHpAndSlots() throws Exception {
      assertEquals(400, MainHudPanel.chatLog.hp);
      assertEquals(500, MainHudPanel.chatLog.maxHp);
      assertEquals(7, ((ChatLayout) MainHudPanel.cmdListName.get("0")).id);
      assertEquals(8, ((ChatLayout) MainHudPanel.cmdListName.get("1")).id);
   }

   @Test
   public void actionMenuAddsAFriend() throws Exception {
      MessageHandler.lastText = "";
      // the left soft key opens the action menu; its third entry is "friend"
      Client.press(-6);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      Client.press(-2);
      Client.press(-2);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return MessageHandler.lastText.equals("Lan đã là bạn");
         }
      }));
      // the fourth, "Giao dịch", starts a trade: the trade screen opens
      Client.press(-6);
      Thread.sleep(300);
      Client.press(-2);
      Client.press(-2);
      Client.press(-2);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen instanceof GameScreen;
         }
      }));
   }
}
