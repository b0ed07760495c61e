/*
 * Holds a cell's size, code and flags; the full constructor narrows height to short and flags to
 * byte.
 */
package app.chat3;

public final class Cell {
  public short width, height;
  public int code;
  public byte flags;

  public Cell() {
  };

  public Cell(short width2, int code2, int height2, int flags2) {
    width = width2;
    code = code2;
    height = (short) height2;
    flags = (byte) flags2;
  }
}
