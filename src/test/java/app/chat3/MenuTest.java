package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The popup command menu opens from the chat line, and keys or taps pick its items. */
public class MenuTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Before
   public void closeMenu() throws Exception {
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
      Thread.sleep(100);
   }

   static void openBotMenu() throws Exception {
      Client.type("*");
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.tutorialView.attached;
         }
      }));
   }

   /** Waits for the first row ("Bật Auto Tự Động Đánh") to have run, which flips auto attack. */
   private static void rowRan(final boolean before) throws Exception {
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return AutoPlayTool.autoBuffOn != before;
         }
      }));
   }

   @Test
   public void starOpensTheBotMenuAndFirePicksAnItem() throws Exception {
      openBotMenu();
      final boolean before = AutoPlayTool.autoBuffOn;
      // the first item, "Bật Auto Tự Động Đánh", is selected
      Client.press(-5);
      rowRan(before);
   }

   /** A tap on a row of the menu runs it, as fire does. */
   @Test
   public void aTapOnARowRunsIt() throws Exception {
      openBotMenu();
      final boolean before = AutoPlayTool.autoBuffOn;
      // the first row, "Bật Auto Tự Động Đánh", where it is drawn
      Client.tap(GameClient.centerX, field("bottomOffset") + field("lineHeight") / 2);
      rowRan(before);
   }

   /** A quick tap, pressed and released within one frame, runs the row too. */
   @Test
   public void aQuickTapOnARowRunsIt() throws Exception {
      openBotMenu();
      final boolean before = AutoPlayTool.autoBuffOn;
      int y = field("bottomOffset") + field("lineHeight") / 2;
      GameClient.pointerPressed(GameClient.centerX, y);
      GameClient.pointerReleased(GameClient.centerX, y);
      rowRan(before);
   }

   /** A finger dragged over the menu and lifted runs no row; a tap then runs one. */
   @Test
   public void aDragRunsNoRowAndATapStillDoes() throws Exception {
      openBotMenu();
      final boolean before = AutoPlayTool.autoBuffOn;
      int y = field("bottomOffset") + field("lineHeight") / 2;
      GameClient.pointerPressed(GameClient.centerX, y);
      Thread.sleep(100);
      for (int i = 1; i <= 4; i++) {
         GameClient.pointerDragged(GameClient.centerX, y + 8 * i);
         Thread.sleep(100);
      }
      Thread.sleep(300);
      GameClient.pointerReleased(GameClient.centerX, y + 32);
      Thread.sleep(600);
      assertEquals(before, AutoPlayTool.autoBuffOn);
      assertTrue(GameClient.tutorialView.attached);
      Client.tap(GameClient.centerX, y);
      rowRan(before);
   }

   /** The bot menu, shown with anchor 2, is centred on the screen, not put at its left. */
   @Test
   public void theMenuIsCentred() throws Exception {
      openBotMenu();
      assertEquals(GameClient.centerX, field("cursorX") + field("contentWidth") / 2);
   }

   static int field(String name) throws Exception {
      java.lang.reflect.Field f = MenuLayout.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.getInt(GameClient.tutorialView);
   }

   @Test
   public void downMovesTheSelection() throws Exception {
      openBotMenu();
      // its rows (buttons) are drawn over the game, once a frame after it opened is painted
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return Client.painted(0x3a2a14) > 200;
         }
      }));
      boolean attack = AutoPlayTool.autoBuffOn;
      Client.press(-2);
      Client.press(-5);
      Thread.sleep(600);
      // the second item opens the revive menu rather than toggling attack
      assertEquals(attack, AutoPlayTool.autoBuffOn);
      assertTrue(GameClient.tutorialView.attached);
   }
}
