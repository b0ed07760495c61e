/*
 * Plain data holder of position, timing, grid and label fields with no behaviour; each int starts
 * at zero and each String at null.
 */
package app.chat4;

public class AnimatedSprite2 {
    public int posX;
    public int frames;
    public int interval;
    public int posY;
    public int maxTicks;
    public int spacing;
    public int cursor;
    public int row;
    public int column;
    public String label;
    public int mapId;
    public String name;
    public int x;
    public int y;
}
