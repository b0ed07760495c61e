package app.chat5;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * The session: owns the socket, writes each frame (byte cmd, int length, payload) and reads the
 * server's frames on its own thread; poll() hands them to the game on the game thread.
 */
public class Engine implements Runnable {
    public static final int DEFAULT_PORT = 19129;

    private static final Engine session = new Engine();

    public SocketClient connection;
    public Object pendingRequest;
    private DataOutputStream out;
    private DataInputStream in;
    /**
     * Volatile because the reader thread polls it while the game thread clears it in disconnect.
     */
    private volatile boolean connected;
    private final Vector inbox = new Vector();

    public static Engine create() {
        return session;
    }

    public static Engine getSession() {
        return create();
    }

    public static ChatConnection instance() {
        return ChatConnection.getSender();
    }

    public static ChatConnection getInstance() {
        return ChatConnection.getSender();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects to the first entry of the server table ("host" or "host:port"). */
    public void connect() {
        // Does nothing while already connected or when there is no server table.
        if (connected || GameUtil.serverTable == null || GameUtil.serverTable.length == 0) return;
        String address = GameUtil.serverTable[0][1];
        String host = address;
        int port = DEFAULT_PORT;
        // Given "h:7000", the host is "h" and the port is 7000. Without a colon the port is 19129.
        int colon = address.indexOf(':');
        if (colon >= 0) {
            host = address.substring(0, colon);
            // A port that is not a number throws NumberFormatException out of connect.
            port = Integer.parseInt(address.substring(colon + 1));
        }
        connection = new SocketClient(host, port);
        out = connection.openDataOutput();
        in = connection.openDataInput();
        // Both streams must open. Otherwise the socket is closed and connected stays false.
        if (out == null || in == null) {
            connection.close();
            connection = null;
            return;
        }
        // Set before the reader starts, otherwise its while loop would end at once.
        connected = true;
        new Thread(this).start();
    }

    /**
     * Synchronized so that frames written from different threads never interleave.
     */
    public synchronized void write(StreamBuffer message) {
        if (!connected || message == null) return;
        try {
            byte[] payload = message.getOutBytes();
            // One byte of channel, a 4-byte big-endian length, then the payload: 3 payload bytes
            // go out as 8.
            out.writeByte(message.channel);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (Exception e) {
            // Any write failure drops the whole session.
            disconnect();
        }
    }

    /** The reader: each frame becomes a StreamBuffer in the inbox. */
    public void run() {
        // Local copies of the stream and socket, so a later connect that replaces the fields does
        // not move this reader onto the new stream.
        DataInputStream input = in;
        SocketClient own = connection;
        try {
            while (connected) {
                byte cmd = input.readByte();
                // The length is read as a signed int. A negative value throws and ends the reader.
                byte[] payload = new byte[input.readInt()];
                input.readFully(payload);
                // The inbox is shared with poll on the game thread, so every access locks it.
                synchronized (inbox) {
                    inbox.addElement(new StreamBuffer(cmd, payload));
                }
            }
        } catch (Exception e) {
            // a reader of a dropped socket leaves the newer connection alone
            if (connection == own) disconnect();
        }
    }

    /** Hands the frames read so far to the message handler, in order. */
    public void poll() {
        while (true) {
            StreamBuffer message;
            synchronized (inbox) {
                // Only the dequeue holds the lock. The frame is handled outside it, so the reader
                // can keep adding frames.
                if (inbox.size() == 0) return;
                message = (StreamBuffer) inbox.elementAt(0);
                inbox.removeElementAt(0);
            }
            MessageHandler.handle(message);
        }
    }

    public void disconnect() {
        // The guard makes repeated calls harmless; only the first call closes the socket and
        // resets the world.
        if (!connected) return;
        connected = false;
        if (connection != null) connection.close();
        connection = null;
        // the world stops, and the keep-alive's 30 s deadline runs (the re-login is tickSession's)
        GameMain.currentMap = null;
        GameState.pendingRequest = true;
        GameState.requestDeadline = Clock.now() + 30000L;
    }

    public void resetState() {
        pendingRequest = null;
        synchronized (inbox) {
            // Unread frames are discarded.
            inbox.removeAllElements();
        }
    }
    public static Engine getClient() {
        return session;
    }

    public static void resetCounters() {}

}
