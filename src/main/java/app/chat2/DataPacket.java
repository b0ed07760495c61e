/*
 * Pairs a one-byte packet type with either a writable in-memory DataOutputStream or a readable
 * DataInputStream over given bytes. The constructor chosen decides which side exists; the other
 * side stays null.
 */
package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class DataPacket {

    /**
     * Leaves both streams null, so both getters return null and toBytes throws
     * NullPointerException.
     */
    public DataPacket() {

    }

    public DataPacket(byte type) {
        this.type = type;
        this.outBytes = new ByteArrayOutputStream();
        this.outData = new DataOutputStream(this.outBytes);
    }

    /**
     * Read-only packet: outBytes stays null, so calling toBytes on it throws.
     */
    public DataPacket(byte type, byte[] data) {
        this.type = type;
        this.inBytes = new ByteArrayInputStream(data);
        this.inData = new DataInputStream(this.inBytes);
    }
    
    /**
     * DataOutputStream writes straight through to outBytes, so this holds every byte written so
     * far without a flush.
     */
    public final byte[] toBytes() {
        return this.outBytes.toByteArray();
    }

    public final DataInputStream getInData() {
        return this.inData;
    }

    public final DataOutputStream getOutData() {
        return this.outData;
    }

    public byte type;
private ByteArrayOutputStream outBytes = null;
private DataOutputStream outData = null;
private ByteArrayInputStream inBytes = null;
private DataInputStream inData = null;
}
