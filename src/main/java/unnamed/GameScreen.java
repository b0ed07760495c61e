package unnamed;

public class GameScreen {
    public GameScreen() {}
    public static int getInstance() { return 0; }
}
