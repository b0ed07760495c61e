package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A text-input form (ReviveHandler), filled with keys on a phone without a touch screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FormTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
        // Static: every test class run later in the same session also runs without touch.
        Game.touchMode = false;
    }

    /**
     * Each press takes away one character; three are enough for the two-digit values used here.
     */
    static void clear(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Client.press(-8);
        }
    }

    @Test
    public void a_hpMpFormIsFilledAndSaved() throws Exception {
        Client.press(-6);
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        Client.press(-2);
        Client.press(-5);
        assertTrue(Game.activeInputDialog instanceof ZoneEntryTask);
        clear(3);
        Client.type("40");
        // Moves to the second (MP) field.
        Client.press(-2);
        clear(3);
        Client.type("30");
        Client.press(-6);
        assertEquals(40, GameAutomation.attackRange);
        assertEquals(30, GameAutomation.detectRange);
        assertNull(Game.activeInputDialog);
        // The saved HP value is read back from storage, not from memory.
        assertEquals(40, SaveManager.loadProgress()[0]);
    }

    @Test
    public void b_lettersInANumberFormAreRefused() throws Exception {
        // saving reopened the potion menu; the right soft key closes it
        assertTrue(Game.dialogs.visible);
        Client.press(-7);
        Client.press(-6);
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        Client.press(-2);
        Client.press(-5);
        clear(3);
        Client.type("ab");
        Client.press(-6);
        // the parse fails: the values stay and the form says why
        assertEquals(40, GameAutomation.attackRange);
        assertTrue(Game.currentDialog instanceof ChatCommandHandler);
        // the box with its text stands above the soft-key bar
        ChatCommandHandler box = (ChatCommandHandler) Game.currentDialog;
        // The bottom edge of the box is at or above the top of the soft-key bar.
        assertTrue(box.top + box.frameHeight <= Game.screenHeight - Screen.softkeyHeight);
        // and its text lies inside its frame
        textInsideFrame(box);
    }

    /** Painted on black, the rows just under a message box's frame are empty. */
    static void textInsideFrame(ChatCommandHandler box) {
        int[] rgb = MessageDialogTest.paint(box, 0);
        // Starts two rows under the bottom of the frame and checks six rows across its full width.
        for (int y = box.top + box.frameHeight + 2; y < box.top + box.frameHeight + 8; y++) {
            for (int x = box.left; x < box.left + box.frameWidth; x++) {
                assertEquals(0, MessageDialogTest.at(rgb, x, y));
            }
        }
    }
}
