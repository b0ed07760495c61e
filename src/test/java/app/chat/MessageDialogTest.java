package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import harness.Harness;

/**
 * Job 3 (part): a dialog text from the server (TEXT kind 2) in the message dialog; its button
 * closes it into TemMidlet's notice. The frame goes in where the reader thread puts frames: the
 * stand-in sends no kind-2 text (its death question is kind 0, a logged notice).
 */
public class MessageDialogTest {
    @Test
    public void serverDialogIsShownAndItsButtonGivesTheNotice() throws Exception {
        Client.login();
        final String text = "Bạn có muốn hồi sinh tại chỗ không ?";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeByte(2);
        o.writeUTF(text);
        MessageReader.read(new ByteStreamWrapper(MessageReader.TEXT, b.toByteArray()));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentDialog instanceof ChatCommandHandler;
            }
        }, 5000));
        ChatCommandHandler dialog = (ChatCommandHandler) Game.currentDialog;
        assertTrue(dialog.lines.length > 0);
        Client.frames(2);
        Client.press(-5);
        assertEquals(null, Game.currentDialog);
        assertEquals(text, GameScreen.status.text);
    }
}
