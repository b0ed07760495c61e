/*
 * Holds two orientation flags, both false until set.
 */
package app.chat2;

public final class FlipState
{
  public boolean flipped;
  public boolean mirrored = false;
}
