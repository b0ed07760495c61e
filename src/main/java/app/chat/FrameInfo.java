package app.chat;

/** A frame image: the tile drawn whole and the sheet it is cut from. */
public class FrameInfo {
    /**
     * Both are null when the image failed to load; sprite is the same image as tile.
     */
    public MathUtil2 tile;
    public MathUtil2 sprite;
}
