/*
 * Static state shared across the game: the player, screens, connection, input, timers, the server
 * notice and the playing effects. It also has a lazily made single instance whose fields are the
 * standard menu commands. Some statics are built when the class loads (display, handler, input,
 * menus, session, effects); the rest stay null until assigned. spawnEffect and spawnTimedEffect
 * add to the shared effects list, and setItems turns the bag's mounts into menu rows.
 */
package app.chat2;

public class AppContext {
    public static boolean autoRunning;
    public static java.util.Vector characters;
    public static ChatBox chatSession = ChatBox.main;
    public static Clock clock;
    public static Connection connection;
    public static Display display = Display.getInstance();
    public static MapObject focus;
    public static BoardLayout handler = new BoardLayout();
    public static TouchState input = new TouchState();
    public static boolean locked;
    public static boolean loggedOut;
    public static Combat menu = new Combat(0, (byte) 0, "unname", 0, 0);
    public static MapInfo menuState = new MapInfo(0, (byte) 0, "", 0, 0);
    public static ItemList monsters;
    /** The server's last notice (TEXT kind 1). */
    public static ChatMessage notice = new ChatMessage();
    public static boolean optionEnabled;
    public static boolean optionLocked;
    public static SkillSlot pendingAction = new SkillSlot();
    public static Hero player;
    public static CellLayoutParser progress;
    public static BoardLayout screen;
    public static Hero self;
    public static GameSession session = new GameSession();
    public static ItemList sprites;
    public static SpriteSheet target;
    public static CountdownTimer timer;

    private static AppContext instance;

    /**
     * Makes the instance on the first call and returns that same one afterwards; getState hands
     * back the same object.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public static AppContext getState() {
        return getInstance();
    }

    /** A point on the map: within the tiles of GameClient2.mapInfo. */
    public static boolean isFree(int a0, int a1) {
        MapInfo m = GameClient2.mapInfo;
        // A null map or a negative coordinate returns false before any division. The row count is
        // the map array's length divided by stride. Example: with tileSize 24 and stride 10, x 239
        // gives column 9, which is inside, and x 240 gives column 10, which is outside.
        return m != null && a0 >= 0 && a1 >= 0 && a0 / GameClient2.tileSize < m.stride && a1 / GameClient2.tileSize < m.showLowResWarning.length / m.stride;
    }

    /**
     * Each command pairs a label from Strings with an action code. The handler receives that code
     * when the row is picked.
     */
    public MenuItem chatCommand = new MenuItem(Strings.command7Label, GameState.PLAYERS_OPEN);
    public MenuItem closeButton = new MenuItem(Strings.closeLabel, 14);
    public MenuItem infoText = new MenuItem(Strings.infoLabel, 37);
    public MenuItem mapItem = new MenuItem(Strings.mapText, 16);
    public MapData2 place;
    public MenuItem scrollOffset = new MenuItem(Strings.command5Label, GameState.LOTTERY_OPEN);
    public MenuItem statusLabel = new MenuItem(Strings.statusText, 11);
    public MenuItem titleLabel = new MenuItem(Strings.titleText, 10);
    public MenuItem typeLabel = new MenuItem(Strings.typeText, 15);
    public void clearState() {
    }
    public boolean isInGameScreen() {
        return GameClient2.isInGameScreen();
    }
    public void openPanel() {
    }
    /** The game menu's mount row: the bag's mounts as rows of the menu; a pick rides it. */
    public void setItems(ItemList mounts) {
        // Each mount becomes a row whose action is MOUNT_USE and whose argument is the card's id,
        // aimed at the game screen. An empty bag gives an empty list.
        ItemList rows = new ItemList("mounts");
        for (int i = 0; i < mounts.size(); i++) {
            Card card = (Card) mounts.get(i);
            rows.add(new MenuItem(card.name, GameState.MOUNT_USE, card.id, GameClient2.gameScreen));
        }
        GameClient2.chatItemArray.layout(rows, 2, Strings.command14Label, false, null);
    }

    /** The effects playing on the map. */
    public static ItemList effects = new ItemList("effects");

    /** Starts effect id at (x, y) on the map. */
    public EffectPlayer spawnEffect(int id, int x, int y) {
        EffectPlayer e = new EffectPlayer(id, x, y, null);
        // Adds to the one static list, so effects from every caller land together. The effect is
        // returned so callers can set more on it.
        effects.add(e);
        return e;
    }
    /** Starts effect id at (x, y) that ends after duration milliseconds. */
    public void spawnTimedEffect(int id, int x, int y, int duration, short arg, byte kind) {
        // endTime is counted in the units of Logger.now(). Example: a now of 5000 and a duration
        // of 300 give an endTime of 5300.
        spawnEffect(id, x, y).endTime = Logger.now() + duration;
    }
}
