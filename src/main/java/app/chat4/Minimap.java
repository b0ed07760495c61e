package app.chat4;

public class Minimap {
    public int viewX;
    public int playerX;
    public int viewY;
    public int playerY;
    public short[] pixels;
}
