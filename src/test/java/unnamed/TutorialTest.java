package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tutorial (MenuScreen, "MainHelp"), opened from the game menu's help row and stepped through with fire. */
public class TutorialTest {
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    private static void openHelpMenu() throws Exception {
        BotClient.press(-6);
        for (int i = 0; i < 3; i++)
            BotClient.press(-4);
        BotClient.press(-5);
    }

    @Test
    public void theHelpRowOpensTheTutorialFireStepsThroughItAndItsEndIsKeptInRecordOne() throws Exception {
        openHelpMenu();
        assertEquals("the help menu", -1, Level.hud.action);
        for (int step = 0; step <= 4; step++) {
            BotClient.press(-5); // the step's button
            assertEquals(step, Level.hud.action);
            assertTrue("step " + step + " shown", GameApplet.activeDialog instanceof CmdListMenu);
        }
        assertNotNull("a spot near the player to walk to", Level.hud.current);
        assertTrue(Board.isInBounds(Level.hud.current.posX, Level.hud.current.posY));
        // the help menu's second row ends the tutorial, which is kept
        BotClient.closeAll();
        openHelpMenu();
        BotClient.press(-4);
        BotClient.press(-5);
        assertEquals(-1, Level.hud.mode);
        RecordStore rs = lib.RecordStore.apenRecordStore("MainHelp", false);
        byte[] saved = rs.getRecord(1);
        rs.closeRecordStore();
        assertEquals(-1, saved[0]);
    }
}
