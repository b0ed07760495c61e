/*
 * Starts the MIDlet once through Harness, then each test opens one dialog directly through a
 * GameApplet.show* call under the GameApplet class lock, drives it with key codes through press,
 * and polls for the resulting dialog state. All tests share GameApplet's static activeDialog and
 * pendingDialog, so each test clears one or both of them before or after its steps. Otherwise a
 * dialog left open by one test would take the next test's keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** Message dialogs opened by their GameApplet.show* builders (no server message or row opens them; the pet's dialog only under the bot menu), answered with the keys. */
public class MessageDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        // Setup waits up to 10 s for both the canvas and the connection, because press
        // dereferences TemMidlet.canvas.game.
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    private static void press(int keyCode) {
        // Holds the same class lock as the tests' setup blocks, so a key is never handled halfway
        // through a dialog being built or cleared.
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(keyCode);

        }
    }

    @Test
    public void hpMpPickerStepsWithTheKeys() throws Exception {
        synchronized (GameApplet.class) {
            CmdListMenu.percentages = new int[] {50, 50};
            GameApplet.showLoading();
        }
        press(-2); // down to the MP row
        press(-4); // right: 10 more
        // The change is polled for, up to 5 s, rather than read right after the key.
        assertTrue("MP % raised", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return CmdListMenu.percentages[1] == 60;
            }
        }, 5000));
        assertEquals(50, CmdListMenu.percentages[0]);
        synchronized (GameApplet.class) {
            // Clears the picker so that it does not take the keys of a later test.
            GameApplet.activeDialog = null;
        }
    }

    @Test
    public void anItemIsAcceptedFromTheItemDialog() throws Exception {
        synchronized (GameApplet.class) {
            GameApplet.activeDialog = null;
            GameApplet.pendingDialog = null;
            DialogContent item = new DialogContent();
            item.id = 25;
            item.name = "Bình HP";
            item.text = "Bình HP";
            item.message = "Hồi 50 HP";
            // Uses item 25 with a message line. Right then fire reaches its accept button, which
            // opens a CmdListMenu confirmation in activeDialog.
            GameApplet.showDialog(item);
        }
        press(-4); // to its accept button
        press(-5);
        assertTrue("asked", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.activeDialog instanceof CmdListMenu;
            }
        }, 5000));
        press(-5); // yes
        assertTrue("accepted and both closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Accepting with fire must empty both the confirmation slot and the item dialog's
                // slot.
                return GameApplet.activeDialog == null && GameApplet.pendingDialog == null;
            }
        }, 5000));
    }

    @Test
    public void theLinkDialogOpensItsLink() throws Exception {
        // Declared final so the polling Condition below can read the captured output.
        final java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        // Swaps in an autoflushing buffer, so the link shows up as printed text as soon as it is
        // handed on; the finally block restores the real stream even if the assertion fails.
        System.setOut(new java.io.PrintStream(seen, true));
        try {
            synchronized (GameApplet.class) {
                GameApplet.activeDialog = null;
                GameApplet.pendingDialog = null;
                GameApplet.showTitledMessage("Xem trang", "http://127.0.0.1/knight");
            }
            press(-5); // its link button
            assertTrue("handed to the phone", Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    return seen.toString().indexOf("http://127.0.0.1/knight") >= 0;
                }
            }, 5000));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void aSpriteDialogClosesWithItsCornerButton() throws Exception {
        synchronized (GameApplet.class) {
            GameApplet.activeDialog = null;
            AnimatedSprite pet = new AnimatedSprite();
            pet.caption = "Rồng con";
            pet.lines = new String[] {"Cấp 3"};
            GameApplet.showLinkedDialog(pet, (byte) 0);
            // This builder puts its CmdListMenu in pendingDialog, not activeDialog, and it does so
            // at once, so no waiting is needed.
            assertTrue(GameApplet.pendingDialog instanceof CmdListMenu);
        }
        press(-4); // the close button after its view button
        press(-5);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.pendingDialog == null;
            }
        }, 5000));
    }
    @Test
    public void multiButtonDialogOpens() throws Exception {
        synchronized (GameApplet.class) {
            CmdItem a = new CmdItem();
            a.label = "Một";
            CmdItem b = new CmdItem();
            b.label = "Hai";
            GameApplet.showMultiButtonDialog("Quà", "Chọn một món", new CmdItem[] {a, b}, (byte) 0, (byte) 0);
            // This dialog is in activeDialog as soon as the call returns; it is cleared inside the
            // same lock.
            assertTrue(GameApplet.activeDialog instanceof CmdListMenu);
            GameApplet.activeDialog = null;
        }
    }
}
