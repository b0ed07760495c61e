package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The other player's info panel: record from the server, slots, action menu. */
public class PlayerInfoTest {
   static MainHudPanel panel;

   /** Her action menu (left soft key), its fourth entry "Giao dịch": the trade screen opens. */
   static void startTrade() throws Exception {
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
      // the storekeeper, picked just before her, asks for the chest's password in a form that may
      // come after her panel
      Thread.sleep(500);
      GameClient.clearDialogs();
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
      startTrade();
      // its right soft key calls it off
      Client.press(-7);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen == GameClient.gameView;
         }
      }));
   }

   /** Her items are drawn in the slots, and a held selection shows the item's tooltip. */
   @Test
   public void theSelectedItemShowsItsTooltip() throws Exception {
      open();
      // her two items (ChatLayout's squares), not covered by the slots' frames
      assertTrue(Client.painted(0x3a2a14) > 600);
      final java.lang.reflect.Field tip = MainHudPanel.class.getDeclaredField("chatBuffer");
      tip.setAccessible(true);
      // right: her second item, whose details are asked for and drawn under it
      Client.press(-4);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            BoardState box = (BoardState) tip.get(panel);
            // its box is drawn under the slot: its bottom edge
            return box.text != null && box.text[0].equals("Vật phẩm 8")
                  && Client.pixel(box.chatX + 10, box.chatRow + 2 * GameClient.lineHeight) == BoardState.colors[4];
         }
      }));
   }

   /** Her panel opened afresh (left first if it is showing). */
   static void reopen() throws Exception {
      if (GameClient.screen instanceof MainHudPanel) {
         Client.press(-7);
         assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
               return GameClient.screen == GameClient.gameView;
            }
         }));
      }
      open();
   }

   /** The panel's tooltip comes to show this text. */
   static boolean tooltipShows(final String text) throws Exception {
      final java.lang.reflect.Field tip = MainHudPanel.class.getDeclaredField("chatBuffer");
      tip.setAccessible(true);
      return Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            BoardState box = (BoardState) tip.get(panel);
            return box.text != null && box.text[0].equals(text);
         }
      });
   }

   /** A panel opened afresh selects her first slot: its tooltip opens with no key pressed. */
   @Test
   public void theFirstSlotsTooltipOpensByItself() throws Exception {
      reopen();
      assertTrue(tooltipShows("Áo choàng thời trang"));
   }

   /** A tap on her second slot selects it: its item's tooltip opens. */
   @Test
   public void aTapOnASlotShowsItsTooltip() throws Exception {
      reopen();
      final java.lang.reflect.Field left = MainHudPanel.class.getDeclaredField("baseY");
      final java.lang.reflect.Field top = MainHudPanel.class.getDeclaredField("startY");
      left.setAccessible(true);
      top.setAccessible(true);
      int cell = BoardState.boardCellSize;
      Client.tap(left.getInt(panel) + cell + cell / 2, top.getInt(panel) + cell / 2);
      assertTrue(tooltipShows("Vật phẩm 8"));
   }

   /** Fire turns her panel to page 2 and back, sending no friend request; the soft keys' labels are drawn. */
   @Test
   public void fireTurnsThePage() throws Exception {
      open();
      final Client.Sent sent = Client.Sent.record();
      final java.lang.reflect.Field page = MainHudPanel.class.getDeclaredField("scrollOffset");
      page.setAccessible(true);
      // the labels of the left soft key, fire and the right soft key along the bottom
      int h = GameClient.screenHeight - GameClient.lineHeight;
      assertTrue(labelDrawn(h));
      Client.press(-5);
      assertEquals(12, page.getInt(panel));
      Client.press(-5);
      assertEquals(0, page.getInt(panel));
      Thread.sleep(500);
      assertEquals(0, sent.frames(AppContext.NAMED).size());
   }

   // The labels' bar in the bottom line: the font's colour on black.
   static boolean labelDrawn(int y) {
      int[] rgb = Client.frame();
      int text = 0;
      int bar = 0;
      for (int i = y * GameClient.screenWidth; i < rgb.length; i++) {
         if ((rgb[i] & 0xffffff) == (TextMeasure.font.color & 0xffffff)) {
            text++;
         } else if ((rgb[i] & 0xffffff) == 0) {
            bar++;
         }
      }
      return text > 30 && bar > 30;
   }

   /** Her fashion item's tooltip has a buy button; a tap on it buys the item. */
   @Test
   public void theFashionItemIsBoughtFromItsTooltip() throws Exception {
      open();
      final Client.Sent sent = Client.Sent.record();
      final java.lang.reflect.Field tip = MainHudPanel.class.getDeclaredField("chatBuffer");
      tip.setAccessible(true);
      // right and back: her first item, the fashion cloak, is selected and its tooltip shown
      Client.press(-4);
      Client.press(-3);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            BoardState box = (BoardState) tip.get(panel);
            return box.chatFont != null && BoardState.chatLastIndex > BoardState.chatLimit;
         }
      }));
      // drawn in the box's right part
      Client.frame();
      MenuItem buy = ((BoardState) tip.get(panel)).chatFont;
      Client.tap(buy.posX, buy.posY);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            java.util.Vector f = sent.frames(AppContext.TRADE);
            for (int i = 0; i < f.size(); i++) {
               java.io.DataInputStream d = (java.io.DataInputStream) f.elementAt(i);
               if (d.readByte() == 5) {
                  d.readUTF();
                  d.readByte();
                  d.readShort();
                  return d.readInt() == 7;
               }
            }
            return false;
         }
      }));
   }

   /** The right soft key leaves her panel for the game. */
   @Test
   public void theRightSoftKeyLeavesThePanel() throws Exception {
      open();
      Client.press(-7);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen == GameClient.gameView;
         }
      }));
   }
}
