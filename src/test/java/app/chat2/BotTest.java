package app.chat2;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The bot's hooks on the game screen's frames (GameBot, InfoOverlay). */
public class BotTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("bao");
    }

    /** Entering the world arms the bot's one-shot job: the medal materials are closed and it says so. */
    @Test
    public void enteringTheWorldClosesTheMedalMaterialsOnce() throws Exception {
        assertTrue("notice", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ChatBox.main.lines.toString().indexOf("Mề Đay") >= 0;
            }
        }, 5000));
    }

    /** A tap on the bot's HUD button (at 40, 75) is taken by the bot to open its menu. */
    @Test
    public void aTapOnTheHudButtonIsTakenByTheBot() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.setViewPositionAndReset(41, 76);
            GameClient2.setViewPositionInit(41, 76);
        }
        assertTrue("tap taken", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameClient2.overlayOpen;
            }
        }, 3000));
    }
}
