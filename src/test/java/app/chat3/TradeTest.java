package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 3: the player trade screen; the stand-in mirrors every offer back as the partner's. */
public class TradeTest {
   private GameScreen trade;

   // the first offer slot of a side, read as the screen draws it
   static Item slot(int side) throws Exception {
      java.lang.reflect.Field f = GameScreen.class.getDeclaredField("slots");
      f.setAccessible(true);
      return ((Item[][]) f.get(null))[side][0];
   }

   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Before
   public void open() throws Exception {
      GameClient.clearDialogs();
      GameClient.tutorialView.reset();
      trade = new GameScreen();
      trade.initScreen("Đối thủ");
      trade.onEnter();
      Thread.sleep(100);
   }

   @Test
   public void pickingABagItemOffersItAndThePartnerMirrorsIt() throws Exception {
      // the "Chọn" button
      trade.showText(7, 0);
      assertNotNull(slot(0));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return slot(1) != null;
         }
      }));
      assertEquals(slot(0).itemId, slot(1).itemId);
      // picking the same bag item again takes it back
      trade.showText(7, 0);
      assertNull(slot(0));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return slot(1) == null;
         }
      }));
   }

   @Test
   public void moneyTypedIntoTheDialogIsOffered() throws Exception {
      // "Tiền" in the trade menu
      trade.showText(1, 0);
      assertTrue(GameClient.currentDialog != null);
      Client.type("50");
      Client.press(-5);
      assertEquals(50, trade.amounts[0]);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return trade.amounts[1] == 50;
         }
      }));
   }

   @Test
   public void moneyAboveTheGoldIsRefused() throws Exception {
      trade.showText(1, 0);
      Client.type("999999");
      Client.press(-5);
      assertEquals(0, trade.amounts[0]);
   }

   @Test
   public void cancelClearsThePartnerSide() throws Exception {
      GameScreen.updateSlots(new Item(), (byte) 2, (byte) 1);
      trade.onKeyPressed(1, 0);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return slot(1) == null;
         }
      }));
   }
}
