/*
 * Pairs a short id with its byte payload, both stored as given.
 */
package app.chat;

public final class PacketChunk {
   public short id;
   public byte[] payload;

   public PacketChunk(short id, byte[] payload) {
      this.id = id;
      this.payload = payload;
   }
}
