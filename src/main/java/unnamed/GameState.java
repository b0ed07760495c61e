package unnamed;

public class GameState extends Board {
    public GameState() {}
}
