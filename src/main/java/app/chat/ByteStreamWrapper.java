/*
 * Holds one message type byte together with either an output side that builds a payload or an
 * input side that reads a received array. The constructor chosen decides which side exists, and
 * the other side's streams stay null. A payload is written through getOutput and collected with
 * getBytes. A received array is read through getInput.
 */
package app.chat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ByteStreamWrapper {
    private ByteArrayOutputStream outBuffer;
    private DataOutputStream output;
    private ByteArrayInputStream inBuffer;
    private DataInputStream input;
    public byte type;

    /**
     * Leaves all four streams null and type at 0, so neither side is usable until the fields are
     * set some other way.
     */
    public ByteStreamWrapper() {
        outBuffer = null;
        output = null;
        inBuffer = null;
        input = null;
    }

    public ByteStreamWrapper(byte type) {
        outBuffer = null;
        output = null;
        inBuffer = null;
        input = null;
        this.type = type;
        // Only this constructor creates the output side, so getBytes and getOutput need an
        // instance built here. On other instances, getBytes dereferences a null buffer.
        outBuffer = new ByteArrayOutputStream();
        output = new DataOutputStream(outBuffer);
    }

    public ByteStreamWrapper(byte type, byte[] data) {
        outBuffer = null;
        output = null;
        inBuffer = null;
        input = null;
        this.type = type;
        // Reads start at the first byte of data, and the stream reports end of input after the
        // array's last byte.
        inBuffer = new ByteArrayInputStream(data);
        input = new DataInputStream(inBuffer);
    }

    public final byte[] getBytes() {
        return outBuffer.toByteArray();
    }

    public final DataInputStream getInput() {
        return input;
    }

    public final DataOutputStream getOutput() {
        return output;
    }
}
