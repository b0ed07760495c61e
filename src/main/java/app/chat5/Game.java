package app.chat5;

public class Game {
    public static Object selectedEntry;

    public static boolean paused;

    public static boolean isQtyMode;

    public static void reset() {}

    public static int activePet;

    public static int rowStep;

    public static int screenHeight;

    public static int screenWidth;

    public static Object chatEnabled;

    public static int baseY;

    public static int chatInputEntry;

}
