/*
 * These tests start the midlet themselves and wait until the canvas and the connection exist. They
 * cover four paths: sprite pictures missing from the jar are fetched and evicted after 60 s,
 * effect data is fetched and purged by the client's loop, monster hp is polled, and a killed
 * target plays death effects. Name order runs the sprite test first, before any login. The later
 * tests call enterWorld, so the login happens once and is reused. Client statics are read under
 * the GameApplet.class lock.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.silverknight.TemMidlet;

import harness.Harness;

/** Sprite pictures missing from the jar are asked from the server (FETCH 110) and kept for 60 s. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
            // The first lookup of id 4321 returns an entry with no data yet. The wait that follows
            // shows that this lookup starts the fetch.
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
            // The first eviction pass keeps the entry because it is fresh. Setting lastAccess to
            // 61000 ms before lastTickTime puts it one second past the 60 s limit, so the second
            // pass removes it.
            SpriteCache.evictStale();
            assertNotNull("kept while fresh", SpriteCache.cache.get("4321"));
            ((SpriteCache) SpriteCache.cache.get("4321")).lastAccess = GameApplet.lastTickTime - 61000L;
            SpriteCache.evictStale();
            assertNull("purged after 60 s", SpriteCache.cache.get("4321"));
        }
    }

    /** Logs in on the login screen (typed), once. */
    private static void enterWorld() throws Exception {
        // The login is skipped when the client is already in the world with an active registry, so
        // the tests in sequence share one session.
        if (GameApplet.screenState != GameApplet.overlayPanel || !ClientRegistry.active)
            BotClient.login("hiep", "pw");
    }

    @Test
    public void effectDataMissingFromTheJarIsAskedForAndPurgedAfterAMinute() throws Exception {
        enterWorld();
        synchronized (GameApplet.class) {
            // Building an EffectPlayer for an id the jar lacks is enough to ask for its data, so
            // the object is not kept.
            new EffectPlayer(9876, 10, 10, 0, 0, 1, 0);
        }
        assertTrue("answered", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                synchronized (GameApplet.class) {
                    CacheEntry e = (CacheEntry) EffectPlayer.dataCache.get("9876");
                    return e != null && e.data != null;
                }
            }
        }, 5000));
        synchronized (GameApplet.class) {
            ((CacheEntry) EffectPlayer.dataCache.get("9876")).stamp -= 61;
        }
        assertTrue("purged by the loop", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                synchronized (GameApplet.class) {
                    return EffectPlayer.dataCache.get("9876") == null;
                }
            }
        }, 8000));
    }

    @Test
    public void monstersPollTheServerEveryFiveSeconds() throws Exception {
        enterWorld();
        final CacheConfig m;
        synchronized (GameApplet.class) {
            // The first monster must be an Enemy, because only its hp is expected to change
            // through polling.
            m = (CacheConfig) Board.monsters.get(0);
            assertTrue(m instanceof Enemy);
        }
        final int before = m.hp;
        assertTrue("polled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return m.hp < before;
            }
        }, 8000));
        // The first drop observed must be exactly 40.
        assertEquals(before - 40, m.hp);
    }

    /** Fire picks the nearest monster, fire again attacks it; its death plays effects 81 and 39 (data and picture asked for), which end. */
    @Test
    public void theTargetedMonsterKilledPlaysItsDeathEffects() throws Exception {
        enterWorld();
        BotClient.keepSentFrames();
        BotClient.forget();
        // A hit of 500 makes the attack kill the monster. The finally block restores 25 even when
        // an assertion fails, so later tests see the usual damage.
        server.GameServer.hit = 500;
        try {
            // The first press of fire picks the nearest monster as the target, and the second
            // attacks it.
            BotClient.press(-5);
            BotClient.press(-5);
            assertTrue("effect 81's data asked for", BotClient.waitSent(7, new int[] {111, 0, 81}, 8000));
            assertTrue("its picture", BotClient.waitSent(7, new int[] {110, 0, 81}, 3000));
            assertTrue("effect 39's data", BotClient.waitSent(7, new int[] {111, 0, 39}, 3000));
            assertTrue("the effects end", Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    // An empty pending list means every death effect that started has finished.
                    return EffectManager.pendingInstance.size() == 0;
                }
            }, 5000));
        } finally {
            server.GameServer.hit = 25;
        }
    }
}
