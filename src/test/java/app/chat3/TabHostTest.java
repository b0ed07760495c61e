package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 5: the tab host switches its tabs by key and by tap. */
public class TabHostTest {
   static TabScreen host;

   @BeforeClass
   public static void open() throws Exception {
      Client.login();
      host = new TabScreen();
      ItemList tabs = new ItemList("tabs");
      for (int i = 0; i < 3; i++) {
         BoardState tab = new BoardState();
         tab.title = "Tab " + i;
         tabs.add(tab);
      }
      host.setTabLabel(tabs);
      host.setParent(GameClient.screen);
      Thread.sleep(100);
   }

   @Test
   public void downAndUpMoveOneTab() throws Exception {
      BoardState.dirty = 0;
      host.tabIndex = 0;
      Client.press(-2);
      assertEquals(1, host.tabIndex);
      Client.press(-1);
      assertEquals(0, host.tabIndex);
      // up from the first tab wraps to the last
      Client.press(-1);
      assertEquals(2, host.tabIndex);
   }

   @Test
   public void tapOnATabOpensIt() throws Exception {
      host.tabIndex = 0;
      int x = BoardState.activeState().originX + 2;
      int y = GameClient.screenHeight / 5 + BoardState.cellWidth * 2 + 2;
      Client.tap(x, y);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            // the tab's board is switched on the frame after the index
            return host.tabIndex == 2 && BoardState.activeState() == host.tabLabel.get(2);
         }
      }));
   }
}
