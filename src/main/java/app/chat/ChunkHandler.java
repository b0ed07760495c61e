package app.chat;

public class ChunkHandler {
    public int label;
    public int chunkId;
    public int posX;
    public int posY;
}
