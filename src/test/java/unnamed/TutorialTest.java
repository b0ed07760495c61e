package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The new-player tutorial (MenuScreen, "MainHelp"): steps advance; progress is kept in record 1. */
public class TutorialTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("started", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null;
            }
        }, 10000));
    }

    @Test
    public void stepsAdvanceAndProgressIsKeptInRecordOne() throws Exception {
        byte[] saved;
        synchronized (GameApplet.class) {
            MenuScreen help = new MenuScreen();
            help.readState(null);
            assertEquals(0, help.mode);
            int before = help.action;
            help.handleAction(0, 0);
            assertEquals(before + 1, help.action);
            help.saveState();
            RecordStore rs = lib.RecordStore.apenRecordStore("MainHelp", false);
            saved = rs.getRecord(1);
            rs.closeRecordStore();
            assertNotNull(saved);
            MenuScreen again = new MenuScreen();
            again.readState(saved);
            assertEquals(help.mode, again.mode);
        }
        assertEquals(2, saved.length);
    }
}
