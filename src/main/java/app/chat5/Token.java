/*
 * Mutable holder pairing level and mode bytes with a text string.
 */
package app.chat5;

public final class Token {
  public byte level;
  public byte mode;
  public String text;

  public Token(byte level, byte mode, String text) { this.level = level; this.mode = mode; this.text = text; }
}
