/*
 * Drives MenuPanel forms straight from the test. One form is built by showEntries with two fields
 * and one by showTimedWithSuffix for a quantity. Keys are typed into each form, and the result is
 * checked by polling the form's own fields or ChatBox's last line.
 */
package app.chat2;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The input dialog ("InputDlg", MenuPanel): a form of several fields, filled by keys and sent. */
public class InputDialogTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("minh");
    }

    @Test
    public void multiFieldFormSendsItsValues() throws Exception {
        synchronized (GameClient2.class) {
            // Clearing first keeps any dialog left from another test from taking the keys.
            GameClient2.clearDialogs();
            GameClient2.showEntries(new String[] {"Tên", "Lời nhắn"}, new MenuItem("OK", 0), (short) 5, (short) -1, "Góp ý");
        }
        assertTrue(GameClient2.overlay instanceof MenuPanel);
        final MenuPanel form = (MenuPanel) GameClient2.overlay;
        Thread.sleep(200);
        Client.type("an");
        // The down key moves typing to the second field, so "an" lands in items[0] and "hay" in
        // items[1].
        Client.press(-2);
        Client.type("hay");
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "an".equals(form.items[0].getText()) && "hay".equals(form.items[1].getText());
            }
        }, 3000));
        // The left soft key sends the form, and the reply counts the lines sent: two fields give
        // "2 dòng".
        Client.game.onKeyPressed(-6);
        assertTrue("sent, answered", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                String last = ChatBox.main.lastLine();
                return last != null && last.endsWith("Đã gửi 2 dòng");
            }
        }, 5000));
    }

    @Test
    public void quantityFormShowsTheCostOfWhatIsTyped() throws Exception {
        final MenuPanel form = new MenuPanel();
        synchronized (GameClient2.class) {
            GameClient2.clearDialogs();
            form.showTimedWithSuffix("Mua vé", new MenuItem("Mua", 0), true, 0, 5L, "", "vàng");
            // Set as the pending dialog so that the typed keys reach this form.
            GameClient2.pendingDialog = form;
        }
        Client.type("3");
        // With 5 as the price of each one, typing "3" gives 3 × 5 = 15.
        assertTrue("cost of 3 at 5 each", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                String shown = "";
                // The lines are joined with spaces so that the text is found in whichever line
                // shows it.
                for (int i = 0; i < form.lines.length; i++) {
                    shown += form.lines[i] + " ";
                }
                return shown.indexOf("15 vàng") >= 0;
            }
        }, 3000));
    }
}
