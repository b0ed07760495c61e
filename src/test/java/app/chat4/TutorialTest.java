package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The new-player guide: confirming a hint goes to the next step; steps are saved as reached. */
public class TutorialTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.start();
        // a new player: the guide starts from its first step
        MathUtil.putBytes("data1", new byte[] {0, 0});
        // Must be set before login, which reads it.
        Client.newPlayer = true;
        Client.login();
    }

    @Test
    public void confirmedHintsAdvanceAndProgressIsSaved() throws Exception {
        MenuScreen guide = GameSession.menu;
        assertNotNull(guide);
        assertTrue("hint shown", GameSession.pendingDialog instanceof ChatCommandMenu);
        // Row * 100 + column orders the steps while columns stay below 100; e.g. row 1 col 3 = 103
        // < row 2 col 0 = 200.
        int before = guide.row * 100 + guide.column;
        Client.press(-5);
        int after = guide.row * 100 + guide.column;
        assertTrue("next step", after > before);
        // the guide saves on entering some steps; go on until one of them
        for (int i = 0; i < 12 && !(guide.row == 3 && guide.column == 4); i++) {
            Client.press(-5);
        }
        byte[] saved = ChatRandom.lookup("data1");
        assertNotNull("progress saved", saved);
        assertEquals(3, saved[0]);
        assertEquals(4, saved[1]);
    }
}
