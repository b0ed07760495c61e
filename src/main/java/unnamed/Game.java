package unnamed;

public class Game {
    public int chatInputEntry;
    public Game() {}
}
