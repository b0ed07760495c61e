package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import harness.Harness;

/**
 * A dialog text from the server (TEXT kind 2) in the message dialog; its button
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
        // The payload is the kind byte 2 followed by the text from writeUTF, which is a 2-byte
        // length plus modified UTF-8.
        o.writeByte(2);
        o.writeUTF(text);
        // Called directly in place of the reader thread. The dialog appears asynchronously, hence
        // the wait.
        MessageReader.read(new ByteStreamWrapper(MessageReader.TEXT, b.toByteArray()));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentDialog instanceof ChatCommandHandler;
            }
        }, 5000));
        ChatCommandHandler dialog = (ChatCommandHandler) Game.currentDialog;
        assertTrue(dialog.lines.length > 0);
        Client.frames(2);
        // Closing the dialog copies its text into the status notice, which the next assert checks.
        Client.press(-5);
        assertEquals(null, Game.currentDialog);
        assertEquals(text, GameScreen.status.text);
    }

    /** Paints the dialog on a blank screen; returns the pixels. */
    static int[] paint(ChatCommandHandler dialog) {
        return paint(dialog, 0xFFFFFF);
    }

    /** Paints the dialog on a screen filled with the background colour; returns the pixels. */
    static int[] paint(ChatCommandHandler dialog, int background) {
        // Painting goes into an offscreen image so the pixels can be read back. The Canvas wraps
        // that image's Graphics.
        Image image = Image.createImage(Game.screenWidth, Game.screenHeight);
        javax.microedition.lcdui.Graphics back = image.getGraphics();
        // The fill comes first, so any pixel the dialog leaves unpainted reads as the background
        // colour.
        back.setColor(background);
        back.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Canvas g = new Canvas();
        g.setGraphics(image.getGraphics());
        dialog.paint(g);
        int[] rgb = new int[Game.screenWidth * Game.screenHeight];
        // A scanlength of screenWidth puts pixel (x, y) at y * screenWidth + x, which is the
        // layout at() expects.
        image.getRGB(rgb, 0, Game.screenWidth, 0, 0, Game.screenWidth, Game.screenHeight);
        return rgb;
    }

    static int at(int[] rgb, int x, int y) {
        // The mask drops the alpha byte from the ARGB value that getRGB returns.
        return rgb[y * Game.screenWidth + x] & 0xFFFFFF;
    }

    static boolean has(int[] rgb, int color) {
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void progressRewardAndTitledTextDialogsPaintTheirBoxes() throws Exception {
        Client.login();
        // progress: the bar filled to 30 %
        ChatCommandHandler progress = new ChatCommandHandler();
        progress.setUp();
        // The static fields are set after setUp. 30 of 100 makes the bar 30 % full.
        ChatCommandHandler.progressValue = 30;
        ChatCommandHandler.progressTotal = 100;
        int[] rgb = paint(progress);
        assertTrue(progress.frameWidth > 0 && progress.frameHeight > 0);
        // The box's top-left pixel is the frame colour. The rewards and text boxes check the same
        // corner.
        assertEquals(0xC8A050, at(rgb, progress.left, progress.top));
        assertTrue(has(rgb, 0x9DC540));
        // rewards: a titled box with the reward items on their slots
        ChatMenuOption sword = new ChatMenuOption();
        sword.count = 1;
        sword.type = 3;
        sword.caption = "Kiếm";
        ChatCommandHandler rewards = new ChatCommandHandler();
        rewards.openDialog("Phần thưởng", new ChatMenuOption[]{sword}, "Bạn nhận được", (byte) 0, (byte) 0);
        rgb = paint(rewards);
        assertTrue(rewards.lines.length > 0);
        assertEquals(0xC8A050, at(rgb, rewards.left, rewards.top));
        // a text under a title with its command
        ChatCommandHandler text = new ChatCommandHandler();
        text.openCommandList("Hướng dẫn: đi đến Đá dịch chuyển", new MenuItem("OK", 12, text), false, "Trợ giúp");
        rgb = paint(text);
        assertTrue(text.lines.length > 0);
        assertEquals(0xC8A050, at(rgb, text.left, text.top));
    }

    @Test
    public void friendCommandsGoToTheServerForTheSelectedFriend() throws Exception {
        Client.login();
        // the friend list the dialog works on, with its first entry selected
        ChatEntry friend = new ChatEntry();
        friend.commandName = "Lan";
        ChatRoom friends = new ChatRoom();
        friends.entryList = new CommandList("friends");
        friends.entryList.add(friend);
        // currentChat is global; it is cleared at the end so later tests don't see this list.
        GameScreen.currentChat = friends;
        // her info: the other-player panel opens with her name
        new ChatCommandHandler().onCommand(9, 0);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return PlayerShopPanel.viewedPlayer != null && "Lan".equals(PlayerShopPanel.viewedPlayer.name);
            }
        }, 3000));
        // the named command for her (op 3) is answered with her name
        new ChatCommandHandler().onCommand(6, 0);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                for (int i = 0; i < WorldScreen.chatLines.size(); i++) {
                    // The server's answer is a chat line that begins with her name.
                    if (((String) WorldScreen.chatLines.get(i)).startsWith("Lan ")) {
                        return true;
                    }
                }
                return false;
            }
        }, 3000));
        GameScreen.currentChat = null;
    }
}
