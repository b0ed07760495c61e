/*
 * Drops the logged-in session, then ticks a chat dialog until the menu bar shows the notice title,
 * and checks that picking the notice's item by keys turns chat off. It runs in its own JVM and
 * logs in once through JobsTest's setup.
 */
package app.chat5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The idle dialog after a lost connection (its own JVM: it drops the session). */
public class IdleDialogTest {
    @BeforeClass
    public static void startAndLogIn() throws Exception {
        JobsTest.startAndLogIn();
    }

    @Test
    public void idleDialogItemReachesTheDialogListener() throws Exception {
        Engine.getSession().disconnect();
        ChatMenuScreen.chatEnabled = true;
        ChatMenuScreen dialog = new ChatMenuScreen();
        // 1201 ticks, since i runs from 0 through 1200 inclusive, all on the dropped session.
        for (int i = 0; i <= 1200; i++) dialog.tickSession();
        // The bar's title is private, so it is read by reflection.
        assertEquals(Strings.noticeTitle, JobsTest.field(MenuLayout.class, GameMain.menuHost, "title"));
        // Only when chatDisplay is set is key 8 pressed before key 5.
        if (DataType.chatDisplay) JobsTest.press(8);
        JobsTest.press(5);
        assertFalse("closed by handleEvent(6)", ChatMenuScreen.chatEnabled);
    }
}
