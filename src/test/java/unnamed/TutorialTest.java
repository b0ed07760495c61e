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

    /**
     * The help row is the game menu's fourth, three presses of -4 below the first.
     */
    private static void openHelpMenu() throws Exception {
        BotClient.press(-6);
        for (int i = 0; i < 3; i++)
            BotClient.press(-4);
        BotClient.press(-5);
    }

    @Test
    public void theHelpRowOpensTheTutorialFireStepsThroughItAndItsEndIsKeptInRecordOne() throws Exception {
        openHelpMenu();
        assertEquals("the help menu", -1, Board.hud.action);
        // Each fire moves action one step ahead, from 0 up to 4.
        for (int step = 0; step <= 4; step++) {
            BotClient.press(-5); // the step's button
            assertEquals(step, Board.hud.action);
            assertTrue("step " + step + " shown", GameApplet.activeDialog instanceof CmdListMenu);
        }
        assertNotNull("a spot near the player to walk to", Board.hud.current);
        assertTrue(Board.isInBounds(Board.hud.current.posX, Board.hud.current.posY));
        // the welcome's button closes it; the player walks to the spot with the arrows: mode 1
        BotClient.press(-5);
        assertEquals(5, Board.hud.action);
        int spotX = Board.hud.current.posX, spotY = Board.hud.current.posY;
        // Capped at 30 presses, so a spot that is never reached fails at the assert below instead
        // of hanging. The player walks sideways while more than 6 off in x and up or down
        // otherwise: dx = 20 presses -4, and dx = 3 with dy = -10 presses -1.
        for (int i = 0; i < 30 && Board.hud.mode == 0; i++) {
            int dx = spotX - Board.player.x, dy = spotY - Board.player.y;
            BotClient.press(Math.abs(dx) > 6 ? (dx > 0 ? -4 : -3) : (dy > 0 ? -2 : -1));
            BotClient.frames(2);
        }
        assertEquals("the spot reached: on to mode 1", 1, Board.hud.mode);
        assertEquals(0, Board.hud.action);
        assertTrue("mode 1's first step shown", GameApplet.activeDialog instanceof CmdListMenu);
        // the help menu's second row ends the tutorial, which is kept
        BotClient.closeAll();
        openHelpMenu();
        BotClient.press(-4);
        BotClient.press(-5);
        assertEquals(-1, Board.hud.mode);
        // The end is checked in record 1 of "MainHelp", not only in Board.hud. Its first byte
        // holds -1, the same as the mode.
        RecordStore rs = lib.RecordStore.apenRecordStore("MainHelp", false);
        byte[] saved = rs.getRecord(1);
        rs.closeRecordStore();
        assertEquals(-1, saved[0]);
    }
}
