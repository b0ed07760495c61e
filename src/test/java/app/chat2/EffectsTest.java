/*
 * Checks that effects and images the client lacks are asked from the server and kept once they
 * arrive. Every test shares one session logged in by enterWorld, calls into the client while
 * holding GameClient2's class lock, since the game loop uses the same state, and then polls with
 * Harness.waitFor until the data shows up in EffectPlayer.cache, SpriteCache.cache or the entry
 * that loadImage returned.
 */
package app.chat2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Effects and images that the jar lacks are asked from the server and kept when they arrive. */
public class EffectsTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("tuan");
    }

    /** Auto attack on (the HUD button's first row): a kill plays the death effects, their data and image are asked for, and they end. */
    @Test
    public void aKillPlaysItsEffectsWhichAreFetchedAndEnd() throws Exception {
        // The press and the release at the same point happen inside one lock, so the loop sees the
        // whole tap at once; BotTest then waits for the menu this opens and picks its first row.
        synchronized (GameClient2.class) {
            GameClient2.setViewPositionAndReset(41, 76);
            GameClient2.setViewPositionInit(41, 76);
        }
        BotTest.waitForMenu();
        BotTest.pickRow(0);
        assertTrue("effects fetched and ended", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Passing needs three things at once: effect "81" cached with its data, its sprite
                // cached, and no effect still running in AppContext.effects. So the effects must
                // have been fetched and must also have ended.
                EffectCacheEntry data = (EffectCacheEntry) EffectPlayer.cache.get("81");
                return data != null && data.data != null && SpriteCache.cache.get("81") != null && AppContext.effects.size() == 0;
            }
        }, 10000));
    }

    @Test
    public void anEffectWithoutLocalDataIsRequestedAndKept() throws Exception {
        synchronized (GameClient2.class) {
            // The caches are keyed by the effect id as a string, so id 9 is looked for under "9".
            AppContext.getInstance().spawnEffect(9, 120, 80);
        }
        assertTrue("effect data arrived", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return EffectPlayer.cache.get("9") != null && ((EffectCacheEntry) EffectPlayer.cache.get("9")).data != null;
            }
        }, 5000));
    }

    @Test
    public void aRequestedEffectLoadsAndIsDrawn() throws Exception {
        // One-element arrays let the anonymous classes below read and set these values, since
        // those classes can only capture final locals.
        final EffectPlayer[] effect = new EffectPlayer[1];
        synchronized (GameClient2.class) {
            effect[0] = AppContext.getInstance().spawnEffect(12, 120, 80);
        }
        final int[] drawn = new int[1];
        // Counts drawSprite calls instead of drawing, so the wait ends as soon as the effect's
        // paint reaches a sprite draw.
        final Graphics g = new Graphics() {
            public void drawSprite(MathUtil2 img, int sx, int sy, int w, int h, int t, int x, int y, int a) {
                drawn[0]++;
            }
        };
        assertTrue("effect drawn with its image", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Paint is called again on every poll, under the lock, so each try sees whatever
                // the effect has loaded by then.
                synchronized (GameClient2.class) {
                    effect[0].paint(g);
                }
                return drawn[0] > 0;
            }
        }, 5000));
    }

    @Test
    public void anImageFromTheServerIsDecoded() throws Exception {
        final SaveEntry[] rec = new SaveEntry[1];
        synchronized (GameClient2.class) {
            // loadImage hands back its entry at once, and the entry's target is filled in later,
            // so the wait checks target before image and only then reads data.
            rec[0] = ImageCache.loadImage((short) 12, 110);
        }
        assertTrue("image arrived", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return rec[0].target != null && rec[0].target.image != null;
            }
        }, 5000));
        assertNotNull(rec[0].target.data);
    }
}
