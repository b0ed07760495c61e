/*
 * Pairs a short kind code with a byte payload, both stored as given.
 */
package app.chat3;

public final class SpriteFrame2 {
   public short kind;
   public byte[] payload;

   public SpriteFrame2(short kind, byte[] payload) {
      this.kind = kind;
      this.payload = payload;
   }
}
