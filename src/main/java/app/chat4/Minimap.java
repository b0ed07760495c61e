package app.chat4;

public class Minimap {
    /**
     * Fields only; nothing here keeps the view and player positions in step.
     */
    public int viewX;
    public int playerX;
    public int viewY;
    public int playerY;
    public short[] pixels;
    /** The tutorial's target point: x in display, y in channelB; cmdListName is set while it waits. */
    public Object cmdListName;
    public int display;
    public int channelB;
}
