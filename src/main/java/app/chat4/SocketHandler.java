/*
 * Wraps one socket connection opened from a host and port. If opening fails, the error is printed
 * and socket stays null. After that, close does nothing and both stream getters return null, so
 * callers must check the streams for null. The stream getters also return null when opening a
 * stream throws IOException.
 */
package app.chat4;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketHandler
{
    private SocketConnection socket;

    public SocketHandler(final String host, final int port)
    {
        try
        {
            this.socket = (SocketConnection)Connector.open(new StringBuffer("socket://").append(host).append(":").append(port).toString());
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public final void close()
    {
        try
        {
            if(this.socket == null)
            {
                return;
            }

            this.socket.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public final DataOutputStream openOutputStream()
    {
        try
        {
            if(this.socket == null)
            {
                return null;
            }

            return this.socket.openDataOutputStream();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    public final DataInputStream openInputStream()
    {
        try
        {
            if(this.socket == null)
            {
                return null;
            }

            return this.socket.openDataInputStream();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
