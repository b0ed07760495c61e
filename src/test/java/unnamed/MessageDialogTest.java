package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** Message dialogs opened by the GameApplet.show* builders, answered with the keys. */
public class MessageDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    private static void press(int keyCode) {
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(keyCode);

        }
    }

    @Test
    public void okClosesTheMessage() throws Exception {
        synchronized (GameApplet.class) {
            GameApplet.showMessage("Xin chào");
            assertTrue(GameApplet.activeDialog instanceof CmdListMenu);
        }
        press(-5);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.activeDialog == null;
            }
        }, 5000));
    }

    @Test
    public void aButtonOfTheListReportsItsAction() throws Exception {
        final int[] chosen = {-100, -100};
        Handler listener = new Handler() {
            public void handleAction(int action, int arg) {
                chosen[0] = action;
                chosen[1] = arg;
            }
        };
        synchronized (GameApplet.class) {
            CommandList buttons = new CommandList("test buttons");
            buttons.add(new MenuItem2("Một", 3, 7, listener));
            buttons.add(new MenuItem2("Hai", 4, 8, listener));
            GameApplet.showMessageWithOption("Chọn", buttons);
        }
        press(-5);
        assertTrue("chosen", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return chosen[0] != -100;
            }
        }, 5000));
        assertEquals(3, chosen[0]);
        assertEquals(7, chosen[1]);
    }
}
