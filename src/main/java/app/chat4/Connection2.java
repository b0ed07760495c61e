package app.chat4;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The session with the game server: owns the socket, writes the sender's frames (command byte,
 * payload length, payload) and runs the reader thread. Frames read are queued until the game
 * thread takes them with poll().
 */
public class Connection2 implements Runnable {
    private static Connection2 instance;

    public SocketHandler socket;
    public Object session;
    private DataOutputStream out;
    private DataInputStream in;
    private boolean open;
    private final Vector inbox = new Vector();

    public static Connection2 getInstance() {
        if (instance == null) {
            instance = new Connection2();
        }
        return instance;
    }

    public static Connection2 getConnection() {
        return getInstance();
    }

    public static Connection2 getCurrent() {
        return getInstance();
    }

    public static Connection2 instance() {
        return getInstance();
    }

    public static Connection2 create() {
        return getInstance();
    }

    public static Sender rebuildMenu() {
        return Sender.get();
    }

    /** Connects to host:port and starts the reader; does nothing while a connection is open. */
    public final synchronized void send(String host, int port) {
        if (this.open) {
            return;
        }
        SocketHandler handler = new SocketHandler(host, port);
        DataOutputStream o = handler.openOutputStream();
        // The input stream is opened only after the output stream opened. If either fails, the
        // handler is closed and connectionLost is raised.
        DataInputStream i = o == null ? null : handler.openInputStream();
        if (i == null) {
            handler.close();
            ChatLayout.connectionLost = true;
            return;
        }
        this.socket = handler;
        this.session = handler;
        this.out = o;
        this.in = i;
        // The fields are set before the reader starts. Thread.start() makes them visible to the
        // new thread.
        this.open = true;
        ChatLayout.connectionLost = false;
        // One reader per connection. It keeps its own stream and socket, so a later connection
        // does not change what an older reader reads.
        Thread reader = new Thread(this);
        reader.start();
    }

    public final boolean isConnected() {
        return this.open;
    }

    public final boolean isOpen() {
        return this.open;
    }

    /** Writes one frame; a failed write closes the session. */
    public final synchronized void handle(PacketBuffer frame) {
        if (!this.open || frame == null) {
            return;
        }
        try {
            byte[] payload = frame.toBytes();
            // Frame layout: 1 byte kind, a 4-byte big-endian length, then the payload. A 3-byte
            // payload goes out as 8 bytes.
            this.out.writeByte(frame.kind);
            this.out.writeInt(payload.length);
            this.out.write(payload);
            this.out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public final void sync() {
        Sender.get().sync();
    }

    public final synchronized void close() {
        if (!this.open) {
            return;
        }
        // open is cleared first, so handle() writes nothing more and the reader loop stops at its
        // next check.
        this.open = false;
        if (this.socket != null) {
            this.socket.close();
        }
        this.socket = null;
        this.session = null;
    }

    /** Reader thread: reads frames until the socket closes. */
    public void run() {
        // Copies are taken at the start, so this thread only ever reads its own connection, even
        // after a reconnect replaces the fields.
        DataInputStream input = this.in;
        SocketHandler own = this.socket;
        try {
            while (this.open) {
                byte kind = input.readByte();
                byte[] payload = new byte[input.readInt()];
                input.readFully(payload);
                // The inbox has its own lock, separate from this, so queuing a frame never waits
                // for a write in handle().
                synchronized (this.inbox) {
                    this.inbox.addElement(new PacketBuffer(kind, payload));
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                // Closes only if the socket is still the one this reader started with, so an old
                // reader ending late cannot close a newer connection.
                if (this.socket == own) {
                    close();
                }
            }
        }
    }

    /** The oldest frame read and not yet taken, or null. */
    public final PacketBuffer poll() {
        synchronized (this.inbox) {
            if (this.inbox.size() == 0) {
                return null;
            }
            // First in, first out: frames are taken in the order they were read.
            PacketBuffer frame = (PacketBuffer) this.inbox.elementAt(0);
            this.inbox.removeElementAt(0);
            return frame;
        }
    }
}
