package app.chat4;

/**
 * Holds one tile position as tileX and tileY, both zero at first.
 */
public class CursorTile {
    public int tileY;
    public int tileX;
}
