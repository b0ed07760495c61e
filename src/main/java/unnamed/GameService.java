package unnamed;

public class GameService {
    public GameService() {}
    public static RebuildMenu rebuildMenu() { return null; }
}
