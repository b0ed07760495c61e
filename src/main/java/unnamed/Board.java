package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The world screen. Its state is static, so every instance shares one player, target, entity list
 * and tutorial.
 */
public class Board extends MenuScreen2 {
    public static boolean awaitingConfirm;
    public static boolean boardLocked;
    public static CommandList cache = new CommandList();
    public static Point camera = new Point();
    public static Cell cell = new Cell();
    public static StringBuffer chatLog = new StringBuffer();
    public static Clock clock = new Clock();
    public static MoveState cmdListName;
    public static CacheConfig connection;
    public static ConnectionStage connectionStage;
    public static int currentIndex;
    public Cursor cursor;
    public static CommandList entities = new CommandList();
    public static CommandList entries = new CommandList();
    public static MoveState firstPlayer;
    /** Where the player stands, for the tutorial's steps. */
    public static Animator focusedPage = new Animator();
    public static int highlightTicks;
    public static boolean highlighted;
    /** The new-player tutorial ("MainHelp"). */
    public static MenuScreen hud = new MenuScreen();
    public static CommandList listPoint = new CommandList();
    public static int locked;
    public static boolean loggedOut;
    public static StringBuffer messageLog = new StringBuffer();
    public static short mode;
    public static CommandList monsters = new CommandList();
    public static boolean moveEnabled;
    public static boolean paused;
    /**
     * Starts at (0, 0). The arrow keys keep it within 0..rowStride * tileSize - 1 on each axis
     * (updateDrag).
     */
    public static MoveState player = new MoveState(0, (byte) 0, "unname", 0, 0);
    public static boolean ready;
    public static Renderer renderer = new Renderer();
    public static CommandList roomList;
    /** Slots on a page of the info panel (2 rows of 6). */
    public static int rowCount = 12;
    public static Selection selection = new Selection();
    public static ClientRegistry session;
    /** The tutorial bubble's corners; the repo has no picture, so a blank one. */
    public static Image[] sprites = {Image.createImage(3, 12)};
    public static CommandList state = new CommandList();
    public static CacheConfig target;
    public static HotkeySlot[][] timestamp;
    public static boolean touchActive;
    private static Ui ui = new Ui();
    public static Object touchItem;
    public static Object touchPoint;
    public static Object touchTarget;
    /**
     * The left soft key opens the game menu; it and the menu's chat, bot (its mode, by the player's
     * status) and help rows are the world's commands the settings tabs show (getUi).
     */
    public Board() {
        activeScreen = new MenuItem2(Strings.menuTitle, 0, this);
        ui.closeCommand = activeScreen;
        ui.listCommand = new MenuItem2(Strings.chatTitle, 1, this);
        ui.mode = new MenuItem2("Auto", 4, this);
        ui.confirmCommand = new MenuItem2(Strings.helpMenuTitle, 5, this);
    }

    /**
     * The game menu (0) and its rows: the chat box (1), the tabs, lottery and settings (2), the
     * bot's menu (4), the tutorial (5) and log out.
     */
    public void handleCommand(int action, int arg) {
        // Every row except the game menu itself first closes the open dialog, so the menu is gone
        // before the row's own screen opens.
        if (action != 0)
            GameApplet.clearActiveDialog();
        switch (action) {
        case 0:
            CommandList rows = new CommandList("game menu");
            rows.add(new MenuItem2(Strings.chatTitle, 1, this));
            rows.add(new MenuItem2(Strings.settingsTitle, 2, this));
            rows.add(new MenuItem2("Auto", 4, this));
            rows.add(new MenuItem2(Strings.helpMenuTitle, 5, this));
            // the settings tab's log out
            rows.add(new MenuItem2(Strings.exitLabel, 4, GameApplet.worldRenderer.label.get(1)));
            GameApplet.menu.show(rows, 2, Strings.menuTitle, false, null);
            break;
        case 1:
            GameApplet.showLogin();
            break;
        case 2:
            GameApplet.worldRenderer.setParentScreen(this);
            break;
        case 3:
            // yes to the revive question: any code while dead revives
            ActionSender.getInstance().sendRevive((byte) 61);
            break;
        case 4:
            AutoFarmMenu.getInstance().showMainMenu();
            break;
        case 5:
            // the tutorial's help menu: its first row steps on, the second ends it (not on this fire)
            GameApplet.clearPointers();
            hud.mode = 0;
            hud.action = -1;
            hud.advance();
            break;
        }
    }
    public static int addEffect(int p0, int p1, int p2) { return 0; }
    public static int addLineEffect(int p0, int p1, int p2, int p3, int p4, int p5) { return 0; }
    public void closeOverlay() {}
    public static Ui getUi() { return ui; }
    /** Whether the point lies on the map (rowStride tiles a side, as the arrows keep the player). */
    public static boolean isInBounds(int x, int y) {
        // The upper bound is exclusive. With rowStride 50 and tileSize 24 the map is 1200 px, so x
        // 1199 is on it and 1200 is not.
        int size = GameApplet.serverListPanel.rowStride * Channels.tileSize;
        return x >= 0 && y >= 0 && x < size && y < size;
    }
    /**
     * The world, with the camera on the player: the ground, the actors (monsters red, NPCs yellow,
     * other players blue, the player white; Renderer.drawCell), the tutorial's and the soft key's label.
     */
    public void handleEvent(Canvas g) {
        // Keeps the player at the screen centre. A player at (300, 200) on a 240x320 screen puts
        // the camera at (180, 40).
        camera.x = player.x - GameApplet.halfWidth;
        camera.y = player.y - GameApplet.halfHeight;
        g.setColor(0x35582c);
        g.fillRect(0, 0, GameApplet.width, GameApplet.height);
        g.setColor(0x2c4a25);
        int tile = Channels.tileSize;
        // Java's remainder keeps the sign of camera.x, so the first line lies within one tile of
        // the edge either way. camera.x 50 with tile 24 starts at -2.
        for (int x = -camera.x % tile; x < GameApplet.width; x += tile)
            g.drawLine(x, 0, x, GameApplet.height);
        for (int y = -camera.y % tile; y < GameApplet.height; y += tile)
            g.drawLine(0, y, GameApplet.width, y);
        for (int i = 0; entities != null && i < entities.size(); i++) {
            CacheConfig e = (CacheConfig) entities.get(i);
            // Actors with status 4 are skipped here and in pickNearest, so they are neither drawn
            // nor picked.
            if (e.status == 4)
                continue;
            int x = e.x - camera.x;
            int y = e.y - camera.y;
            // The cell is 0 for players, the id for NPCs (kind 2) and the typeId for the rest. The
            // fifth argument marks the current target.
            renderer.drawCell(x, y, e instanceof MoveState ? 0 : e.kind == 2 ? e.id : e.typeId,
                    e instanceof MoveState ? 0x4080ff : e.kind == 2 ? 0xffd75e : 0xe03030, e == target ? 1 : 0, g);
            TextRenderer.instance.drawString(g, e.name, x, y - 26, 2, true);
        }
        // The player is drawn after the actors, so it always sits on top of them at the screen
        // centre.
        renderer.drawCell(GameApplet.halfWidth, GameApplet.halfHeight, 0, 0xffffff, 0, g);
        // the effects and the tutorial's spot on the map, then its bubbles on the screen
        g.translate(-camera.x, -camera.y);
        EffectManager.pendingInstance.renderAll(g);
        hud.applyScreen(g);
        // This must undo the earlier translate exactly, or the tutorial bubbles and the soft key
        // label are drawn shifted by the camera.
        g.translate(camera.x, camera.y);
        hud.dispatchEvent(g);
        TextRenderer.instance.drawString(g, activeScreen.text, 2, GameApplet.height - 14, 0, true);
    }

