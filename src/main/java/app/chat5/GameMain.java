package app.chat5;

import javax.microedition.lcdui.Graphics;

/**
 * The MIDP canvas and the state the screens share: size, keys, pointer, time, screens,
 * dialogs and the world. A thread ticks the current screen and the bot and repaints.
 */
public class GameMain extends javax.microedition.lcdui.Canvas implements Runnable {
    /**
     * Set by the constructor; null until the canvas exists.
     */
    public static GameMain instance;

    // geometry
    public static int screenWidth;
    public static int screenHeight;
    public static int displayWidth;
    public static int width;
    public static int centerX;
    public static int centerY;
    public static int screenCenterX;
    public static int lineHeight = 15;
    public static int fontHeight = 15;
    public static int titleHeight = 20;
    public static int topMargin;
    public static int defaultOriginY;
    public static int slotColumns;
    public static int slotSize = 24;
    public static int scrollOffset;
    public static int flags;
    public static int tickScale = 1;
    public static boolean compactLayout;
    public static boolean simpleTitleBar;
    public static boolean isQtyMode;

    // keys: index 2,4,6,8 = up, left, right, down; 5 = fire
    public static boolean[] keyPressed = new boolean[16];
    public static boolean[] keyStates = new boolean[16];
    public static boolean[] keyReleased = new boolean[16];
    public static boolean[] keyDown = new boolean[16];
    public static Tag keyEvent = new Tag("", (byte) 0);

    // pointer
    public static int currentPos;
    public static int pointerY;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerDragged;

    // time
    public static long nowMillis;
    public static long nowMs;
    public static long currentTime;
    public static long startTime;
    public static int tickCount;
    public static int tickCounter;
    public static int frameCounter;

    // screens
    public static GameScreen currentScreen;
    public static GameScreen homeScreen;
    public static GameScreen lobbyScreen;
    public static GameScreen mainScreen;
    public static GameScreen teleportScreen;
    public static GameScreen previousScreen;
    public static GameScreen targetScreen;
    public static GameScreen activeScreen;
    public static GameScreen SCREEN_PLAY;

    // dialogs and menus
    public static ChatMenuScreen dialog;
    public static ChatMenuScreen dialogManager;
    public static MenuLayout menu;
    public static MenuLayout menuHost;
    public static MenuLayout popupMenu;
    public static MenuComponent overlay;
    public static GameScreen playerStats;
    public static Object pendingDialog;
    public static Object pendingMenu;
    public static Object dialogHandle;
    public static Object activeHandler;
    public static Object selectedItem;
    public static ChatLayout layout;
    public static String statusText;
    /** When the status text was shown: the world draws it for a few seconds. */
    public static long statusTime;

    // world
    public static ButtonState player;
    public static ChatDispatcher chat = new ChatDispatcher();
    public static ChatDispatcher chatPanel = chat;
    public static ChatDispatcher chatCommandList = chat;
    /** The chat log (its tabs' lines): the notices go there; a log-out clears it. */
    public static ChatDispatcher chatLog = chat;
    public static Clock commandState = new Clock();
    public static MapInfo currentMap;
    public static MapInfo map;
    public static MapInfo worldMap;
    public static MapInfo scene;
    public static MapData2 mapData;
    public static GameState2 settings;
    public static Clock combatTimer;
    public static Layer needsRedraw = new Layer((byte) 0, (byte) 0, (byte) 0);
    public static String serverUrl;
    public static boolean drawable;
    public static Board hudLayout;
    /** The tutorial's message box; it takes the keys while it is up. */
    public static ChatMenuScreen activePet;
    public static FrameFlags inputState;
    public static MenuItem subWidgets;
    public static boolean loading;
    public static boolean chatEnabled;
    public static boolean chatFlags;
    public static boolean needsRefresh;
    public static boolean refreshFlag;
    public static boolean scrollable;
    public static boolean skipAnimation;

    private static CommandList registered = new CommandList();
    private boolean running;

