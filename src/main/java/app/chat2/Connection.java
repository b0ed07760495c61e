package app.chat2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The session with the game server: it owns the SocketClient, writes frames (byte command, int
 * length, payload) and runs the reader thread that reads frames into DataPackets and hands them
 * to the SignalRouter, whose ServerConnection gives them to the code that waits for them.
 */
public class Connection implements Runnable {
    private static Connection instance;
    private SocketClient socket;
    private DataOutputStream out;
    private DataInputStream in;
    private boolean connected;
    private Thread reader;
    private final SignalRouter router = new SignalRouter();

    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the socket to host:port and starts the reader thread. */
    public void connect(String host, int port) {
        // Any earlier session is closed first. Its reader then sees "in" change and stops without
        // reporting a loss.
        close();
        socket = new SocketClient(host, port);
        try {
            out = socket.openDataOutputStream2();
            in = socket.openDataInputStream2();
        } catch (Exception e) {
            // a refused connection leaves SocketClient without a socket
            out = null;
            in = null;
        }
        // Null streams and a thrown exception both end here, leaving no session and connected
        // false.
        if (out == null || in == null) {
            socket.close3();
            socket = null;
            Logger.log("connect failed " + host + ":" + port);
            return;
        }
        // connected must be set before the reader starts, or its loop would exit at once.
        connected = true;
        AppContext.connection = this;
        reader = new Thread(this);
        reader.start();
    }

    /** Writes one frame: the command byte, the payload length and the payload. */
    public synchronized void sendFrame(byte cmd, byte[] payload) {
        // The method is synchronized so frames from different threads never interleave on the
        // stream. Sends made while disconnected are dropped without notice.
        if (!connected || out == null) {
            return;
        }
        try {
            out.writeByte(cmd);
            // The length is a 4-byte big-endian int. For example, a 3-byte payload goes out as 1 +
            // 4 + 3 = 8 bytes.
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (Exception e) {
            Logger.log("send " + cmd + " failed: " + e);
            // A write failure ends the session the same way a read failure does.
            lost();
        }
    }

    public void sendPacket(DataPacket packet) {
        sendFrame(packet.type, packet.toBytes());
    }

    /** Asks the server for a resource: kind 110 an image, 111 effect data. */
    public void send(byte kind, short id) {
        DataPacket p = new DataPacket(MessageSender.FETCH);
        try {
            p.getOutData().writeByte(kind);
            p.getOutData().writeShort(id);
        } catch (Exception e) {
        }
        sendPacket(p);
    }

    /** Sends the values of a filled text form. */
    public void sendValues(short formId, String[] values) {
        DataPacket p = new DataPacket(MessageSender.INPUTS);
        try {
            p.getOutData().writeShort(formId);
            // The count is a single byte, so 256 values would be sent as 0.
            p.getOutData().writeByte(values.length);
            for (int i = 0; i < values.length; i++) {
                // A null value goes out as an empty string, so the count still matches the number
                // of strings written.
                p.getOutData().writeUTF(values[i] == null ? "" : values[i]);
            }
        } catch (Exception e) {
        }
        sendPacket(p);
    }

    /** Sends a form whose values were written into message, for the form selection. */
    public void sendMessage(short selection, short groupId, Message message) {
        sendValues(selection, message.values());
    }

    public void flushOutput() {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (Exception e) {
        }
    }

    public void close() {
        connected = false;
        if (socket != null) {
            socket.close3();
        }
        socket = null;
        out = null;
        in = null;
    }

    private void lost() {
        // Only a session that was live asks to log in again. A second failure after close() sends
        // no further request.
        boolean was = connected;
        close();
        ServerConnection.inWorld = false;
        if (was) {
            ServerSession.sendLogicRequest();
        }
    }

    /** The reader thread: frames in, one DataPacket each, until the socket closes. */
    public void run() {
        // The stream is captured here so that a later connect, which replaces "in", ends this
        // loop.
        DataInputStream input = in;
        try {
            while (connected && input == in) {
                byte cmd = input.readByte();
                int length = input.readInt();
                // A negative length throws, which ends the session like a closed socket does.
                byte[] payload = new byte[length];
                input.readFully(payload);
                // Each frame replaces router.codec before it is dispatched on this reader thread.
                router.codec = new DataPacket(cmd, payload);
                router.dispatch();
            }
        } catch (Exception e) {
            // the game state is changed under the loop's lock
            synchronized (GameClient2.class) {
                // A stream closed by close() or by a newer connect also fails here, but with "in"
                // changed, so it is not reported as lost.
                if (input == in) {
                    lost();
                }
            }
        }
    }
}
