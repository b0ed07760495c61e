/*
 * Holds the client's shared state as static fields and offers static helpers over it. Input
 * arrives through pressKey and the three pointer callbacks, which set flags that screens later
 * read with the hit tests and clear with consumeKey, clearButtonState or initScreen. The dialog
 * helpers either build a fresh ChatCommandHandler and store it in currentDialog, or fill the
 * shared MenuLayout. Several fields are aliases of others (the key arrays, the entity lists, the
 * menu layout and the action object), so a write through one name is seen through all of them. The
 * reset methods chain, each one clearing a wider slice of the movement and target state.
 */
package app.chat;

/**
 * Central game state: screen metrics, keys and pointer, the current screen and dialogs, the own
 * character and the objects of the current map.
 */
public class GameScreen {

    // screen
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * Defaults are half of 240 by 320; setSize keeps this pair at half of whatever size it is
     * given.
     */
    public static int centerX = 120;
    public static int centerY = 160;
    public static int lineHeight = 15;
    public static int lineSpacing = 15;
    public static int rowHeight = 20;
    public static int headerHeight = 20;
    public static int titleHeight = 20;
    public static int tileSize = 24;
    public static int scale = 1;
    /**
     * Set only by setSize, so it stays false until the first call.
     */
    public static boolean isLowDevice;
    public static boolean touchMode = true;
    public static boolean fullScreen;
    public static boolean flatTitle;
    public static boolean compactFont;
    public static boolean simpleFrames;
    public static Painter viewport = new Painter();
    public static Painter screen = new Painter();
    public static Painter Flags;

    // time
    public static long lastTickTime;
    public static int frameCounter;
    public static boolean paused;
    public static int code;

    // keys: pressedKeys[k] is set by a key press and stays set until consumeKey(k)
    public static boolean[] pressedKeys = new boolean[20];
    /** The same keys under the name PlayerShopPanel reads them by. */
    public static boolean[] buttonState = pressedKeys;
    /**
     * Holds the code of the most recent in-range key press, cast to a short.
     */
    public static PackedKey keyEvent = new PackedKey();
    public static int[] validKeys = new int[20];

    // pointer
    public static int pointerX;
    public static int pointerY;
    public static int mouseY;
    public static boolean pointerDown;
    public static boolean pointerPressed;
    public static boolean pendingTap;
    public static boolean tapPending;
    /**
     * Set only by pointerPressed, so drags and releases never move it: isPressedIn and
     * isDraggingIn test where the touch began, not where the pointer is now.
     */
    private static int pressX;
    private static int pressY;

    // screens and dialogs
    public static LoadingScreen gameCanvas;
    public static LoadingScreen primaryCanvas;
    public static LoadingScreen canvasBackup;
    public static LoadingScreen placeholderCanvas;
    public static LoadingScreen canvasKey;
    public static LoadingScreen currentSeconds;
    public static LoadingScreen loginScreen;
    public static LoadingScreen canvasFrame;
    public static LoadingScreen modeScreen;
    public static TabScreen chatInputEntry;
    public static BaseDialog currentDialog;
    public static BaseDialog activeDialog;
    public static BaseDialog activeInputDialog;
    public static BaseDialog activePopup;
    public static BaseDialog pendingDialog;
    public static LoadingScreen lockedSlot;
    public static BaseDialog overlay;
    public static MenuLayout dialogs = new MenuLayout();
    public static ChatWindow chatWindow = new ChatWindow();
    public static SessionState loadingState = new SessionState();
    public static ChatClientContext automation = new ChatClientContext();
    public static GameConfig settings = new GameConfig();
    public static GameConfig data = new GameConfig();
    public static boolean showingMenu;
    public static boolean chatOpen;
    public static boolean chatVisible;
    public static int currentMode;
    public static int defaultMode;
    public static int timestampedType = 1;
    public static int hudState;
    public static int hudStateDefault;
    public static boolean baseY = true;
    public static TextBubble status = new TextBubble();

    // world
    public static Player player = new Player();
    public static AnimationState target;
    public static AnimationState selectedTarget;
    public static CommandList characters = new CommandList();
    public static CommandList entities = new CommandList();
    /** The map's NPCs under the name the zone-2 bot reads them by. */
    public static CommandList animations = entities;
    public static CommandList tickers = new CommandList();
    public static CommandList effects = new CommandList();
    public static CommandList nearbyMaps = new CommandList();
    public static CommandList selectionHolder = new CommandList();
    public static MapData map = new MapData();
    public static TileSprite chatDefaultStyle = new TileSprite();
    /**
     * Begins as the same sprite as chatDefaultStyle; getZone reads its zone, and a null here reads
     * as zone 0.
     */
    public static TileSprite currentMap = chatDefaultStyle;
    public static MapInfo currentMenu;
    public static MapInfo menuData = new MapInfo(0, (byte) 0, "unname", 0, 0);
    public static BaseScreen selectedArea = new BaseScreen();
    public static ChatView activeGroup;
    public static Settings2[][] hotkeys = new Settings2[2][5];
    public static int areaCount = 10;
    public static int combatState;
    public static int state;
    public static int phase;
    public static int targetX;
    public static int targetY;
    public static boolean autoReviveFlag;
    public static boolean lastAutoFlag;
    public static boolean fastTravel;
    public static String serverUrl;
    public static ActionTimer timer = new ActionTimer();
    public static ActionTimer frameTimer = new ActionTimer();
    public static Task queue;

