package unnamed;

public class GameService {
    public GameService() {}
    public int openMenu(byte p0) { return 0; }
    public static GameService rebuildMenu() { return null; }
    public int selectIndex(byte p0) { return 0; }
}
