package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Images and effect data come from the server when the client does not hold them. */
public class EffectsTest {
   @BeforeClass
   public static void login() throws Exception {
      Client.login();
   }

   @Test
   public void missingImageIsRequestedAndFilledIn() throws Exception {
      // getImage returns a holder at once with data still null; the server's reply fills it later,
      // so the test waits instead of reading it straight away.
      final MathUtil2 img = ImageCache.getImage(77);
      assertNull(img.data);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return img.data != null && img.data.length > 0;
         }
      }));
      // the stand-in's blank 1x1 PNG
      assertEquals(1, img.image.getWidth());
      // the second lookup is the cached holder, not a new request
      assertTrue(ImageCache.getImage(77) == img);
   }

   @Test
   public void missingEffectDataIsRequested() throws Exception {
      // createImage must return an animation even while its effect data is missing; the request
      // shows up in received, keyed by the id as a string.
      assertNotNull(EffectAnimation.createImage(5));
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return EffectAnimation.received.containsKey("5");
         }
      }));
   }

   /** A hit on a monster plays its spark: its data and image are asked for, and once they come it is set to draw. */
   @Test
   public void aHitPlaysAnEffectThatAsksForItsDataAndImage() throws Exception {
      final Client.Sent sent = Client.Sent.record();
      GameState.effects.clear();
      AppContext.getInstance().sendAttack((short) 1, (byte) 0);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameState.effects.size() > 0;
         }
      }));
      final EffectAnimation e = (EffectAnimation) GameState.effects.get(0);
      // effectData is private, so it is read by reflection; two FETCH frames cover both the data
      // request and the image request.
      final java.lang.reflect.Field data = EffectAnimation.class.getDeclaredField("effectData");
      data.setAccessible(true);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() throws Exception {
            return sent.frames(AppContext.FETCH).size() >= 2 && data.get(e) != null;
         }
      }));
   }

   @Test
   public void enemyPollsEveryFiveSeconds() throws Exception {
      Enemy enemy = new Enemy(3, 1, 0, "Quái 3", 100, 100, 50, 1);
      long first = enemy.lastUpdate;
      enemy.update();
      // Within five seconds of creation update leaves lastUpdate as it was.
      assertEquals(first, enemy.lastUpdate);
      // Pushing lastUpdate 5000 ms back makes a poll due; a value above first - 5000 shows update
      // stamped a new time.
      enemy.lastUpdate -= 5000;
      enemy.update();
      assertTrue(enemy.lastUpdate > first - 5000);
   }
}
