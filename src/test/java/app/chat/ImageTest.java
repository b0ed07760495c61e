package app.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** Job 11: a sprite sheet the resources lack is asked of the server (FETCH 110) and kept. */
public class ImageTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void missingSheetComesFromTheServer() throws Exception {
        assertNull(SpriteFactory.getSlot((short) 77).owner);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return SpriteFactory.getSlot((short) 77).owner != null;
            }
        }));
        assertNotNull(SpriteFactory.getSlot((short) 77).owner.image);
    }
}
