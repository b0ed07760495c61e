package app.chat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The input dialog: values typed into its fields are sent with setItemTexts. */
public class InputDialogTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    @Test
    public void typedValuesAreSentAndAnswered() throws Exception {
        GameSession.showList(new String[] {"Tên", "Lời nhắn"}, new MenuItem("Ok", 0), (short) 10, (short) 2, "Gửi");
        final ReviveHandler form = (ReviveHandler) GameSession.activeMenu;
        Client.type("abc");
        Client.press(-2);
        Client.type("xyz");
        assertEquals("abc", form.chatLog[0].getText());
        assertEquals("xyz", form.chatLog[1].getText());
        Client.press(-7);
        assertTrue("server answered", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                BaseMenuWidget d = GameSession.pendingDialog;
                if (d == null || d.lines == null) {
                    return false;
                }
                for (int i = 0; i < d.lines.length; i++) {
                    if (d.lines[i].indexOf("gửi 2") >= 0) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }
}
