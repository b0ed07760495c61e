package unnamed;

public class Level {
    public static Hud hud;
    public Level() {}
}
