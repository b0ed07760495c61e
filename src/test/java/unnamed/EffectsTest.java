package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** Sprite pictures missing from the jar are asked from the server (FETCH 110) and kept for 60 s. */
public class EffectsTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    @Test
    public void aMissingSpriteIsFetchedFromTheServerAndPurgedAfterAMinute() throws Exception {
        synchronized (GameApplet.class) {
            assertNull("not in the jar", SpriteCache.getImage(4321).data);
        }
        assertTrue("fetched", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                synchronized (GameApplet.class) {
                    return SpriteCache.getImage(4321).data != null;
                }
            }
        }, 5000));
        synchronized (GameApplet.class) {
            SpriteCache.evictStale();
            assertNotNull("kept while fresh", SpriteCache.cache.get("4321"));
            ((SpriteCache) SpriteCache.cache.get("4321")).lastAccess = GameApplet.lastTickTime - 61000L;
            SpriteCache.evictStale();
            assertNull("purged after 60 s", SpriteCache.cache.get("4321"));
        }
    }
}
