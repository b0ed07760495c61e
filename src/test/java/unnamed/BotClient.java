package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The bot tests' client: started, logged in, and the frames it writes kept (a copy of the session's output). */
class BotClient {
    /**
     * This is static, so it outlives a test method. forget() clears it where a test counts from a
     * set point.
     */
    private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    static void startAndLogin() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
        // The tee can only wrap the session's stream once the connection exists. Frames written
        // before this call are not kept.
        keepSentFrames();
        login("hiep", "pw");
    }

    /** On the login screen: the account typed over what is there, down, the password, the log-in key. */
    static void login(String user, String password) throws Exception {
        // Twelve presses of -8 clear the field. Text longer than 12 characters would keep its
        // start in front of the new text.
        for (int i = 0; i < 12; i++)
            TemMidlet.canvas.keyPressed(-8);
        type(user);
        press(-2);
        for (int i = 0; i < 12; i++)
            TemMidlet.canvas.keyPressed(-8);
        type(password);
        press(-6);
        // The client is in the world once the screen is the overlay panel and the registry reports
        // an active session.
        assertTrue("in world", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.screenState == GameApplet.overlayPanel && ClientRegistry.active;
            }
        }, 10000));
    }

    /** Waits until the game loop has run n more frames. */
    static void frames(int n) throws Exception {
        // This gives up silently after 3 s. A stalled loop therefore fails a later assertion, not
        // this wait.
        int until = GameApplet.frameCounter + n;
        long end = System.currentTimeMillis() + 3000;
        while (GameApplet.frameCounter < until && System.currentTimeMillis() < end)
            Thread.sleep(10);
    }

    /** A key pressed and let go, as the phone sends it. */
    static void press(int key) throws Exception {
        TemMidlet.canvas.keyPressed(key);
        TemMidlet.canvas.keyReleased(key);
        // Two frames let the loop take in the press and the release before the next key.
        frames(2);
    }

    /** Text typed on the phone's keyboard. */
    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++)
            press(text.charAt(i));
    }

    /** A tap on the screen at (x, y). */
    static void tap(int x, int y) throws Exception {
        TemMidlet.canvas.pointerPressed(x, y);
        TemMidlet.canvas.pointerReleased(x, y);
        frames(2);
    }

    /** The session's output also goes to a copy that the tests read. */
    static void keepSentFrames() throws Exception {
        Field f = ClientRegistry.class.getDeclaredField("out");
        f.setAccessible(true);
        final OutputStream real = (OutputStream) f.get(ClientRegistry.getInstance());
        // The field gets a DataOutputStream over a tee. Every byte goes to the session's stream
        // first, then to the copy.
        f.set(ClientRegistry.getInstance(), new DataOutputStream(new OutputStream() {
            public void write(int b) throws IOException {
                real.write(b);
                // The lock is on sent because count() reads it from a test thread while the
                // client's thread writes.
                synchronized (sent) {
                    sent.write(b);
                }
            }

            public void write(byte[] b, int off, int len) throws IOException {
                real.write(b, off, len);
                synchronized (sent) {
                    sent.write(b, off, len);
                }
            }

            // The copy is in memory and needs no flush.
            public void flush() throws IOException {
                real.flush();
            }
        }));
    }

    /** Drops the frames kept so far. */
    static void forget() {
        synchronized (ClientRegistry.getInstance()) { // not in the middle of a frame
            synchronized (sent) {
                sent.reset();
            }
        }
    }

    /** Whether the client has written a frame cmd whose payload starts with these bytes. */
    static boolean sent(int cmd, int[] payloadStart) throws IOException {
        return count(cmd, payloadStart) > 0;
    }

    /** How many frames cmd whose payload starts with these bytes the client has written. */
    static int count(int cmd, int[] payloadStart) throws IOException {
        byte[] all;
        synchronized (sent) {
            all = sent.toByteArray();
        }
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(all));
        int n = 0;
        // A frame is one command byte, a four-byte big-endian length, then the payload. A command
        // with payload {0, 1} takes 7 bytes, and 5 is the header alone.
        while (d.available() >= 5) {
            // readByte is signed, so cmd is cast to byte before the comparison. A cmd of 0x90
            // matches the read value -112.
            int c = d.readByte();
            int length = d.readInt();
            if (length > d.available())
                break; // a frame still being written
            byte[] p = new byte[length];
            d.readFully(p);
            // An empty payloadStart matches every frame of that command.
            boolean same = c == (byte) cmd && p.length >= payloadStart.length;
            for (int i = 0; same && i < payloadStart.length; i++)
                same = p[i] == (byte) payloadStart[i];
            if (same)
                n++;
        }
        return n;
    }

    /** Waits for at least n such frames. */
    static boolean waitCount(final int cmd, final int[] payloadStart, final int n, long ms) throws Exception {
        return Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return count(cmd, payloadStart) >= n;
            }
        }, ms);
    }

    static boolean waitSent(final int cmd, final int[] payloadStart, long ms) throws Exception {
        return Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return sent(cmd, payloadStart);
            }
        }, ms);
    }

    /** A line typed in the chat box, which the game menu's first row opens. */
    static void chat(String line) throws Exception {
        // There are at most four presses, so a dialog that never closes cannot hang the test. The
        // loop stops once nothing is open or only npcPanel is pending.
        for (int i = 0; i < 4 && (GameApplet.activeDialog != null
                || GameApplet.pendingDialog != null && GameApplet.pendingDialog != GameApplet.npcPanel); i++)
            press(-7); // the right soft key closes what is open over the chat box
        // npcPanel pending is taken to mean the chat box is already open. Otherwise the left soft
        // key opens the game menu and fire takes its first row.
        if (GameApplet.pendingDialog != GameApplet.npcPanel) {
            press(-6);
            press(-5);
        }
        type(line);
        press(-5);
    }

    /** The right soft key until no dialog is open over the world. */
    static void closeAll() throws Exception {
        for (int i = 0; i < 4 && (GameApplet.activeDialog != null || GameApplet.pendingDialog != null); i++)
            press(-7);
    }

    /** The arrows, a tile a press, until the player stands on the sprite's tile. */
    static void walkTo(CacheConfig c) throws Exception {
        // This compares tile indices, not pixels, so the player may stop anywhere on the sprite's
        // tile. With a tile of 16, x 33 and x 47 are both tile 2.
        int tile = Channels.tileSize;
        // There are at most 40 presses, and x is matched before y. A blocked path just ends the
        // loop without an error.
        for (int i = 0; i < 40 && (Board.player.x / tile != c.x / tile || Board.player.y / tile != c.y / tile); i++)
            press(Board.player.x / tile < c.x / tile ? -4 : Board.player.x / tile > c.x / tile ? -3
                    : Board.player.y / tile < c.y / tile ? -2 : -1);
    }

    /** Picks the row of the open menu dialog whose text holds label: right to it, then fire. */
    static void pick(String label) throws Exception {
        // activeDialog must be a CmdListMenu, or the field read throws.
        Field f = CmdListMenu.class.getDeclaredField("cmdList");
        f.setAccessible(true);
        CommandList rows = (CommandList) f.get(GameApplet.activeDialog);
        for (int i = 0; i < rows.size(); i++) {
            if (((MenuItem2) rows.get(i)).text.indexOf(label) >= 0) {
                // i presses move from the first row to row i, so the menu must open with its first
                // row selected.
                for (int j = 0; j < i; j++)
                    press(-4);
                press(-5);
                return;
            }
        }
        // This fails at once instead of firing a wrong row.
        throw new AssertionError("no row " + label);
    }

    /** Types the values into the open form's fields (each cleared first, down to the next) and presses OK (left soft key). */
    static void fill(String[] values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            // The first field is taken to have focus when the form opens.
            if (i > 0)
                press(-2);
            for (int j = 0; j < 12; j++)
                TemMidlet.canvas.keyPressed(-8);
            type(values[i]);
        }
        press(-6);
    }

    /** A frame as the server sends it, read by the client's reader code. */
    static void serverSends(int cmd, byte[] payload) throws IOException {
        // The tests take this same lock to keep a canvas frame from running in between. The
        // handler therefore runs between frames, on the calling thread.
        synchronized (GameApplet.class) {
            ServerMessages.handle((byte) cmd, new DataInputStream(new ByteArrayInputStream(payload)));
        }
    }

    /**
     * A TEXT payload is one kind byte, then the string as writeUTF writes it: a two-byte length,
     * then modified UTF-8.
     */
    static byte[] text(int kind, String s) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeByte(kind);
        o.writeUTF(s);
        return b.toByteArray();
    }

    /**
     * This returns null when no sprite has that name, and walkTo then throws a
     * NullPointerException.
     */
    static CacheConfig sprite(String name) {
        for (int i = 0; i < Board.entities.size(); i++) {
            CacheConfig c = (CacheConfig) Board.entities.get(i);
            if (name.equals(c.name))
                return c;
        }
        return null;
    }

    static Cell item(int id) {
        // This returns null while the cell list is not loaded or holds no such id.
        for (int i = 0; Cell.cells != null && i < Cell.cells.size(); i++) {
            Cell c = (Cell) Cell.cells.get(i);
            if (c.id == id)
                return c;
        }
        return null;
    }
}
