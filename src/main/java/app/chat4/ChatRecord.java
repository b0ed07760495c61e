package app.chat4;

/** A row of the friend or party list. */
public class ChatRecord {
    public String name = "";
    public String title = "";
    public int progress;
    /**
     * Starts at 1, not 0, so dividing by it is defined before it is first set.
     */
    public int progressMax = 1;
    public int mapIndex;
    public int rank;
}
