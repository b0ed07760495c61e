package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The session with the game server: one socket (SocketLink), the frames written on it and a
 * reader thread that reads the server's frames and hands each to the code that waits for it
 * (ServerMessages). A frame is byte command, int length, then length bytes.
 */
public class ClientRegistry implements Runnable {
    /**
     * The single session. Every static getter returns this same object.
     */
    private static ClientRegistry instance = new ClientRegistry();
    /** True once the server has put the player in the world. */
    public static boolean active;
    public static CommandList channelList;
    public static boolean connectionLost;
    /** The login form's user and password fields. */
    public static MenuItem credentials = new MenuItem();
    public static MenuItem password = new MenuItem();
    public SocketLink socket;
    public Object sessionInfo;
    private DataOutputStream out;
    private DataInputStream in;
    private boolean connected;
    private String host;
    private int port;

    public ClientRegistry() {
    }

    public static ClientRegistry getInstance() {
        return instance;
    }

    public static ClientRegistry instance() {
        return instance;
    }

    public static ClientRegistry getClient() {
        return instance;
    }

    public static ClientRegistry getConnection() {
        return instance;
    }

    public static ClientRegistry getSession() {
        return instance;
    }

    public boolean isReady() {
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isLoggedIn() {
        return connected;
    }

    /** Opens the socket to host:port and starts the reader; a failed dial leaves the session closed. */
    public synchronized int sendMessage(String host, int port) {
        this.host = host;
        this.port = port;
        // Closing first drops the previous socket, so its reader fails. That reader then sees a
        // replaced stream, or connected already false, and does not report the new session lost.
        close();
        SocketLink link = new SocketLink(host, port);
        try {
            out = link.openOutputStream();
            in = link.openInputStream();
        } catch (RuntimeException e) {
            out = null;
            in = null;
        }
        // A failed dial closes the link. connected stays false (set by close) and socket stays
        // null.
        if (out == null || in == null) {
            link.close();
            return -1;
        }
        socket = link;
        connected = true;
        connectionLost = false;
        // One reader thread is started per successful dial.
        Thread reader = new Thread(this);
        reader.start();
        return 0;
    }

    /** Dials the last server again. */
    public int reconnect() {
        if (host != null)
            return sendMessage(host, port);
        return -1;
    }

    /** Connects to the listed server unless connected already. */
    public static void connect() {
        if (!instance.connected)
            GameApplet.connectToServer();
    }

    /** Writes one frame; a frame for a closed session is dropped. */
    public synchronized void send(byte cmd, byte[] payload) {
        // A frame sent while closed is dropped without any error reaching the caller.
        if (!connected)
            return;
        try {
            // A command with a 3-byte payload writes 1 + 4 + 3 = 8 bytes.
            out.writeByte(cmd);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            // A failed write counts as a lost connection.
            lost();
        }
    }

    public int flush() {
        // Flush errors are ignored here. A broken socket shows up on the next send or read.
        try {
            if (out != null)
                out.flush();
        } catch (IOException e) {
        }
        return 0;
    }

    public void refresh() {
        flush();
    }

    public int clearSession() {
        active = false;
        sessionInfo = null;
        return 0;
    }

    private synchronized void close() {
        connected = false;
        if (socket != null)
            socket.close();
        socket = null;
    }

    private void lost() {
        // Only the first failure acts. After close, connected is false, so a second report returns
        // here.
        if (!connected)
            return;
        close();
        active = false;
        connectionLost = true;
        // Runs under the same lock the reader uses for frames, so it never interleaves with
        // message handling.
        synchronized (GameApplet.class) {
            LogicHandler.update();
        }
    }

    /** The reader: each frame goes to ServerMessages under the game lock. */
    public void run() {
        // Keeps the stream it started with, so the check below can tell whether a newer dial has
        // replaced it.
        DataInputStream input = in;
        try {
            while (true) {
                byte cmd = input.readByte();
                byte[] body = new byte[input.readInt()];
                input.readFully(body);
                // Each frame is handled under the GameApplet.class lock, the same one lost()
                // takes.
                synchronized (GameApplet.class) {
                    ServerMessages.handle(cmd, new StreamBuffer(cmd, body).getInputStream());
                }
            }
        } catch (IOException e) {
            // A reader whose stream was replaced by a newer dial exits quietly.
            if (input == in)
                lost();
        }
    }
}
