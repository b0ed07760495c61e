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
        assertTrue("the step's dialog", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog != null;
            }
        }, 3000));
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
        // a tap on the step's bubble moves on one step; (0, 1) goes on to (0, 2) by itself, which is saved
        tapFirstButton();
        awaitStep(tutorial, 0, 2);
        assertSaved(0, 2);
        tapFirstButton();
        awaitStep(tutorial, 0, 3);
        tapFirstButton();
        awaitStep(tutorial, 0, 4);
        // (0, 4) puts a spot on the map near the player; its bubble closed, the spot is drawn where it is
        final SlotTicker spot = tutorial.cell;
        assertNotNull("the spot", spot);
        tapFirstButton();
        awaitStep(tutorial, 0, 5);
        assertEquals(null, GameClient2.pendingDialog);
        Hero p = AppContext.player;
        assertEquals("the spot drawn", 0xFFFFFF, pixel(GameClient2.screenWidth / 2 + spot.posX - p.x - 6, GameClient2.screenHeight / 2 + spot.posY - p.y - 6));
        // the player walks there with the arrows, to within the step's 10 px (a step is 12): row 1 begins, and its second step is saved
        for (int i = 0; i < 100 && tutorial.majorVersion == 0; i++) {
            Client.press(p.x < spot.posX - 9 ? -4 : p.x > spot.posX + 9 ? -3 : p.y < spot.posY - 9 ? -2 : -1);
        }
        awaitStep(tutorial, 1, 0);
        tapFirstButton();
        awaitStep(tutorial, 1, 1);
        assertSaved(1, 1);
        // (1, 2) shows nothing and waits for a call that no line of the client makes
        tapFirstButton();
        awaitStep(tutorial, 1, 2);
    }

    static void awaitStep(final CellLayoutParser tutorial, final int row, final int step) throws Exception {
        assertTrue("step (" + row + ", " + step + ")", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return tutorial.majorVersion == row && tutorial.code == step;
            }
        }, 3000));
    }

    static void assertSaved(int row, int step) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved()));
        assertEquals(row, in.readByte());
        assertEquals(step, in.readByte());
    }

    /** The colour at (x, y) of the screen as the game paints it. */
    static int pixel(int x, int y) {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(GameClient2.screenWidth, GameClient2.screenHeight);
        synchronized (GameClient2.class) {
            Client.game.paint(new Graphics(image.getGraphics()));
        }
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
