package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The text-input form (MenuPanel): the typed values go to the server with sendOptions. */
public class InputFormTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    @Test
    public void typedValuesAreSentWhenTheFormIsConfirmed() throws Exception {
        MenuItem2 send = new MenuItem2("Gửi", 0);
        synchronized (GameApplet.class) {
            GameApplet.showOptionList(new String[] {"Tên", "Tuổi"}, send, (short) 7, (short) -1, "Nhập");
            assertTrue(GameApplet.pendingDialog instanceof MenuPanel);
            MenuPanel form = (MenuPanel) GameApplet.pendingDialog;
            form.items[0].setText("hiep");
            form.items[1].setText("20");
            send.activate();
        }
        assertTrue("server got two lines", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Đã gửi 2 dòng".equals(Board.renderer.chatText);
            }
        }, 5000));
    }

    @Test
    public void cancelClosesTheForm() throws Exception {
        synchronized (GameApplet.class) {
            GameApplet.activeDialog = null;
            GameApplet.showOptionList(new String[] {"Tên"}, new MenuItem2("Gửi", 0), (short) 7, (short) -1, "Nhập");
            new MenuItem2("Hủy", -1).activate();
            assertNull(GameApplet.pendingDialog);
        }
    }
}
