package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The player trade, started from Lan's panel; the stand-in mirrors every offer and step back as hers. */
public class TradeTest {
   /**
    * Set by open() before each test.
    */
   private GameScreen trade;

   // the first offer slot of a side, read as the screen draws it
   static Item slot(int side) throws Exception {
      java.lang.reflect.Field f = GameScreen.class.getDeclaredField("slots");
      f.setAccessible(true);
      // slots is static; side 0 is this player's offer and side 1 Lan's mirrored one.
      return ((Item[][]) f.get(null))[side][0];
   }

   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Before
   public void open() throws Exception {
      // Menus and dialogs left by an earlier test are closed so that her panel opens from the
      // game.
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
      Thread.sleep(100);
      PlayerInfoTest.open();
      PlayerInfoTest.startTrade();
      trade = (GameScreen) GameClient.screen;
   }

   @After
   public void leave() throws Exception {
      GameClient.clearDialogs();
      // Leaves only while a trade screen is still up; a test that finished or cancelled the trade
      // is already in the game.
      if (GameClient.screen instanceof GameScreen) {
         Client.press(-7);
         Thread.sleep(300);
      }
   }

   /** The bag's first item is drawn inside its cell, from its top-left corner. */
   @Test
   public void bagItemsAreDrawnInTheirCells() throws Exception {
      int x = field("baseX") + BoardState.cell * 4;
      // The title row is skipped unless compact; 3 px in from the cell's corner must already show
      // the item.
      int y = field("baseY") + (field("compact") != 0 ? 0 : GameClient.rowHeight) + BoardState.cell;
      assertEquals(0x806040, Client.pixel(x + 3, y + 3));
   }

   int field(String name) throws Exception {
      java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
      f.setAccessible(true);
      Object v = f.get(trade);
      // Booleans come back as 1 or 0, so compact and scrolling read like the int fields.
      return v instanceof Boolean ? (((Boolean) v).booleanValue() ? 1 : 0) : ((Integer) v).intValue();
   }

   // the trade's menu (left soft key) and its row
   void menu(int row) throws Exception {
      Client.press(-6);
      Thread.sleep(300);
      // Each down moves one row from the first, so row 0 is the first entry.
      for (int i = 0; i < row; i++) {
         Client.press(-2);
      }
      Client.press(-5);
      Thread.sleep(200);
   }

