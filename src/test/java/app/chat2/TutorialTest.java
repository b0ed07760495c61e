package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The new-player tutorial ("MainHelp", CellLayoutParser): steps shown, advanced, progress saved. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("mai");
    }

    static byte[] saved() {
        return Utils.loadRecord("data1");
    }

    @Test
    public void aNewPlayerStepsThroughTheStartAndTheStepIsSaved() throws Exception {
        final CellLayoutParser tutorial = AppContext.progress;
        assertEquals("no saved progress: waiting before step 0", 0, tutorial.majorVersion);
        assertEquals(-5, tutorial.code);
        // each "next" of the tutorial's dialogs
        for (int i = 0; i < 5; i++) {
            synchronized (GameClient2.class) {
                tutorial.handleCommand(0, 0);
            }
        }
        assertEquals(0, tutorial.code);
        byte[] data = saved();
        assertNotNull("step (0, 0) is saved", data);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        assertEquals(0, in.readByte());
        assertEquals(0, in.readByte());
    }

    @Test
    public void skipEndsTheTutorialAndSavesIt() throws Exception {
        final CellLayoutParser tutorial = AppContext.progress;
        synchronized (GameClient2.class) {
            tutorial.handleCommand(1, 0);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved()));
        assertEquals(-1, in.readByte());
        assertEquals(-1, tutorial.majorVersion);
    }
}
