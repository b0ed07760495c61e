/*
 * Pairs a kind byte with one data stream. The two-argument constructor reads from the given bytes,
 * the kind-only constructor writes into a growing array, and the other side's accessor returns
 * null.
 */
package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketBuffer {
   public byte kind;
   private ByteArrayOutputStream outBytes = null;
   private DataOutputStream outData = null;
   private ByteArrayInputStream inBytes = null;
   private DataInputStream inData = null;

   public PacketBuffer(byte kind, byte[] data) {
      this.kind = kind;
      this.inBytes = new ByteArrayInputStream(data);
      this.inData = new DataInputStream(this.inBytes);
   }

   public PacketBuffer(byte kind) {
      this.kind = kind;
      this.outBytes = new ByteArrayOutputStream();
      this.outData = new DataOutputStream(this.outBytes);
   }

   /**
    * Neither stream exists, so both accessors return null.
    */
   public PacketBuffer() {
   }

   /**
    * Copies everything written so far through getOutput, which needs the kind-only constructor.
    */
   public final byte[] toBytes() {
      return this.outBytes.toByteArray();
   }

   public final DataInputStream getInput() {
      return this.inData;
   }

   public final DataOutputStream getOutput() {
      return this.outData;
   }
}
