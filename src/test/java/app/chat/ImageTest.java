package app.chat;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The monsters are drawn from their sheets (through the image cache) and a kill plays its effects (data FETCH 111, image FETCH 110). */
public class ImageTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void aKillPlaysItsEffectsWithTheDataAndImagesAskedFor() throws Exception {
        Client.press(-5);
        final AnimationState monster = Game.target;
        // its sheet came (FETCH 110) and its frame was measured as it was drawn
        assertTrue(monster instanceof AnimatedSprite && Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Negative until the sprite's frame has been measured.
                return monster.autoSize >= 0;
            }
        }));
        // through the image cache, which holds the sheet as it is drawn
        assertTrue(((TimedRef) ImageCache.entries.get(String.valueOf(monster.spriteIndex))).hotkey != null);
        Client.press(-5);
        Client.press(-5);
        // the death effect's data (FETCH 111) loaded, its image (FETCH 110) drawn, and every effect ends
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                EffectCache image = (EffectCache) EffectCache.cache.get("81");
                // The effect is looked up under the same key "81" in both caches; Game.effects
                // being empty means every effect has ended.
                return EffectLoader.registry.get("81") instanceof EffectLoader && image != null && image.image.image != null
                        && Game.effects.size() == 0;
            }
        }));
    }
}
