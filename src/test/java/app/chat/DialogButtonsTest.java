package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A dialog with a list of commands (GameScreen.showDialog, as the idle check
 * builds it) puts them on the soft keys; the right soft key picks the second.
 */
public class DialogButtonsTest {
    @Test
    public void rightSoftKeyPicksTheSecondCommand() throws Exception {
        Client.login();
        ChatCommandHandler notice = ChatCommandHandler.showText("picked");
        CommandList list = new CommandList("MsgDiaLog vec");
        // "No" (id -1) has no action. Only "Yes" carries the notice, so "picked" shows up only if
        // the second command ran.
        list.add(new MenuItem("No", -1));
        list.add(new MenuItem("Yes", 12, notice));
        GameScreen.showDialog("Sure?", list);
        ChatCommandHandler dialog = (ChatCommandHandler) Game.currentDialog;
        // showDialog lays the box out at once, before any frame is drawn.
        assertTrue(dialog.lines.length > 0 && dialog.frameWidth > 0);
        Client.frames(2);
        Client.press(-7);
        assertEquals("picked", GameScreen.status.text);
    }
}
