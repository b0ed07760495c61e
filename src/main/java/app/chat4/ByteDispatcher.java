/*
 * Holds one PacketBuffer built from a byte and passes it to a processor created at construction.
 */
package app.chat4;

public class ByteDispatcher {
    private Connection2 processor;
    protected PacketBuffer frame;


    /**
     * Until setFrame has run, frame is null when handed to the processor.
     */
    public final void dispatch() {
        processor.handle(frame);
    }

    public final void setFrame(byte k) {
        frame = new PacketBuffer(k);
    }

    public ByteDispatcher() {
        super();
        processor =  Connection2.create();
    }


}