    static {
        // Runs once on class initialisation, after the field initialisers written above it and
        // before those written below it.
        Static.regClass(100);
    }

    /** Sets the screen size and the derived centre. */
    public static void setSize(int width, int height) {
        // Example: 240 by 320 gives centre 120,160; a width under 176, such as 128, marks a low
        // device.
        screenWidth = width;
        screenHeight = height;
        centerX = width / 2;
        centerY = height / 2;
        isLowDevice = width < 176;
        // the same size under the names the message dialog's builders read
        Screen.width = width;
        Screen.height = height;
    }

    // keys

    public static void pressKey(int key) {
        // Keys outside 0 to 19 are dropped silently, leaving both the array and keyEvent
        // unchanged.
        if (key >= 0 && key < pressedKeys.length) {
            pressedKeys[key] = true;
            keyEvent.keyCode = (short) key;
        }
    }

    public static void consumeKey(int key) {
        // buttonState and keyStates are the same array, so this clears the entry under every name.
        if (key >= 0 && key < pressedKeys.length) {
            pressedKeys[key] = false;
        }
    }

    public static void clearButtonState(int key) {
        // Same array and same bound as consumeKey, since buttonState's length is pressedKeys'
        // length.
        if (key >= 0 && key < buttonState.length) {
            buttonState[key] = false;
        }
    }

    // pointer

    public static void pointerPressed(int x, int y) {
        // The press point is stored twice: pointerX/Y follow later drags, while pressX/Y stay
        // fixed for the region tests.
        pointerX = pressX = x;
        pointerY = pressY = y;
        // hpValue is kept equal to mouseY by all three pointer callbacks, and gemRevivePending
        // equal to pointerDown by press and release.
        mouseY = hpValue = y;
        pointerDown = gemRevivePending = true;
        // pointerPressed is not cleared on release; it stays true until initScreen, so isPressedIn
        // keeps answering for the old press point.
        pointerPressed = true;
    }

