package app.chat5;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketClient {
    private SocketConnection connection;

    public SocketClient(String host, int port) {
        try {
            this.connection = (SocketConnection)Connector.open("socket://" + host + ":" + port);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calling close without a connection returns quietly, and a close error is printed rather than
     * thrown.
     */
    public final void close() {
        try {
            if (this.connection == null)
                return;
            ((Connection) this.connection).close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when no connection exists or when opening the output stream fails.
     */
    public final DataOutputStream openDataOutput() {
        try {
            if (this.connection == null)
                return null;
            return ((OutputConnection) this.connection).openDataOutputStream();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no connection exists or when opening the input stream fails.
     */
    public final DataInputStream openDataInput() {
        try {
            if (this.connection == null)
                return null;
            return ((InputConnection) this.connection).openDataInputStream();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
