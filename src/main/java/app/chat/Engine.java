package app.chat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The session with the game server: owns the SocketClient, writes frames and runs the reader
 * thread. A frame, both ways: byte cmd | int length | length bytes of payload.
 */
public class Engine implements Runnable {
    /**
     * Created lazily by getInstance, under the class lock.
     */
    private static Engine instance;

    public SocketClient connection;
    public Thread connectThread;
    public String host;
    public int port;
    private DataOutputStream out;
    private DataInputStream in;
    private boolean connected;

    public static synchronized Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    /** Opens the connection now; true when it is up. */
    public synchronized boolean connect(String host, int port) {
        // Drops any earlier session first; its reader sees in change and ends without reporting a
        // loss.
        disconnect();
        this.host = host;
        this.port = port;
        SocketClient client = new SocketClient(host, port);
        DataOutputStream o = client.openOutputStream();
        DataInputStream i = client.openInputStream();
        // Either stream missing means no connection: the socket is closed and the state stays
        // disconnected.
        if (o == null || i == null) {
            client.close();
            return false;
        }
        // The fields are set before the thread starts, so run() captures the new stream.
        connection = client;
        out = o;
        in = i;
        connected = true;
        // One reader thread per connection; an older one stops once its stream no longer matches
        // in.
        connectThread = new Thread(this);
        connectThread.start();
        return true;
    }

    /** Connects again to the last server. */
    public boolean reconnect() {
        // False before any connect, since host stays null until then.
        return host != null && connect(host, port);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Writes one frame; a failed write ends the session. */
    public synchronized void chatCommand(ByteStreamWrapper msg) {
        // Dropped without error when not connected or msg is null.
        if (!connected || msg == null) {
            return;
        }
        try {
            byte[] data = msg.getBytes();
            // Example: type 5 with 3 payload bytes goes out as 8 bytes: 1 type, 4 length, 3
            // payload.
            out.writeByte(msg.type);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            // This also clears in, so the reader treats the end as a close by this client.
            disconnect();
        }
    }

    /** The reader: each frame goes to the code that waits for it, until the stream ends. */
    public void run() {
        // This session's stream; after a reconnect in points elsewhere and this loop ends.
        DataInputStream input = in;
        try {
            // Stops when disconnect clears connected or a new connect replaces in.
            while (connected && input == in) {
                byte cmd = input.readByte();
                int length = input.readInt();
                byte[] data = new byte[length];
                input.readFully(data);
                MessageReader.read(new ByteStreamWrapper(cmd, data));
            }
        } catch (IOException e) {
            // a connection this client closed itself (log out, reconnect) is no lost one
            synchronized (this) {
                if (input == in) {
                    disconnect();
                    MessageReader.connectionLost();
                }
            }
        } finally {
            if (input == in) {
                connectThread = null;
            }
        }
    }

    public synchronized void disconnect() {
        // connected is cleared first, so chatCommand and the reader loop stop.
        connected = false;
        if (connection != null) {
            connection.close();
            connection = null;
        }
        out = null;
        in = null;
        connectThread = null;
    }

    /** Drops the connection after a disconnect, so a later login opens a fresh one. */
    public void refresh() {
        disconnect();
    }

    /** Logging out ends the session and shows the login screen. */
    public void resetSession() {
        disconnect();
        LoginScreen.open();
    }

    public static Engine instance() {
        return getInstance();
    }
    public static void getHandler() {}
    public static ChatClientContext chatEventHandler = GameScreen.automation;
    public static void chatLabel() {}
    public static Engine getSession() {
        return getInstance();
    }
    /** The session is ready when it is connected. */
    public boolean isReady() {
        return isConnected();
    }
}
