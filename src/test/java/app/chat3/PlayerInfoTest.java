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
      // what the game's "info" on a player sends
      AppContext.getInstance().showDialog((byte) 0, "Lan");
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return MainHudPanel.chatLog != null && "Lan".equals(MainHudPanel.chatLog.name);
         }
      }));
      panel = new MainHudPanel();
      panel.setParent(GameClient.screen);
   }

   @Test
   public void recordFillsNameHpAndSlots() throws Exception {
      assertEquals(400, MainHudPanel.chatLog.hp);
      assertEquals(500, MainHudPanel.chatLog.maxHp);
      assertEquals(7, ((ChatLayout) MainHudPanel.cmdListName.get("0")).id);
      assertEquals(8, ((ChatLayout) MainHudPanel.cmdListName.get("1")).id);
      assertTrue(GameClient.screen == panel);
   }

   @Test
   public void actionMenuAddsAFriend() throws Exception {
      MessageHandler.lastText = "";
      // the action button opens the menu; its third entry is "friend"
      panel.showText(0, 0);
      assertTrue(GameClient.tutorialView.attached);
      Client.press(-2);
      Client.press(-2);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return MessageHandler.lastText.equals("Lan đã là bạn");
         }
      }));
   }
}
