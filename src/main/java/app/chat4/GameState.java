package app.chat4;

public class GameState extends ProgressBarWidget {
    static {
        // Runs once when the class loads, before any screen reads these fields.
        chatView = new ChatView();
        timer = new TimerState();
        input = new InputState();
        limits = new TradeLimits();
        rules = new Rules();
        lastNotice = new Notice();
        lagCounter = new Counter();
        noticeLog = new StringBuffer();
        chatLog = new StringBuffer();
        pageCount = new PageCounter();
        // One Cell under three names, so a change through one shows through all.
        session = layoutData = status = new Cell(0, (byte) 0, "unname", 0, 0);
        // One list under three names; isCellFree reads it as characters.
        characters = entities = objectList = new ItemList("world characters");
        zones = new ItemList("zones");
        queue = new ItemList("queue");
        // The same panel is set on GameSession, so both names reach one chat.
        chatPanel = GameSession.chatPanel = new ChatPanel();
        selected = new SelectedItem();
        cmdListName = new Minimap();
        layout = new Layout();
        chatLayout = new ChatLayout();
    }

    public static Player player;
    public static Char target;
    /**
     * Closing a dialog resets the screens (GameSession.tickAll); the game screen stays as it is and
     * keeps the target the player or the bot chose.
     */
    public void reset() {
    }
    public static TimerState timer;
    public static ChatView chatView;
    public static int lockTimer;
    public static boolean inputLocked;
    public static StringBuffer noticeLog;
    public static StringBuffer chatLog;
    public static InputState input;
    public static TradeLimits limits;
    public static MenuScreen menu;
    public static Rules rules;
    public static ChatLayout chatLayout;
    public static Cell status;
    public static boolean autoPlay;
    public static ItemList characters;
    public static PageCounter pageCount;
    private static final PathMenu pathMenu = new PathMenu();

    /** The travel menu entries of the system tab. */
    public static PathMenu getTimeSeconds() {
        // Always the same PathMenu, made once with the class.
        return pathMenu;
    }
    public static Cell session;
    public static boolean flagB;
    public static boolean flagC;
    public static ItemList entities;
    public static Notice lastNotice;
    public static MapData currentMap;
    public static ItemGridPanel loginScene;
    public static ProgressBarWidget sceneState;
    public static ProgressBarWidget readyState;
    public static Counter lagCounter;
    /** The effects playing on the map, each at its place; an ended one is dropped. */
    public static ItemList effects = new ItemList("effects");
    /** Plays effect id once at (x, y). */
    public static void spawnEffect(int id, int x, int y) {
        effects.add(new EffectPlayer(id, x, y, (byte[]) null));
    }
    /** Plays effect id at (x, y) over and over until the given time (ms) has passed. */
    public static void spawnTimedEffect(int id, int x, int y, int duration, short repeats, byte timeMode) {
        // The end is an absolute time: now 10000 and duration 3000 give 13000.
        effects.add(new EffectPlayer(id, x, y, 0, 0, 1, 0, (byte[]) null, Clock.now() + duration, timeMode, 0, 0));
    }
    public static boolean connectionLost;
    public static AnimClock focusedObject;
    public static Hero myHero;
    public static ItemList objectList;
    public static int chatCommand;
    public static Cell layoutData;
    public static Layout layout;
    public static ItemList queue;
    /** A window frame at x, y (w x h). */
    public static void drawBar(Graphics g, int x, int y, int w, int h, int style) {
        TabBase.drawPanel(g, x, y, w, h, style);
    }
    /** A filled area of a window in colour style. */
    public static void fillPanel(Graphics g, int x, int y, int w, int h, byte style) {
        TabBase.drawBox(g, x, y, w, h, style);
    }
    public static MathUtil2 greyMask;
    public static boolean suspended;
    public static Display display;
    public static Minimap cmdListName;
    /** True when no character stands on the tile. */
    public static boolean isCellFree(int tx, int ty) {
        // With no character list, every tile counts as free.
        for (int i = 0; characters != null && i < characters.size(); ++i) {
            Char c = (Char) characters.get(i);
            // Integer division: with tileSize 16, any x from 32 to 47 is tile 2.
            if (c.x / Config.tileSize == tx && c.y / Config.tileSize == ty) {
                return false;
            }
        }
        return true;
    }
    public static SelectedItem selected;
    public static ChatPanel chatPanel;
    public static ItemList zones;

    /** The game screen's command: the left soft key opens the chat. */
    public GameState() {
        // Action 1 opens the chat and action 2 the settings, in handleAction.
        this.leftCommand = new MenuItem(ChatConstants.chatTitle, 1, this);
        this.rightCommand = new MenuItem(Strings.labelSettings, 2, this);
    }

    /**
     * The right soft key: the system tabs (kinds 7 and 11) on a tab screen over the game screen,
     * the first tab with the keys: fire runs the selected row; left, right or back give the keys to
     * the list of tabs, where down picks the second, left or right its rows and back closes it.
     */
    public void openSettings() {
        ItemList tabs = new ItemList("system tabs");
        VecConfigTab tab = new VecConfigTab(Strings.labelSettings, null, (byte) 7);
        tab.text = Strings.labelSettings;
        tabs.add(tab);
        VecConfigTab more = new VecConfigTab(Strings.labelCommand, null, (byte) 11);
        more.text = Strings.labelCommand;
        tabs.add(more);
        TabScreen screen = new TabScreen();
        // The tab screen becomes the shown scene, with this screen as its parent.
        GameSession.tabScreen = screen;
        screen.mode = 0;
        screen.setTag(tabs);
        screen.setParent(this);
        GameSession.mainScene = screen;
        TabBase.chatTimeout = 1;
        // The centre key runs the first tab's select command.
        screen.centerCommand = tab.selectCommand;
    }

    /** Each frame: the player walks, the guide counts down, item cooldowns run out, the bot's icon takes a tap. */
    public void update() {
        if (GameSession.menu != null) {
            GameSession.menu.tick();
        }
        MessageHandler.purgeCaches();
        // Walks backwards so that removing an ended effect does not skip the next one.
        for (int i = effects.size() - 1; i >= 0; --i) {
            EffectPlayer e = (EffectPlayer) effects.get(i);
            e.tick();
            if (e.ended) {
                effects.remove(e);
            }
        }
        // item cooldowns run out
        for (int i = 0; i < Player.itemCooldowns.length; ++i) {
            ItemCooldown c = Player.itemCooldowns[i];
            // Only running cooldowns change; once one reaches 0 or below it is left alone.
            if (c != null && c.cooldown > 0) {
                // In Clock.now() units: cooldownMax 5000, used 2000 ago, leaves 3000.
                c.cooldown = (int) (c.cooldownMax - (Clock.now() - c.lastUseTime));
            }
        }
        // a tap on the bot's icon opens its menu, a tap on a character targets it
        StatusHud.handleClick();
        chatView.pickTarget();
    }

    public void handleAction(int action, int param) {
        if (action == 1) {
            GameSession.chatPanel.open(MessageHandler.channel());
        } else if (action == 2) {
            openSettings();
        } else if (action == 3) {
            // yes to the server's question: the revive question while dead (any code revives),
            // else the gems question of zone 2 (as the bot confirms it)
            GameSession.clearDialogs();
            if (player.state == 4) {
                Sender.get().sendRevive((byte) 0);
            } else {
                Sender.get().sendRaw((short) 5696, (byte) -112, (byte) 1);
            }
        } else {
            // Every other action goes to the base screen.
            super.handleAction(action, param);
        }
    }
}
