package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.chat4.com.silverknight.AppMain;
import harness.Harness;

/** The touch input thread hands a drag on within its 500 ms period. */
public class TouchTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void dragIsHandedOnByTheInputThread() throws Exception {
        AppMain.instance.pointerPressed(10, 10);
        AppMain.instance.pointerDragged(70, 90);
        assertEquals("not yet: the thread hands it on", 10, GameSession.curX);
        assertTrue("handed on", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.curX == 70 && GameSession.curY == 90;
            }
        }, 1500));
        assertTrue("seen as a drag", GameSession.listMode);
        AppMain.instance.pointerReleased(70, 90);
    }
}
