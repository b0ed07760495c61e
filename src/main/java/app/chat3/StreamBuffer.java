/*
 * Wraps a byte-array stream tagged with a kind byte. The one-argument constructor builds a writer
 * whose bytes getBytes returns, the two-argument one reads a given array through getDataIn, and
 * the no-argument one leaves every stream null.
 */
package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StreamBuffer {
    
    public byte kind;
    private ByteArrayOutputStream output;
    private DataOutputStream dataOut;
    private ByteArrayInputStream input;
    private DataInputStream dataIn;

    
    public StreamBuffer(){
        this.output = null;
        this.dataOut = null;
        this.input = null;
        this.dataIn = null;
    }

    
    public StreamBuffer(byte paramByte){
        this.output = null;
        this.dataOut = null;
        this.input = null;
        this.dataIn = null;
        this.kind = paramByte;
        this.output = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.output);
    }

    
    public StreamBuffer(byte paramByte, byte[] paramArrayOfByte){
        this.output = null;
        this.dataOut = null;
        this.input = null;
        this.dataIn = null;
        this.kind = paramByte;
        this.input = new ByteArrayInputStream(paramArrayOfByte);
        this.dataIn = new DataInputStream(this.input);
    }

    
    /**
     * Only a buffer built with the one-argument constructor has an output stream; on any other
     * buffer this throws NullPointerException.
     */
    public final byte[] getBytes(){
        return this.output.toByteArray();
    }

    
    /**
     * Returns null unless the buffer was built over a byte array.
     */
    public final DataInputStream getDataIn(){
        return this.dataIn;
    }

    public final DataOutputStream getDataOut(){
        return this.dataOut;
    }
}
