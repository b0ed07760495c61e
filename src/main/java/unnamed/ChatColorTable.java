package unnamed;

public class ChatColorTable {
    public ChatColorTable() {}
    public int compareTo(OwnerName p0) { return 0; }
}
