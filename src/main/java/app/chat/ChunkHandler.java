package app.chat;

/** A nearby map: its name, id and where its entrance is. */
public class ChunkHandler {
    public String label;
    public int chunkId;
    public int posX;
    public int posY;

    /**
     * Stores the values as given; posX and posY mark the entrance.
     */
    public ChunkHandler(String label, int chunkId, int posX, int posY) {
        this.label = label;
        this.chunkId = chunkId;
        this.posX = posX;
        this.posY = posY;
    }
}
