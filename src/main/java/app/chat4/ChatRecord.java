package app.chat4;

public class ChatRecord {
    public String name;
    public int title;
    public int progress;
    public int progressMax;
    public int mapIndex;
    public int rank;
}
