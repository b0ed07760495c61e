/*
 * Wraps in-memory data streams in one of two modes: the tag-only constructor builds a writer whose
 * bytes toBytes returns, the tag-and-array constructor builds a reader over the given bytes, and
 * the no-argument constructor builds neither.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StreamBuffer {
    public byte tag;
    private ByteArrayOutputStream outBuffer;
    private DataOutputStream outStream;
    private ByteArrayInputStream inBuffer;
    private DataInputStream inStream;
    
    public StreamBuffer( final byte tag ) {
        this.outBuffer = null;
        this.outStream = null;
        this.outBuffer = new ByteArrayOutputStream();
        this.outStream = new DataOutputStream(this.outBuffer);
        this.tag = tag;
    }
    
    public StreamBuffer( final byte tag, final byte[] array ) {
        this.outBuffer = null;
        this.outStream = null;
        this.inBuffer = new ByteArrayInputStream(array);
        this.inStream = new DataInputStream(this.inBuffer);
        this.tag = tag;
    }
    
    public StreamBuffer() {
        this.outBuffer = null;
        this.outStream = null;
        this.inBuffer = null;
        this.inStream = null;
    }
    
    /**
     * Only a writer instance has outBuffer; on a reader or empty instance this throws
     * NullPointerException.
     */
    public final byte[] toBytes() {
        return this.outBuffer.toByteArray();
    }
    
    /**
     * Returns null unless the instance was built from a byte array.
     */
    public final DataInputStream getInputStream() {
        return this.inStream;
    }
    
    public final DataOutputStream getOutputStream() {
        return this.outStream;
    }
}
