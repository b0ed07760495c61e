package app.chat4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/**
 * Effect pictures: not in the jar, so asked of the server (110); dropped after 60 s unused; a kill plays
 * effects, whose data is kept as a record and read back from it.
 */
public class EffectsTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    @Test
    public void missingPictureIsFetchedAndPurgedWhenUnused() throws Exception {
        final MathUtil2 frame = EffectSpriteCache.getFrame(42);
        assertNull("no picture in the jar", frame.image);
        assertTrue("sent by the server", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return frame.image != null;
            }
        }, 5000));
        final EffectSpriteCache entry = (EffectSpriteCache) EffectSpriteCache.cache.getValue("42");
        synchronized (EffectsTest.class) {
            entry.lastUsed = GameSession.frameStartMillis - 61000L;
        }
        assertTrue("purged", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return EffectSpriteCache.cache.getValue("42") == null;
            }
        }, 8000));
    }

    @Test
    public void imageCacheHolderGetsTheServersPicture() throws Exception {
        final ValueHolder holder = ImageCache.getEntry((short) 43, 110);
        assertTrue("sent by the server", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return holder.binding != null && holder.binding.image != null;
            }
        }, 5000));
        assertNotNull(ImageCache.entries.getValue("43"));
    }

    @Test
    public void aKillPlaysItsEffectsWithTheDataAskedFor() throws Exception {
        final Char m = BotTest.monster(2);
        BotTest.tapCharacter(m);
        Client.openBotMenu();
        Client.pick(0);
        Client.closeMenus();
        // the death effect's data came (FETCH 111) and every effect played and ended
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return m.state == 4 && EffectLoader.emptyCache.getValue("81") != null && GameState.effects.size() == 0;
            }
        }));
        // unused for 60 s, the data leaves the cache; the next kill reads it back from its record
        final byte[] sent = ((CacheEntry) EffectPlayer.cache.getValue("81")).data;
        ((CacheEntry) EffectPlayer.cache.getValue("81")).loadedAt -= 120;
        assertTrue("read back as it came", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                CacheEntry entry = (CacheEntry) EffectPlayer.cache.getValue("81");
                return entry != null && entry.data != sent && java.util.Arrays.equals(sent, entry.data);
            }
        }, 15000));
        Client.openBotMenu();
        Client.pick(0);
        Client.closeMenus();
    }
}
