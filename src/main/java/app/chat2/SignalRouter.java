/*
 * setCodec wraps one byte in a DataPacket, and dispatch passes that packet to a ServerConnection.
 */
package app.chat2;

public class SignalRouter {
    private ServerConnection handler = ServerConnection.create();
    protected DataPacket codec;

    public final void dispatch() {
        // Codec is null until setCodec has been called.
        handler.handle(codec);
    }

    public final void setCodec(byte b) {
        codec = new DataPacket(b);
    }
}
