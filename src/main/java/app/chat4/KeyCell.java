/*
 * Mutable holder for a short x/y offset and a byte kind.
 */
package app.chat4;

public final class KeyCell {

  public short offsetX;
  public short offsetY;
  public byte kind;
}
