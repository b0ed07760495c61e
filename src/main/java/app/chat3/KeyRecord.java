/*
 * Holds a key code and mask with a one-byte flag.
 */
package app.chat3;

public final class KeyRecord {
  public short keyCode;
  public byte keyFlag;
  public short keyMask;
}
