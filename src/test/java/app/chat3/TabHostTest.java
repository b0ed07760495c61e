package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;


/** The tab host, opened from the icon strip: left and right move into its tab, through it and out. */
public class TabHostTest {
   @BeforeClass
   public static void open() throws Exception {
      Client.login();
      // Opens the tab host once for the class; the test starts outside the tab with the cursor at
      // 0.
      LotteryTest.openFromStrip();
   }

   static int cursor() throws Exception {
      Field f = LotteryTab.class.getDeclaredField("cursor");
      f.setAccessible(true);
      return ((Integer) f.get(GameClient.worldMap.tabLabel.get(0))).intValue();
   }

   @Test
   public void rightEntersTheTabAndLeftLeavesIt() throws Exception {
      assertEquals(0, BoardState.dirty);
      Client.press(-4);
      // The first right enters the tab and sets dirty; the second moves the cursor from 0 to 1.
      assertEquals(1, BoardState.dirty);
      // in the tab, right moves its cursor, drawn over the grid
      Client.press(-4);
      assertEquals(1, cursor());
      assertTrue(Client.painted(BoardState.colors[3]) > 100);
      // The first left moves the cursor back to 0 and the second leaves the tab, resetting dirty.
      Client.press(-3);
      Client.press(-3);
      assertEquals(0, cursor());
      assertEquals(0, BoardState.dirty);
   }
}
