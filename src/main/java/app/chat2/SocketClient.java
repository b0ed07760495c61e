package app.chat2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketClient {
    private SocketConnection socket;

    public SocketClient(String host, int port) {
        try {
            this.socket = (SocketConnection)Connector.open(
                    new StringBuffer().append("socket://").append(host).append(":").append(port).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void close3() {
        try {
            // A socket that failed to open is skipped rather than closed.
            if (this.socket == null) return;
            ((Connection) this.socket).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final DataOutputStream openDataOutputStream2() {
        try {
            if (this.socket == null) return null;
            return ((OutputConnection) this.socket).openDataOutputStream();
        } catch (IOException e) {
            // Open failures return null as well, so a null result covers both a missing socket and
            // an I/O error.
            e.printStackTrace();
            return null;
        }
    }

    public final DataInputStream openDataInputStream2() {
        try {
            if (this.socket == null) return null;
            // Each call asks the connection for a new data input stream; nothing is cached in this
            // object.
            return ((InputConnection) this.socket).openDataInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