    public static void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        mouseY = hpValue = y;
    }

    public static void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        mouseY = hpValue = y;
        pointerDown = gemRevivePending = false;
        // A release raises every tap flag at once; each stays set until something clears it, as
        // PlayerShopPanel does with tapPending and initScreen does with pendingTap and tapPending.
        pendingTap = releasePending = canAct = true;
        tapPending = baseY = true;
    }

    /** Whether the pointer lies in the rectangle. */
    public static boolean hitTest(int x, int y, int w, int h) {
        // Ranges are half-open: x 10 with w 20 accepts 10 to 29, so adjacent cells sharing an edge
        // never both match.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static boolean isPressedIn(int x, int y, int w, int h) {
        // Tests the press point, not the current one: a touch begun in the box and dragged out
        // still counts while pointerPressed holds.
        return pointerPressed && pressX >= x && pressX < x + w && pressY >= y && pressY < y + h;
    }

    public static boolean isTappedIn(int x, int y, int w, int h) {
        // Combines a pending release with the current position, which after a release equals the
        // release point.
        return pendingTap && hitTest(x, y, w, h);
    }

    public static boolean isDraggingIn(int x, int y, int w, int h) {
        // Like isPressedIn, but it stops at release, because pointerDown is cleared there.
        return pointerDown && pressX >= x && pressX < x + w && pressY >= y && pressY < y + h;
    }

    // screens and dialogs

    public static void initScreen() {
        // Clearing this array also clears buttonState and keyStates, which alias it; pointerDown
        // is left as is, so a touch still held stays held.
        for (int i = 0; i < pressedKeys.length; i++) {
            pressedKeys[i] = false;
        }
        pendingTap = false;
        tapPending = false;
        pointerPressed = false;
    }

    public static void setCanvas(Canvas g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void resetClip(Canvas g) {
        // Moves back by the current translation so the clip below is in screen coordinates;
        // without it the clip would be offset by any earlier translate.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void renderBackground(Canvas g) {
        // Skipped when canvasKey is itself the current screen, so it is not drawn twice in one
        // frame.
        if (canvasKey != null && canvasKey != gameCanvas) {
            canvasKey.render(g);
        }
    }

    public static void clearDialogs() {
        // activeInputDialog and overlay are not touched, so they survive this reset.
        currentDialog = null;
        activeDialog = null;
        activePopup = null;
        pendingDialog = null;
        dialogs.visible = false;
    }

    public static void closeDialog() {
        currentDialog = null;
    }

    public static void returnToGame() {
        clearDialogs();
        if (canvasKey != null) {
            // Runs after clearDialogs and detaches canvasKey from the screen it was stacked on.
            canvasKey.setParent(null);
        }
    }

    public static void updateAll() {
        // Only the top screen is updated here; PlayerShopPanel, for one, passes the call on to its
        // parent.
        if (gameCanvas != null) {
            gameCanvas.update();
        }
    }

    /** Shows a message with a single button that closes it. */
    public static void showMessage(String text) {
        showMessage(text, new ListItem("OK", -1));
    }

    public static void showMessage(String text, ListItem button) {
        // A new handler per call replaces currentDialog, so an earlier message still open is
        // dropped rather than queued.
        ChatCommandHandler dialog = new ChatCommandHandler();
        dialog.showCommands(text, button, true);
        currentDialog = dialog;
    }

    public static void showDialog(String text, ListItem button) {
        // Same dialog as showMessage; only the name differs.
        showMessage(text, button);
    }

    public static void showAlert(String text) {
        showMessage(text);
    }

    /** A short status line drawn on top of the screen. */
    public static void showStatus(String text) {
        status.setText(text, true);
    }

    public static void openMenu(String title, CommandList items) {
        // Fills the shared MenuLayout, which is also reachable as chatItemArray, so a later menu
        // replaces this one.
        dialogs.show(items, 2, title, false, null);
    }

    /** A leave-or-stay list: the first entry leaves the current screen (its command 0, as its close button). */
    public static void handleChatEvent(String title, String cancel) {
        // The title serves twice, as the menu heading and as the leave entry's label; the cancel
        // entry carries -1.
        CommandList items = new CommandList();
        items.add(new ListItem(title, 0, gameCanvas));
        items.add(new ListItem(cancel, -1));
        dialogs.show(items, 2, title, false, null);
    }

    public static void sendAction(String text, ListItem button) {
        showMessage(text, button);
    }

    public static void handleAction(int action) {
        // An action number is treated as a key code, so values outside 0 to 19 do nothing.
        pressKey(action);
    }

    public static void handleInput() {
        // Clears only key and tap state; pointer coordinates and pointerDown stay as they were.
        initScreen();
    }

    // game

    /** The game is ready when logged in and in the world, whichever screen or tab is over it. */
    public static boolean isGameReady() {
        return SessionState.isGameReady && canvasKey != null;
    }

    public static int getZone() {
        // One-based: zone 0 gives 1, and 0 is kept for no map at all.
        return currentMap == null ? 0 : currentMap.zone + 1;
    }

    /** The zone the player is in (one-based, as the zone list numbers them). */
    public static int currentZone() {
        return getZone();
    }

    /** "m:ss" for a number of seconds; "" when none is left. */
    public static String format(long seconds) {
        // Zero and negative counts both give the empty string.
        if (seconds <= 0) {
            return "";
        }
        long s = seconds % 60;
        // Seconds are zero-padded but minutes are not: 125 gives 2:05 and 3600 gives 60:00.
        return seconds / 60 + ":" + (s < 10 ? "0" : "") + s;
    }

    public static AreaEntry selectedAreaEntry() {
        // The cast and index come straight from selectedArea, so the list must hold an AreaEntry
        // at that index.
        return (AreaEntry) selectionHolder.get(selectedArea.selectedIndex);
    }

    public static void selectItem(ItemInfo item, byte slot) {
        // A null item sends nothing.
        if (item != null) {
            PacketSender.getInstance().useItem(item.id);
        }
    }

    public static void clearPath() {
        player.path = null;
        player.pathIndex = 0;
    }

    public static void clearAutoState() {
        // Clears the target point and state, then the path, leaving target and phase to the wider
        // resets.
        targetX = 0;
        targetY = 0;
        state = 0;
        clearPath();
    }

    public static void reset() {
        // reset adds target to clearAutoState, and resetSession adds phase on top of that.
        clearAutoState();
        target = null;
    }

    public static void resetSession() {
        reset();
        phase = 0;
    }

    public static void advance() {
        phase = 0;
    }

    public static void resetConnection() {
        // Both flags drop before reconnecting, so isGameReady already reads false while the
        // reconnect runs.
        SessionState.isGameReady = false;
        SessionState.isLoggedIn = false;
        Engine.getInstance().reconnect();
    }

    public static void syncPetPath() {
        // Places the pet on the player's position and does nothing when there is no pet.
        if (player.pet != null) {
            player.pet.x = player.x;
            player.pet.y = player.y;
        }
    }
    public static Object loading;
    public static Object activeScreen;
    public static boolean isOday;
    public static boolean countdownActive;
    public static boolean autoMoveEnabled;
    public static int itemHeight;
    public static int bottomMargin;
    /**
     * Tests a pending tap, not just the pointer position: it is isTappedIn under another name.
     */
    public static boolean isInside(int x, int y, int w, int h) { return isTappedIn(x, y, w, h); }
    public static boolean nearbyFlag;
    public static Object currentPopup;
    public static Object navigator;
    public static boolean softKeysHidden;
    public static int petSkillIndex;
    public static void resetGraphics(Canvas a0) {}
    /** Height of a popup menu row. */
    public static int flags = 24;
    public static int defaultCellSize;
    public static Object optionalPanel;
    public static boolean touchEnabled;
    public static int barHeight;
    public static Object chatStatus;
    public static void holdKey(int a0) {}
    /** The same keys under the name MenuLayout reads them by. */
    public static boolean[] keyStates = pressedKeys;
    public static void clearKeys() {}
    public static void clearPointer() {}
    public static boolean canAct;
    public static int cellSize;
    public static boolean gemRevivePending;
    /**
     * Same as isPressedIn, so it also tests the press point rather than the current one.
     */
    public static boolean pressedIn(int a0, int a1, int a2, int a3) { return isPressedIn(a0, a1, a2, a3); }
    public static int hpValue;
    public static boolean releasePending;
    public static boolean isTraveling;
    public static int subState;
    public static boolean fastRender;
    public static int fontHeight;
    public static boolean menuOpen;
    public static boolean chatAlignment;
    public static boolean interRefresh;
    public static void resetInput() {}
    public static void resetFocus() {}
    public static Object commandHandler;
    /**
     * One shared instance; it must stay above the session field, which copies it during
     * initialisation.
     */
    private static GameActions actions = new GameActions();

    /** The actions the popup menu's own entries run. */
    public static GameActions session() {
        // Returns the same object on every call, identical to the session field.
        return actions;
    }
    public static void tick() {}
    public static void clearSelection() {}
    public static LoadingScreen mainScreen;
    public static ByteTriple chatMenu;
    /**
     * Starts as the same MapInfo as menuData; reassigning either name later does not move the
     * other.
     */
    public static MapInfo chatCommand = menuData;
    public static int colCount;
    public static boolean chatChat;
    public static ListItem[][] chatEntries;
    public static int mode;
    public static ChatView chatMenuTarget;
    /**
     * Same MenuLayout as dialogs, so showing or hiding through either name affects the other.
     */
    public static MenuLayout chatItemArray = dialogs;
    /**
     * Initialised after actions because it is declared below it; moved above, it would stay null.
     */
    public static GameActions session = actions;
    public static void resetHover() {}
    public static void refreshAll() {}
    public static ChatRoom currentChat;
    public static ChatWindow inputForm;
    public static void showFocusDialog() {}
    public static TabScreen tabScreen;
    public static int charWidth;
    public static int itemSpan;
    public static int screenBottom;
    public static int itemStep;
    public static int screenMargin;
    public static boolean chatEnabled;
    public static LoadingScreen selectScreen;
    public static long lastActionTime;
    public static MapInfo zone;
    public static boolean compactLayout;
    public static int chatTimeout;
    public static int tickCount;
    public static int stepSize;
    public static ChatRoom activeList;
    public static ChatRoom menu;
    public static int leftMargin;
    public static boolean clickPending;
    public static ChatRoom info;
    public static String statusText;
    public static int anyEdgeOpen;
    public static int[] nodeLevels;
    public static void showInfo(String text, MenuItem item) {
        ChatCommandHandler dialog = new ChatCommandHandler();
        // Like showMessage, it replaces currentDialog with a fresh handler, here showing a caption
        // and one item.
        dialog.showCaptionWithItem(text, item);
        currentDialog = dialog;
    }

    public static void showPopup(String text, MenuItem item) {
        showInfo(text, item);
    }

    /** The connecting notice. */
    public static void showMessage() {
        // The notice text comes from ImageIds.connectEntry and gets the default single button.
        showMessage(ImageIds.connectEntry);
    }

    /** A message with the list's commands as its buttons. */
    public static void showDialog(String text, CommandList buttons) {
        ChatCommandHandler dialog = new ChatCommandHandler();
        dialog.showCaptionList(text, buttons);
        // A null or empty list still builds the dialog but does not store it, leaving the previous
        // currentDialog in place.
        if (buttons != null && buttons.size() > 0) {
            currentDialog = dialog;
        }
    }
}