    public GameMain() {
        instance = this;
        setFullScreenMode(true);
        // The size is read once, at construction.
        screenWidth = displayWidth = width = getWidth();
        screenHeight = getHeight();
        // the tabs' panel: the screen below the tab bar (a fifth of its height)
        BaseScreen.screenWidth = screenWidth;
        // The panel loses a fifth of the height: on a 320-high screen it is 320 - 64 = 256.
        BaseScreen.screenHeight = screenHeight - screenHeight / 5;
        // Half the width: 120 on a 240-wide screen.
        centerX = screenCenterX = slotColumns = chatInputEntry = screenWidth / 2;
        centerY = screenHeight / 2;
        startTime = nowMs = nowMillis = currentTime = System.currentTimeMillis();
        // a row: the text's height and a margin (also the panels' title band and the soft keys' bar)
        rowStep = rowHeight = stepSize = lineHeight = fontHeight = flags = TextRenderer.Display.getHeight() + 2;
        margin = baseY = 4;
        // The three names refer to one MenuLayout.
        menuHost = popupMenu = chatItemArray = new MenuLayout();
        dialogManager = new ChatMenuScreen();
        overlay = new MenuComponent();
        // The layout covers the lower half of the screen.
        layout = new ChatLayout(0, screenHeight / 2, screenWidth);
        layout.height = screenHeight / 2;
    }

    public static DrawScheduler scheduler;

    public void start() {
        running = true;
        // A new game thread is started on each call. The scheduler thread is created only once.
        new Thread(this).start();
        if (scheduler == null) {
            scheduler = new DrawScheduler();
            new Thread(scheduler).start();
        }
    }

