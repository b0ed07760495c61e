package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** Another player's info and items (PlayerShopPanel), and the friend/party/... menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayerInfoTest {
    /**
     * place() uses the screen centre, so it runs after login.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
        place();
    }

    /** The 180 px panel centred on the screen: its avatar and its first item cell. */
    static int AVATAR_X, AVATAR_Y, CELL_X, CELL_Y;

    static void place() {
        // Offsets from the centre of the 180 px panel: the avatar is 30 px above, and the first
        // cell is 60 px left and 42 px below.
        AVATAR_X = Game.centerX;
        AVATAR_Y = Game.centerY - 30;
        CELL_X = Game.centerX - 60;
        CELL_Y = Game.centerY + 42;
    }

    @Test
    public void a_zeroShowsTheNearestPlayersInfoAndItems() throws Exception {
        int[] before = BotMenuTest.paint();
        Client.press('0');
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.gameCanvas == PlayerShopPanel.instance;
            }
        }));
        assertEquals("Lan", PlayerShopPanel.viewedPlayer.name);
        assertEquals(500, PlayerShopPanel.viewedPlayer.maxHp);
        // Items are keyed by slot number as a string.
        assertEquals(7, ((ItemInfo) PlayerShopPanel.items.get("0")).id);
        // the panel is drawn over the map: its item grid
        Client.frames(2);
        assertTrue(changed(before, BotMenuTest.paint(), CELL_Y));
    }

    /** A tap on an item asks for its details; the tooltip under the cell shows them. */
    @Test
    public void b_aTappedItemShowsItsDetails() throws Exception {
        int[] before = BotMenuTest.paint();
        Client.tap(CELL_X, CELL_Y);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The title arrives with the requested details. hoverTicks going past hoverDelay
                // means the tooltip is shown.
                return "Áo choàng thời trang".equals(((ItemInfo) PlayerShopPanel.items.get("0")).title)
                        && ItemTooltip.hoverTicks > ItemTooltip.hoverDelay;
            }
        }));
        // The tooltip row checked is slotSize + 4 below the cell's centre.
        assertTrue(changed(before, BotMenuTest.paint(), CELL_Y + ItemTooltip.slotSize + 4));
    }

    /** The fashion item's tooltip has the buy button; a tap on it buys the item. */
    @Test
    public void ba_theFashionItemIsBoughtFromItsTooltip() throws Exception {
        final ItemTooltip tip = (ItemTooltip) field(PlayerShopPanel.instance, "tooltip");
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // buttonX stays 0 until the tooltip has laid out its buy button.
                return tip.buttonX != 0;
            }
        }));
        // the button is drawn
        int[] rgb = BotMenuTest.paint();
        // Samples 2 px inside the button's left edge, on its middle row.
        assertEquals(0x604020, MessageDialogTest.at(rgb, tip.buttonX - ListItem.buttonWidth / 2 + 2, tip.buttonY));
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        // System.out is swapped to capture the buy log line. The finally block restores it even if
        // the tap throws.
        System.setOut(new java.io.PrintStream(log, true));
        // Installed before the tap so the buy frame is captured.
        java.io.ByteArrayOutputStream sent = keepSentFrames();
        try {
            Client.tap(tip.buttonX, tip.buttonY);
        } finally {
            System.setOut(out);
        }
        // The log text is matched exactly as printed, including its spelling.
        assertTrue(log.toString().indexOf("send buy fastion item to sv 7") >= 0);
        // on the wire: the buy (TRADE kind 5) with the seller and the item, no USE
        java.io.DataInputStream d = new java.io.DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
        byte cmd;
        // Each frame is a command byte, an int length, then the payload. Frames before TRADE are
        // skipped by their length, and none of them may be USE.
        while ((cmd = d.readByte()) != PacketSender.TRADE) {
            assertTrue(cmd != PacketSender.USE);
            d.skipBytes(d.readInt());
        }
        // After the length: kind 5, a UTF string, a byte, the seller's charId as a short, then
        // item id 7 as an int.
        d.readInt();
        assertEquals(5, d.readByte());
        d.readUTF();
        d.readByte();
        assertEquals(PlayerShopPanel.viewedPlayer.charId, d.readShort());
        assertEquals(7, d.readInt());
    }

    /** From now on the frames the client writes are also kept in the returned buffer. */
    static java.io.ByteArrayOutputStream keepSentFrames() throws Exception {
        final java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
        // Replaces Engine's private out with a stream that writes to both. It is never put back,
        // so it stays for the rest of the session.
        Field f = Engine.class.getDeclaredField("out");
        f.setAccessible(true);
        final java.io.OutputStream real = (java.io.OutputStream) f.get(Engine.getInstance());
        // Only write(int) and flush are overridden. OutputStream's array writes fall back to
        // write(int), so every byte reaches both streams.
        f.set(Engine.getInstance(), new java.io.DataOutputStream(new java.io.OutputStream() {
            public void write(int b) throws java.io.IOException {
                real.write(b);
                sent.write(b);
            }

            public void flush() throws java.io.IOException {
                real.flush();
            }
        }));
        return sent;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField on the runtime class finds only fields declared there, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Whether a pixel of the row differs between the two screens. */
    static boolean changed(int[] a, int[] b, int y) {
        // Compares full ARGB values, on one row only.
        for (int x = 0; x < Game.screenWidth; x++) {
            if (a[y * Game.screenWidth + x] != b[y * Game.screenWidth + x]) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void c_avatarMenuAddsAFriend() throws Exception {
        // The avatar tap opens its menu; one down reaches the second row, which adds the friend.
        Client.tap(AVATAR_X, AVATAR_Y);
        assertTrue(Game.dialogs.visible);
        Client.press(-2);
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return WorldScreen.chatLines.indexOf("Lan đã là bạn") >= 0;
            }
        }));
    }

    /** The panel's party row invites; the server's party list opens the party dialog with both. */
    @Test
    public void d_menuInvitesToThePartyAndThePartyDialogShowsBoth() throws Exception {
        Client.tap(AVATAR_X, AVATAR_Y);
        // Two downs reach the party row.
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentDialog instanceof ChatCommandHandler && ChatRecords.active != null;
            }
        }));
        // The leader is the logged-in player, and Lan is the second record.
        assertEquals("hiep", ChatRecords.active.leaderName);
        assertEquals(2, ChatRecords.active.records.size());
        assertEquals("Lan", ((ChatRecord) ChatRecords.active.records.get(1)).name);
        ChatCommandHandler dialog = (ChatCommandHandler) Game.currentDialog;
        // both members' lines lie inside the box's frame
        FormTest.textInsideFrame(dialog);
        int[] rgb = MessageDialogTest.paint(dialog);
        // each member's row: the name line (the leader's highlighted) and the hp bar below it
        int rowTop = dialog.top + Game.titleHeight + 3;
        int rowHeight = Screen.softkeyHeight + 5;
        for (int i = 0; i < 2; i++) {
            int y = rowTop + i * rowHeight;
            // 12 px right and 13 px down from the row top is the hp bar's colour.
            assertEquals(0xF72849, MessageDialogTest.at(rgb, dialog.left + 12, y + 13));
            // The leader's name is drawn in 0xFFFF00 and other members' names in 0x00FF00.
            assertTrue(rowHas(rgb, dialog.left + 11, y, i == 0 ? 0xFFFF00 : 0x00FF00));
        }
        // down moves the highlight to Lan's row; the left soft key (Menu) opens the member menu for her
        int highlight = MessageDialogTest.at(rgb, dialog.left + 9, rowTop - 2);
        assertTrue(MessageDialogTest.at(rgb, dialog.left + 9, rowTop - 2 + rowHeight) != highlight);
        Client.press(-2);
        rgb = MessageDialogTest.paint(dialog);
        assertTrue(MessageDialogTest.at(rgb, dialog.left + 9, rowTop - 2) != highlight);
        assertEquals(highlight, MessageDialogTest.at(rgb, dialog.left + 9, rowTop - 2 + rowHeight));
        Client.press(-6);
        assertTrue(Game.dialogs.visible);
        Field menu = MenuLayout.class.getDeclaredField("menu");
        menu.setAccessible(true);
        assertEquals("Mời Lan Rời nhóm", ((ListItem) ((CommandList) menu.get(Game.dialogs)).get(0)).label);
        // the menu is over the dialog: its right soft key closes the menu, then the dialog's closes the dialog
        Client.press(-7);
        assertTrue(!Game.dialogs.visible && Game.currentDialog == dialog);
        Client.press(-7);
        assertEquals(null, Game.currentDialog);
    }

    @Test
    public void e_leftSoftKeyClosesBackToTheGame() throws Exception {
        // On the panel the left soft key returns to the world.
        Client.press(-6);
        assertTrue(Game.gameCanvas == WorldScreen.instance);
    }

    /** A pixel of the colour in the 10 lines from (x, y) rightwards. */
    static boolean rowHas(int[] rgb, int x, int y, int color) {
        // Scans 10 lines, from x to the right edge of the screen.
        for (int j = y; j < y + 10; j++) {
            for (int i = x; i < Game.screenWidth; i++) {
                if (MessageDialogTest.at(rgb, i, j) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