    /**
     * The world's keys: an arrow steps the player half a tile that way (on the map; the tutorial's
     * spot is reached within 10 px), fire picks the nearest actor; then the soft keys.
     */
    public void updateDrag() {
        // At tileSize 24 one press moves 12 px.
        int tile = Channels.tileSize, step = tile / 2;
        for (int dir = 0; dir < 4; dir++) {
            if (GameApplet.isDirectionKeyPressed(dir)) {
                // A manual step drops any planned route. Two arrows held in one tick both apply,
                // which moves the player diagonally.
                GameApplet.clearPointers();
                MoveState.resetRoute();
                player.route = null;
                // Direction 2 is left and 3 is right; below, 1 is up and 0 is down. With wrap
                // false, a step past an edge stops at 0 or at the last pixel.
                player.x = MathUtil.clamp(player.x + (dir == 2 ? -step : dir == 3 ? step : 0), GameApplet.serverListPanel.rowStride * tile - 1, false);
                player.y = MathUtil.clamp(player.y + (dir == 1 ? -step : dir == 0 ? step : 0), GameApplet.serverListPanel.rowStride * tile - 1, false);
            }
        }
        // keyState[5] is the fire key. It is cleared before picking, so one press is handled once.
        if (GameApplet.keyState[5]) {
            GameApplet.clearPointer(5);
            pickNearest();
        }
        // The soft keys are handled after the arrows and fire.
        super.updateDrag();
    }

    /**
     * Fire: the nearest live actor. A monster becomes the target (fire on the target attacks it), an
     * NPC is picked and its menu asked for, another player's info panel is asked for.
     */
    public static void pickNearest() {
        CacheConfig best = null;
        for (int i = 0; entities != null && i < entities.size(); i++) {
            CacheConfig e = (CacheConfig) entities.get(i);
            // The strict < keeps the earlier of two equally near actors. distance rounds down, so
            // gaps within the same whole pixel tie.
            if (e.status != 4 && (best == null || CacheConfig.distance(player.x, player.y, e.x, e.y) < CacheConfig.distance(player.x, player.y, best.x, best.y)))
                best = e;
        }
        if (best == null)
            return;
        // Players are checked before kind, so a player is never treated as an NPC. The first fire
        // on a monster only targets it; a second fire on the same nearest monster attacks it.
        if (best instanceof MoveState)
            ActionSender.getInstance().sendAction((byte) 0, best.name);
        else if (best.kind == 2) {
            ActionSender.getInstance().sendSelect((byte) best.index);
            ActionSender.getInstance().sendCommand((byte) 2);
        } else if (target == best)
            player.startAttack();
        else
            target = best;
    }
    /** An effect played once at a place on the map (EffectManager: the world ticks and draws them). */
    public void spawn(int id, int x, int y) {
        EffectManager.addEffect(new SpriteEvent(id, x, y));
    }
    /** The same; it plays once whatever the time asked. */
    public void spawnEx(int id, int x, int y, int duration, short p4, byte p5) {
        // duration, p4 and p5 are ignored.
        spawn(id, x, y);
    }
    public void tickAll() {}

    /** The world's tick runs the tutorial's and the effects'. */
    public void tickCounters() {
        // The tutorial's position is copied before hud.tick, so its step check sees this tick's
        // position.
        focusedPage.posX = player.x;
        focusedPage.posY = player.y;
        hud.tick();
        EffectManager.pendingInstance.updateAll();
    }
}
