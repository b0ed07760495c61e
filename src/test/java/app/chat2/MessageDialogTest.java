package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The message dialog ("MsgDlg", ChatCommandScreen): text with commands picked by keys. */
public class MessageDialogTest {
    @BeforeClass
    public static void enterWorld() throws Exception {
        Client.enterWorld("khanh");
    }

    @Test
    public void linkDialogOpensItsUrlWithTheFireKey() throws Exception {
        synchronized (GameClient2.class) {
            // Fire hands the dialog's URL to the MIDlet, whose lastUrl the wait checks.
            GameClient2.showDialog("Xem trang tin tức", "http://knight.example/news");
        }
        assertTrue(GameClient2.pendingDialog instanceof ChatCommandScreen);
        Thread.sleep(200);
        Client.press(-5);
        assertTrue("link opened", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "http://knight.example/news".equals(c.com.silverknight.TemMidlet.lastUrl);
            }
        }, 3000));
    }

    @Test
    public void textDialogClosesWithItsCommand() throws Exception {
        synchronized (GameClient2.class) {
            GameClient2.showDialog("Chào mừng", new MenuItem("Ok", -1));
        }
        assertTrue(GameClient2.pendingDialog instanceof ChatCommandScreen);
        // lines[0] holds the dialog's text as given.
        assertEquals("Chào mừng", ((ChatCommandScreen) GameClient2.pendingDialog).lines[0]);
        // the loop's paint draws the dialog's box
        Image image = Image.createImage(GameClient2.screenWidth, GameClient2.screenHeight);
        int[] box;
        synchronized (GameClient2.class) {
            // Painted and laid out under one lock, so the box read matches the painted frame.
            Client.game.paint(new Graphics(image.getGraphics()));
            box = box(GameClient2.pendingDialog);
        }
        assertFramed(image, box);
        Thread.sleep(200);
        Client.press(-5);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 3000));
    }

    /** The friend menu's info row asks for a player's info: the player's HP and items come as cards. */
    @Test
    public void playerInfoShowsTheItemsAsCards() throws Exception {
        // Sent directly, as the friend menu's info row would send it.
        MessageSender.get().sendAction((byte) 0, "Lan");
        assertTrue("cards", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog instanceof ChatCommandScreen
                        && "Lan: 400/500".equals(((ChatCommandScreen) GameClient2.pendingDialog).lines[0]);
            }
        }, 3000));
        // drawn for a few frames: each card asks the server for its icon, and the loop's paint frames the cards
        assertTrue("icons", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // A card's icon is cached under "8"; a set target means it has arrived.
                SaveEntry icon = (SaveEntry) ImageCache.cache.get("8");
                return icon != null && icon.target != null;
            }
        }, 3000));
        Image image = Image.createImage(GameClient2.screenWidth, GameClient2.screenHeight);
        int[][] cells;
        int[] box;
        synchronized (GameClient2.class) {
            Client.game.paint(new Graphics(image.getGraphics()));
            box = box(GameClient2.pendingDialog);
            Field f = ChatCommandScreen.class.getDeclaredField("cellBounds");
            f.setAccessible(true);
            cells = (int[][]) f.get(GameClient2.pendingDialog);
            // Dialogs are cleared inside the lock after reading, so later tests start without one.
            GameClient2.clearDialogs();
        }
        // Lan's two items give two cards.
        assertEquals(2, cells.length);
        int[] rgb = new int[1];
        for (int i = 0; i < cells.length; i++) {
            // the frame's left edge, 10 px left of the cell's centre
            image.getRGB(rgb, 0, 1, cells[i][0] - 10, cells[i][1], 1, 1);
            // colors[5] is the card frame colour.
            assertEquals("card " + i, BoardLayout.colors[5], rgb[0] & 0xFFFFFF);
        }
        assertFramed(image, box);
    }

    /** x, y, width and height of the dialog's box as its builder laid it out. */
    private static int[] box(BoardLayout dialog) {
        // Fields as they stand: baseX is x, the static baseY is y, topMargin the width, flags the
        // height.
        return new int[] {dialog.baseX, BoardLayout.baseY, dialog.topMargin, dialog.flags};
    }

    /** The box's frame colour on its four edges: the sides halfway down, top and bottom near the left corner. */
    private static void assertFramed(Image image, int[] box) {
        // Over 20 px each way, so the four probes fall on distinct edges.
        assertTrue("box laid out " + box[2] + "x" + box[3], box[2] > 20 && box[3] > 20);
        int x = box[0], y = box[1], w = box[2], h = box[3];
        // E.g. a box at (10, 20) sized 100x50 is probed at (10, 45), (109, 45), (13, 20) and (13,
        // 69).
        int[][] edges = {{x, y + h / 2}, {x + w - 1, y + h / 2}, {x + 3, y}, {x + 3, y + h - 1}};
        int[] rgb = new int[1];
        for (int i = 0; i < edges.length; i++) {
            image.getRGB(rgb, 0, 1, edges[i][0], edges[i][1], 1, 1);
            // Alpha is masked off before comparing with the frame colour 0xE0C080.
            assertEquals("edge " + i + " of " + x + "," + y + " " + w + "x" + h, 0xE0C080, rgb[0] & 0xFFFFFF);
        }
    }
}
