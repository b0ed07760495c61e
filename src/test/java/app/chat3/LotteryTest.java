package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 6: the lottery tab: spin, shuffle, a ball picked by tap, the reward from the server. */
public class LotteryTest {
   static LotteryTab tab;

   static Object get(String name) throws Exception {
      Field f = LotteryTab.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(tab);
   }

   @BeforeClass
   public static void open() throws Exception {
      Client.login();
      TabScreen host = new TabScreen();
      ItemList tabs = new ItemList("tabs");
      ItemList rewards = new ItemList("rewards");
      for (int i = 0; i < 5; i++) {
         rewards.add(new EntryRegistry());
      }
      tab = new LotteryTab("Xổ số", rewards, (byte) 0);
      tabs.add(tab);
      host.setTabLabel(tabs);
      host.setParent(GameClient.screen);
   }

   @Test
   public void spinShufflePickAndReward() throws Exception {
      // the spin button
      tab.handleCommand(1, 0);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Byte) get("stage")).byteValue() == 1;
         }
      }));
      // the start button shuffles the balls until they can be picked
      tab.handleCommand(0, 0);
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Boolean) get("animated")).booleanValue();
         }
      }, 60000));
      Vector2 ball = ((Vector2[]) get("cells"))[3];
      Client.tap((int) ball.posX, (int) ball.posY);
      // the stand-in's reward for ball 3 is 3 * 3 % 5 = 4
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Byte) get("kind")).byteValue() == 4;
         }
      }));
      assertEquals(3, ((Integer) get("lastSlot")).intValue());
      assertTrue(tab.picked);
   }
}
