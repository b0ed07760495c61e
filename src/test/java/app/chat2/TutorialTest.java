package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The new-player tutorial ("MainHelp", CellLayoutParser): steps shown, advanced, progress saved. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("mai", false);
    }

    static byte[] saved() {
        return Utils.loadRecord("data1");
    }

    /** A tap where the pending dialog's first button is drawn. */
    static void tapFirstButton() throws Exception {
        java.lang.reflect.Field f = ChatCommandScreen.class.getDeclaredField("cmdList");
        f.setAccessible(true);
        MenuItem button = (MenuItem) ((ItemList) f.get(GameClient2.pendingDialog)).get(0);
        Client.tap(button.posX, button.posY);
    }

    @Test
    public void aNewPlayerStepsThroughTheStartAndTheStepIsSaved() throws Exception {
        assertTrue("tutorial", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.progress != null;
            }
        }, 3000));
        final CellLayoutParser tutorial = AppContext.progress;
        assertEquals("a new player: step row 0", 0, tutorial.majorVersion);
        // the first steps come by themselves; a tap on the first button of a step's strip is its "next"
        assertTrue("step (0, 0)", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                if (tutorial.code < 0 && GameClient2.pendingDialog != null) {
                    tapFirstButton();
                }
                return tutorial.majorVersion == 0 && tutorial.code == 0;
            }
        }, 20000));
        // a tap on the step's bubble moves on and closes it
        tapFirstButton();
        assertTrue("bubble closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return tutorial.code > 0 && GameClient2.pendingDialog == null;
            }
        }, 3000));
        // (0, 1) goes on to (0, 2) by itself, which is saved
        byte[] data = saved();
        assertNotNull("step (0, 2) is saved", data);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        assertEquals(0, in.readByte());
        assertEquals(2, in.readByte());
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
