package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The lottery, opened from the icon strip: spin, shuffle, a ball picked by keys or a tap, the reward, back to the game. */
public class LotteryTest {
   /**
    * Reads a private field of the first tab in the world map's tab host, the lottery tab the strip
    * opens.
    */
   static Object get(String name) throws Exception {
      Field f = LotteryTab.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(GameClient.worldMap.tabLabel.get(0));
   }

   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   // the icon strip's third icon, "Xổ số": the tab host on the lottery
   static void openFromStrip() throws Exception {
      Client.press(-7);
      Client.press(-4);
      Client.press(-4);
      Client.press(-4);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen == GameClient.worldMap;
         }
      }));
   }

   // fire spins (LOTTERY 1), the left soft key shuffles
   static void openSpinAndShuffle() throws Exception {
      openFromStrip();
      // the tab paints its reward grid on its own ground
      assertTrue(Client.painted(BoardState.colors[1]) > 1000);
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Byte) get("stage")).byteValue() == 1;
         }
      }));
      // the soft keys' labels along the bottom, the shuffle's too
      assertTrue(PlayerInfoTest.labelDrawn(GameClient.screenHeight - GameClient.lineHeight));
      Client.press(-6);
      // The shuffle animation can run long, hence its own 60 s limit.
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Boolean) get("animated")).booleanValue();
         }
      }, 60000));
   }

   /**
    * Waits until the revealed reward kind equals the given ball number, then confirms with fire.
    */
   static void rewardIn(final int ball) throws Exception {
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Byte) get("kind")).byteValue() == ball;
         }
      }));
      // fire confirms and leads back to the game
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.screen == GameClient.gameView;
         }
      }));
   }

   /** A tap on the grid past its rewards leaves no reward chosen; the spin's balls still show. */
   @Test
   public void spinWithNoRewardUnderTheCursor() throws Exception {
      openFromStrip();
      LotteryTab tab = (LotteryTab) GameClient.worldMap.tabLabel.get(0);
      // The middle of the cell in column 5 of the grid's first row, a cell past the rewards, so
      // the cursor stays at -1.
      Client.tap(tab.touchX + 5 * BoardState.cellWidth + BoardState.cellWidth / 2, tab.lastDownY + BoardState.cellWidth / 2);
      assertEquals(-1, ((Integer) get("cursor")).intValue());
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Byte) get("stage")).byteValue() == 1;
         }
      }));
      // the five balls (RangeUtil.ball) are drawn
      assertTrue(Client.painted(0x3a2a14) > 1000);
      Client.press(-6);
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return ((Boolean) get("animated")).booleanValue();
         }
      }, 60000));
      // Two rights and fire pick ball 1, whose reward is in ball 3 as in the next test.
      Client.press(-4);
      Client.press(-4);
      Client.press(-5);
      rewardIn(3);
   }

   @Test
   public void spinShufflePickByKeysThenByTap() throws Exception {
      openSpinAndShuffle();
      // right enters the tab, right again selects ball 1, fire picks it (LOTTERY 2); the stand-in's
      // reward for it is in ball 1 * 3 % 5 = 3
      Client.press(-4);
      Client.press(-4);
      Client.press(-5);
      rewardIn(3);
      // lastSlot holds the ball that was picked, not the ball its reward landed in.
      assertEquals(1, ((Integer) get("lastSlot")).intValue());
      // a second round, the ball tapped: ball 3's reward is in ball 4
      openSpinAndShuffle();
      Vector2 ball = ((Vector2[]) get("cells"))[3];
      // cells holds each ball's position on screen, so a tap there picks ball 3 without keys.
      Client.tap((int) ball.posX, (int) ball.posY);
      // By the same rule, 3 * 3 % 5 = 4.
      rewardIn(4);
      assertEquals(3, ((Integer) get("lastSlot")).intValue());
   }
}
