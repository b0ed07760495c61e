package app.chat;

public class TileInfo {
    public int count;
    public int pos;
}
