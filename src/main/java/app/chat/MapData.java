package app.chat;

public class MapData {
    public static Object tiles;
    public int[] grid;
    public int rowStride;
}