   // back in the game, the keys reach it: the left soft key opens the world/map dialog
   static void keysReachTheGame() throws Exception {
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen == GameClient.gameView;
         }
      }));
      Client.press(-6);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached && MenuLayout.mode == 0;
         }
      }));
      GameClient.tutorialView.reset();
   }

   @Test
   public void pickingABagItemOffersItAndThePartnerMirrorsIt() throws Exception {
      // fire, the "Chọn" button
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return slot(0) != null && slot(1) != null;
         }
      }));
      assertEquals(slot(0).itemId, slot(1).itemId);
      // picking the same bag item again takes it back
      Client.press(-5);
      // The local slot clears at once on the key, while Lan's waits for the mirrored reply.
      assertNull(slot(0));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return slot(1) == null;
         }
      }));
   }

   /** A tap on a bag cell selects that item; a second tap on it offers it, once. */
   @Test
   public void tappingABagItemTwiceOffersIt() throws Exception {
      int[] at = new int[2];
      for (int i = 0; i < 2; i++) {
         java.lang.reflect.Field f = GameScreen.class.getDeclaredField(i == 0 ? "baseX" : "baseY");
         f.setAccessible(true);
         // The middle of the bag's first cell: one cell past the base plus half a cell.
         at[i] = f.getInt(trade) + BoardState.cell + BoardState.cell / 2;
      }
      // the bag's second column, second row (three to a row): item 4
      final Item item = (Item) ItemTemplate.bag.get(4);
      int x = at[0] + 4 * BoardState.cell, y = at[1] + GameClient.rowHeight + BoardState.cell;
      // The first tap only selects; the second offers, and one offer is expected on each side.
      Client.tap(x, y);
      Client.tap(x, y);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return slot(1) != null && slot(1).itemId == item.itemId;
         }
      }));
      assertEquals(item.itemId, slot(0).itemId);
   }

   /** With the bag emptied the trade goes on: fire offers nothing, a tap on Lan's grid moves there. */
   @Test
   public void anEmptyBagLeavesTheTradeWorking() throws Exception {
      // Rows, slots and bag are saved here and put back in finally, since the ITEMS message below
      // replaces them for every later test.
      ItemList rows = ChatLayout.rows;
      TimedEntry[] slots = ChatSession.itemSlots;
      Object[] bag = new Object[ItemTemplate.bag.size()];
      for (int i = 0; i < bag.length; i++) {
         bag[i] = ItemTemplate.bag.get(i);
      }
      try {
         // the stand-in's bag, all used up
         Client.receive(MessageHandler.ITEMS, new byte[] {0});
         Client.press(-5);
         Thread.sleep(200);
         assertNull(slot(0));
         int x = field("baseX") + BoardState.cell + BoardState.cell / 2;
         // Four cells below the bag's first row is Lan's grid; scrolling turning 1 shows the focus
         // moved there.
         int y = field("baseY") + (field("compact") != 0 ? 0 : GameClient.rowHeight) + BoardState.cell * 4 + BoardState.cell / 2;
         Client.tap(x, y);
         assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
               return field("scrolling") == 1;
            }
         }));
      } finally {
         ChatLayout.rows = rows;
         ChatSession.itemSlots = slots;
         ItemTemplate.bag.clear();
         for (int i = 0; i < bag.length; i++) {
            ItemTemplate.bag.add(bag[i]);
         }
      }
   }

   @Test
   public void moneyTypedIntoTheDialogIsOffered() throws Exception {
      // "Tiền" in the trade menu
      menu(0);
      assertTrue(GameClient.currentDialog != null);
      Client.type("50");
      Client.press(-5);
      // amounts[0] is set as soon as fire confirms; amounts[1], Lan's mirror, only after the
      // reply.
      assertEquals(50, trade.amounts[0]);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return trade.amounts[1] == 50;
         }
      }));
   }

   @Test
   public void moneyAboveTheGoldIsRefused() throws Exception {
      menu(0);
      Client.type("999999");
      Client.press(-5);
      // 999999 is more than the player's gold, so the offer stays at 0.
      assertEquals(0, trade.amounts[0]);
   }

   /**
    * A tap on the menu's "Tiền" row opens the money box; neither the tap nor the digits typed there
    * nor the "Không đủ tiền" box's Ok touch the bag: its cursor stays and nothing is offered.
    */
   @Test
   public void theMoneyBoxLeavesTheBagAlone() throws Exception {
      Client.press(-6);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
      Thread.sleep(300);
      // The trade menu is the same tutorialView, so MenuLayout's fields give the middle of its
      // first row, "Tiền".
      Client.tap(MenuTest.field("cursorX") + MenuTest.field("contentWidth") / 2, MenuTest.field("bottomOffset") + MenuTest.field("lineHeight") / 2);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.currentDialog != null;
         }
      }));
      Client.type("999999");
      // This fire confirms the amount; the next one dismisses the refusal box.
      Client.press(-5);
      // the "Không đủ tiền" box, its Ok by fire
      Client.press(-5);
      Thread.sleep(500);
      assertNull(GameClient.currentDialog);
      // The bag's cursor and scroll state must still read 0, as they did when the trade opened.
      assertEquals(0, field("selectedIndex"));
      assertEquals(0, field("scrolling"));
      assertNull(slot(0));
   }

   /** Both sides lock, the confirm finishes the trade, and the game has the keys again. */
   @Test
   public void lockedByBothTheConfirmFinishesTheTrade() throws Exception {
      // Fire first offers the selected bag item, so the lock is placed on a trade that carries
      // something.
      Client.press(-5);
      // "Đồng ý" locks this side; Lan's lock follows
      menu(1);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            // State 2 is reached only after Lan's lock comes back.
            return trade.state == 2;
         }
      }));
      // the left soft key is the confirm, "Giao dịch"; its dialog's button, by fire
      Client.press(-6);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.currentDialog != null;
         }
      }));
      Client.press(-5);
      keysReachTheGame();
   }

   /** The right soft key calls the trade off, at any step. */
   @Test
   public void theRightSoftKeyCancelsTheTrade() throws Exception {
      Client.press(-5);
      menu(1);
      // Pressed after the lock, so cancelling from a locked trade is covered.
      Client.press(-7);
      keysReachTheGame();
   }
}