    public void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            try {
                // An exception is printed and the loop goes on, so one failing tick does not stop
                // the game.
                tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            // Waits for the requested paint to complete before the sleep.
            serviceRepaints();
            try {
                // 50 ms between ticks gives at most about 20 ticks a second. An interrupt ends the
                // loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One step of the loop: time, the current screen, the bot, the map helpers. */
    public static void tick() {
        // One timestamp per tick, so every reader in this tick sees the same time.
        nowMs = nowMillis = currentTime = System.currentTimeMillis();
        // Frames from the server are handled before this tick's input.
        Engine.getSession().poll();
        tickCount++;
        tickCounter++;
        frameCounter++;
        GameState2.countDownItems(nowMs);
        // the reconnect dialog and the keep-alive's 30 s deadline
        dialogManager.tickSession();
        // the message box over everything takes the keys first
        if (dialog != null) dialog.updateState();
        else if (menu != null && menu.visible) {
            MenuLayout open = menu;
            open.update();
            open.update2();
        }
        else if (pendingDialog instanceof ListMenu) ((ListMenu) pendingDialog).updateItems();
        else if (activePet != null) activePet.updateState();
        else if (currentScreen != null) {
            GameScreen screen = currentScreen;
            screen.tick();
            screen.update();
            screen.onUpdate();
            // the pointer's part (a tap on the tab strip, a lottery ball), after the keys
            screen.onRender();
            // the right soft key goes back to the screen this one was opened from
            if (keyPressed[13] && screen.owner != null && screen == currentScreen) {
                // Cleared first, so the screen opened next does not see the same press.
                clearKey(13);
                screen.owner.activate();
            }
            StatusOverlay.updateOnResize();
        }
        // The world moves whichever layer took the input.
        if (AppContext.player != null) AppContext.player.followPath();
        for (int i = 0; AppContext.monsters != null && i < AppContext.monsters.size(); i++) ((ButtonState) AppContext.monsters.get(i)).tick();
        if (AppContext.gameState != null && AppContext.player != null) {
            // the tutorial's tick; its cursor is the player
            AppContext.commands.cursorX = AppContext.player.x;
            AppContext.commands.cursorY = AppContext.player.y;
            AppContext.commands.queue = AppContext.player.path;
            AppContext.gameState.tick();
        }
        AutoPlayBot.runUpdateLoop();
        AutoPlayBot.runAutomation();
        // the map travel needs the map (none while the line is down)
        if (isDrawable()) TeleportController.tryMoveToSelected();
        EffectImageCache.evictStale();
        ImageCache.evictStale();
        ArcSegment.evictStale();
        // pointerPressed lasts while the pointer is held. pointerReleased lasts exactly one tick.
        if (!pointerHeld) pointerPressed = false;
        pointerReleased = false;
    }

    protected void paint(Graphics g) {
        render(new Canvas(g));
    }

    /**
     * Paint order decides what lies on top, and the message box comes last.
     */
    public static void render(Canvas g) {
        drawBackground(g);
        if (currentScreen != null) {
            currentScreen.render(g);
            resetGraphics(g);
        }
        // the bot's HUD under the menus
        if (isDrawable()) {
            AutoPlayBot.drawOverlay(g);
            StatusOverlay.drawStatus(g);
            StatusOverlay.drawToggleButton(g);
        }
        if (activePet != null) activePet.render(g);
        if (menu != null && menu.visible) {
            menu.render(g);
            resetGraphics(g);
        }
        if (pendingDialog instanceof ListMenu && !paintingDialog) {
            // the dialog paints the screen under itself through render
            paintingDialog = true;
            ((ListMenu) pendingDialog).drawItems(g);
            paintingDialog = false;
        }
        // the last message (the server's texts, refusals, answers) for 4 s over the screen and its form, under no menu or box
        if (!paintingDialog && statusText != null && nowMs - statusTime < 4000L && dialog == null && (menu == null || !menu.visible)) {
            resetGraphics(g);
            String[] lines = TextRenderer.smallFont.wrap(statusText, screenWidth - 10);
            // Lines are 12 px apart and the last one sits 52 px above the bottom: with 2 lines, 64
            // and 52 px.
            for (int i = 0; i < lines.length; i++) TextRenderer.smallFont.drawString(g, lines[i], centerX, screenHeight - 40 - 12 * (lines.length - i), 2, true);
        }
        if (dialog != null) dialog.render(g);
    }

    private static boolean paintingDialog;

    public static void drawBackground(Canvas g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static void resetGraphics(Canvas g) {
        // Undoes the current translation by moving the origin back to 0,0.
        g.translate(-g.g.getTranslateX(), -g.g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void renderAll() {
        if (instance != null) instance.repaint();
    }

    public static boolean isDrawable() {
        return currentScreen != null && AppContext.player != null && currentMap != null;
    }

    // keys
    private static int toIndex(int keyCode) {
        switch (keyCode) {
            // Device codes -1 to -5 share slots with digits 2, 8, 4, 6 and 5. Code -7 maps to 13,
            // the right soft key that tick reads.
            case KEY_NUM2: case -1: return 2;
            case KEY_NUM4: case -3: return 4;
            case KEY_NUM6: case -4: return 6;
            case KEY_NUM8: case -2: return 8;
            case KEY_NUM5: case -5: return 5;
            case -6: return 12;
            case -7: return 13;
            // Other digits map to 0 to 9, and any other key gives -1 and is ignored.
            default: return keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 ? keyCode - KEY_NUM0 : -1;
        }
    }

    protected void keyPressed(int keyCode) {
        // a typed key goes to the focused text field first (the dialog's, else the screen's)
        ChatLayout.consumed = false;
        if (pendingDialog instanceof ListMenu) ((ListMenu) pendingDialog).handleKeyInput(keyCode);
        else if (currentScreen != null) currentScreen.handleKey(keyCode);
        if (ChatLayout.consumed) return;
        int i = toIndex(keyCode);
        // Stored even for an unmapped key. The byte cast truncates codes outside -128..127.
        keyEvent.code = (byte) keyCode;
        if (i >= 0) pressKey(i);
    }

    protected void keyReleased(int keyCode) {
        int i = toIndex(keyCode);
        if (i >= 0) onKeyReleased(i);
    }

    public static void pressKey(int i) {
        keyReleased[i] = false;
        keyPressed[i] = true;
        keyStates[i] = true;
        keyDown[i] = true;
    }

    public static void onKeyReleased(int i) {
        // a key cleared while held (a step's reset) is not released again
        keyReleased[i] = keyDown[i];
        keyStates[i] = false;
        keyDown[i] = false;
    }

    public static void releaseKey(int i) {
        clearKey(i);
    }

    /**
     * keyDown stays set, so a key still held reports keyReleased when it is let go.
     */
    public static void clearKey(int i) {
        keyReleased[i] = false;
        keyPressed[i] = false;
        keyStates[i] = false;
    }

    public static void clearKeyStates() {
        // Unlike clearKey, this also clears keyDown and keyReleased for all 16 slots.
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
            keyStates[i] = false;
            keyDown[i] = false;
            keyReleased[i] = false;
        }
    }

    // pointer
    protected void pointerPressed(int x, int y) {
        // a new tap may hit the HUD button again
        drawable = true;
        currentPos = x;
        pointerY = y;
        // pointerHeld keeps pointerPressed alive across ticks until the release.
        pointerPressed = pointerHeld = true;
        pointerReleased = false;
    }

    protected void pointerDragged(int x, int y) {
        currentPos = x;
        pointerY = y;
        pointerDragged = true;
    }

    protected void pointerReleased(int x, int y) {
        currentPos = x;
        pointerY = y;
        // pointerPressed stays for the frame that sees the release (a short tap), see tick
        pointerHeld = false;
        pointerDragged = false;
        pointerReleased = true;
    }

    public static void clearPointerStates() {
        pointerPressed = pointerHeld = false;
        pointerReleased = false;
        pointerDragged = false;
    }

    /** Shows the tab that the chat row made over the screen (a player's panel). */
    public static void dragging() {
        chat.open(currentScreen, ChatDispatcher.chatLog);
    }

    public static boolean isPointerInRect(int x, int y, int w, int h) {
        // Both edges count: x = 10 with w = 5 accepts 10 through 15.
        return currentPos >= x && currentPos <= x + w && pointerY >= y && pointerY <= y + h;
    }

    public static boolean isPointInRect(int x, int y, int w, int h) {
        // True only during a press or on the tick of the release.
        return (pointerPressed || pointerReleased) && isPointerInRect(x, y, w, h);
    }

    public static boolean isInsideArea(int x, int y, int w, int h) {
        return isPointerInRect(x, y, w, h);
    }

    public static boolean isPointInSlot(int x, int y, int w, int h) {
        return isPointInRect(x, y, w, h);
    }

    public static boolean isPointerPressedIn(int x, int y, int w, int h) {
        return pointerPressed && isPointerInRect(x, y, w, h);
    }

    public static boolean isPointerPressedInRect(int x, int y, int w, int h) {
        return isPointerPressedIn(x, y, w, h);
    }

    public static boolean isPointerReleasedIn(int x, int y, int w, int h) {
        return pointerReleased && isPointerInRect(x, y, w, h);
    }

    // dialogs
    public static void showMessage(String text) {
        statusText = text;
        statusTime = nowMs;
        // A null system channel is sent as "".
        chatPanel.addMessage(Strings.systemChannel == null ? "" : Strings.systemChannel, "", text, (byte) 1, false);
    }

    public static void showAlert(String text) {
        showMessage(text);
    }

    public static void setStatusText(String text) {
        statusText = text;
    }

    public static void setStatusText(String text, MenuItem ok) {
        showMessage(text, ok);
    }

    public static void showMessage(String text, String title) {
        // Shown as "title: text".
        showMessage(title + ": " + text);
    }

    /** Shows the text in the message box (the dialog); the item's command runs when the player confirms. */
    public static void showMessage(String text, MenuItem ok) {
        showMessage(text);
        dialog = new ChatMenuScreen();
        // The box has a 10 px margin on each side and sits 30 px above the centre.
        dialog.showMessage(text, ok, 10, centerY - 30, 6, screenWidth - 20);
    }

    public static void setSlot(String text, MenuItem ok) {
        showMessage(text, ok);
    }

    public static void showAlert(String text, MenuItem ok) {
        showMessage(text, ok);
    }

    public static void showInfo(String text) {
        showMessage(text);
    }

    public static void showDialog(String title, MenuItem ok) {
        showMessage(title, ok);
    }

    public static void showDialog(String title, CommandList items) {
        showCommands(title, items);
    }

    public static void showCommands(String title, CommandList items) {
        // Does nothing while menuHost is null.
        if (menuHost != null) menuHost.openMenu(items, 2, title, false, null);
    }

    /** Shows the item: its details (the pet's power) are asked of the server (ITEM_DETAIL). */
    public static void showItem(PetItem item, byte mode) {
        selectedItem = item;
        // The id is cast to a byte, so 200 is sent as -56.
        if (item != null) ChatConnection.getConnection().requestItemInfo(mode, (byte) item.id);
    }

    public static void closeDialog() {
        // Closes both the message box and the list dialog.
        dialog = null;
        pendingDialog = null;
    }

    public static void hideDialog() {
        closeDialog();
    }

    /** Keeps the global list and arms the keep-alive frame the caller flushes. */
    public static void registerList(int key, CommandList list) {
        registered.add(list);
        Engine.instance().armPing();
    }

    /** Drops the session; the bot's auto-login sends the login again. */
    public static void reconnect() {
        // connect returns at once while still connected, so disconnect must come first.
        Engine.getSession().disconnect();
        Engine.getSession().connect();
    }

    public static void reset() {
        activePet = null;
        clearKeyStates();
        clearPointerStates();
    }
    public static ChatMenuScreen selectedEntry;

    public static boolean paused;


    public static int rowStep;

    public static int baseY;

    public static int chatInputEntry;

    public static Object message;


    public static int frameCount;

    /** Before a box over the screen: the screen's own transform and clip. */
    public static void renderTo(Canvas g) {
        resetGraphics(g);
    }

    public static boolean locked;

    public static int rowHeight;

    public static int animFrame;

    public static void showMenu(int key, CommandList items) {
        showCommands("", items);
    }

    public static int margin;



    public static boolean menuOpen;


    public static void beginPaint(Canvas g) {
        resetGraphics(g);
    }


    public static boolean simpleBackground;

    public static boolean hideHints;

    public static boolean cursorMode;

    public static boolean cursorHidden;

    public static int stepSize;

    public static int bottomMargin;


    public static boolean hasUsedMirrorItemFlag;

    public static MenuLayout chatItemArray;

    public static GameMain isKeyGroupActive;

    public static boolean isClickInRect(int x, int y, int w, int h) {
        return isPointInRect(x, y, w, h);
    }

    public void isQtyMode() {}

    public static ChatConnection chatStatus;

    public static void consumeKey(int i) {
        clearKey(i);
    }

    public static void consumeReleasedKey(int i) {
        keyReleased[i] = false;
    }

    public static int menuGap;

    public static boolean pointerHeld;

    public static boolean pointerWithin(int x, int y, int w, int h) {
        return isPointerInRect(x, y, w, h);
    }

    public static boolean pointerCancelled;

    public static boolean hitTest(int x, int y, int w, int h) {
        return isPointInRect(x, y, w, h);
    }

    public static boolean isNear(int x, int y, int w, int h) {
        // A box around x, y reaching w and h out in each direction.
        return isPointerInRect(x - w, y - h, 2 * w, 2 * h);
    }

    /** The menus' clip and translation undone (the bot's HUD lies under them, see render). */
    public static void drawHud(Canvas g) {
        resetGraphics(g);
    }

    public static boolean debugMode;

    public static int columns;

    public static int cellSize;

    public static boolean menuBusy;

    public static boolean menuDirty;

    public static boolean menuRefresh;

    public static boolean skipTick;

    public static Board hoveredItem = new Board();

    public static GameScreen menuPanel;

    public static void sendKeyInput() {}

    public static int menuIndex;

    public static MenuLayout menuController;

    public static int charWidth;

    public static int viewWidth;

    public static int viewHeight;

    public static Object pendingItem;

    public static int chatDefaultFlag;

    public static int spacing;

    public static boolean drawnButtons;

    public static boolean touchMode;

    public static GameScreen ioState;

    public static GameScreen listPoint;

    /** A new connection for the re-login. */
    public static void resetChat() {
        reconnect();
    }

    public static long lastTick;

    public static int chatDefaultX;

    public static int chatTimeout;

    public static void onKeyPressed(int i) {
        consumeReleasedKey(i);
    }

    public static void arrangeItems() {}

    public static TabScreen tabScreen;

    public static Object pendingCommand;

    public static int barHeight;

    public static int itemStep;

}
