package unnamed;

public class Level {
    /** The new-player tutorial ("MainHelp"). */
    public static MenuScreen hud = new MenuScreen();
    public Level() {}
}
