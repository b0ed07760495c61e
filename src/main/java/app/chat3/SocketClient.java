package app.chat3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketClient {

	private SocketConnection connection;

	public SocketClient(String host, int port) {
		try {
			this.connection = (SocketConnection) Connector.open("socket://" + host + ":" + port);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void close() {
		try {
			if(this.connection == null) return;
			this.connection.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call opens a new stream from the connection, or returns null if there is no connection
	 * or opening fails.
	 */
	public final DataOutputStream openOutputStream() {
		try {
			if(this.connection == null) return null;
			return ((OutputConnection) this.connection).openDataOutputStream();
		}
		catch(IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final DataInputStream openInputStream() {
		try {
			if(this.connection == null) return null;
			return ((InputConnection) this.connection).openDataInputStream();
		}
		catch(IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
