/*
 * Carries a byte array with a separately stored long size, and no logic.
 */
package app.chat5;

public final class ChunkData {
    public byte bytes[];
    public long size;
}
