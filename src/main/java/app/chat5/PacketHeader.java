/*
 * Mutable header of public fields: kind, flags, an optional Annotation, two int arrays, and a
 * count and offset set together by setBounds.
 */
package app.chat5;

public final class PacketHeader {
  public short kind;
  public byte flags;
  public Annotation annotation;
  /**
   * Empty, not null, until assigned.
   */
  public int[] values = new int[0];
  public int[] indices = new int[0];
  public int count;
  public int offset;

  public PacketHeader(short kind, byte flags) { this.kind = kind; this.flags = flags; }
  public PacketHeader(short kind, byte flags, Annotation annotation) { this.kind = kind; this.flags = flags; this.annotation = annotation; }

  public final void setBounds(int count, int offset) { this.count = count; this.offset = offset; }
}
