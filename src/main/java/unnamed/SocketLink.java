package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import lib.Connector;

/**
 * Thin wrapper around a {@link SocketConnection} that opens the connection
 * in the constructor and hands out streams.
 *
 * Failures are printed and reported as {@code null} streams.
 */
public final class SocketLink {
    private SocketConnection connection;

    /** Dials {@code socket://host:port}. If it fails the connection stays null. */
    public SocketLink(String host, int port) {
        try {
            this.connection = (SocketConnection) Connector.open(
                    new StringBuffer("socket://").append(host).append(":").append(port).toString());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Does nothing when dialing failed; close errors are printed, not thrown.
     */
    public final void close() {
        try {
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * If the constructor failed to dial, connection is null and this throws NullPointerException,
     * which the IOException handler does not catch.
     */
    public final DataOutputStream openOutputStream() {
        try {
            return this.connection.openDataOutputStream();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }

    /**
     * Same null rule as openOutputStream: an undialed link throws rather than returning null.
     */
    public final DataInputStream openInputStream() {
        try {
            return this.connection.openDataInputStream();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }
}
