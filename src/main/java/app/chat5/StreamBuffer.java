/*
 * Wraps an in-memory byte stream tagged with a channel byte, which is set up either for writing or
 * for reading, depending on the constructor used.
 */
package app.chat5;

public final class StreamBuffer
{
    public byte channel;

    private java.io.ByteArrayOutputStream outBytes;
    private java.io.DataOutputStream outData;
    private java.io.ByteArrayInputStream inBytes;
    private java.io.DataInputStream inData;

    // --- Конструктор ---
    public StreamBuffer()
    {
        outBytes = null;
        outData = null;
        inBytes = null;
        inData = null;
    }

    // --- Конструктор для записи ---
    public StreamBuffer(byte type)
    {
        outBytes = null;
        outData = null;
        inBytes = null;
        inData = null;
        channel = type;
        // Only the output side exists here, so getInData returns null for this instance.
        outBytes = new java.io.ByteArrayOutputStream();
        outData = new java.io.DataOutputStream(outBytes);
    }

    // --- Конструктор для чтения ---
    public StreamBuffer(byte type, byte data[])
    {
        outBytes = null;
        outData = null;
        inBytes = null;
        inData = null;
        channel = type;
        // The stream reads the caller's array directly, so later changes to data show up in bytes
        // not yet read.
        inBytes = new java.io.ByteArrayInputStream(data);
        inData = new java.io.DataInputStream(inBytes);
    }

    public final byte[] getOutBytes()
    {
        // Returns a fresh copy of everything written so far; DataOutputStream writes straight
        // through, so no flush is needed.
        return outBytes.toByteArray();
    }

    public final java.io.DataInputStream getInData()
    {
        return inData;
    }

    public final java.io.DataOutputStream getOutData()
    {
        return outData;
    }
}
